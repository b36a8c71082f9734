/*
 * Shows a three-column grid of 3D content with two buttons and pull-to-refresh. onCreateView finds
 * the grid and the buttons. onActivityCreated sets the layout manager, a new adapter built from
 * the context alone, the button listeners, and the refresh handler. No data is fetched here: a
 * refresh only shows the spinner for two seconds, and both buttons reach empty cases in onClick.
 */
package com.ixlerix.market.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.ThreeDRecommendedGridViewAdapter;

public class ThreeDAllFragment extends Fragment implements View.OnClickListener {
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button btn_new,btn_good;
    private RecyclerView video_grid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_three_d_all, container, false);
        video_grid = (RecyclerView) view.findViewById(R.id.video_grid);
        btn_new = (Button) view.findViewById(R.id.btn_new);
        btn_good = (Button) view.findViewById(R.id.btn_good);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three columns per row.
        video_grid.setLayoutManager(new GridLayoutManager(getContext(),3));
        // The adapter gets only the context and no data from this fragment.
        video_grid.setAdapter(new ThreeDRecommendedGridViewAdapter<>(getContext()));
        btn_new.setOnClickListener(this);
        btn_good.setOnClickListener(this);

        // Looked up from the view saved in onCreateView.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A no-argument Handler binds to the current thread's looper, here the main
                // thread, so the spinner is stopped on the UI thread about 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both cases break at once, so the buttons have no effect.
        switch (v.getId()){
            case R.id.btn_new:
                break;
            case R.id.btn_good:
                break;
        }
    }
}
