/*
 * Builds a 3D recommended page with a banner image, three three-column grids, three section
 * headers and pull-to-refresh. onCreateView only finds the views. onActivityCreated gives each
 * grid its own layout manager and adapter, wires all four clickable views to this fragment, and
 * sets the refresh handler. Only the banner click does anything, opening ThreeDInfoActivity; the
 * header clicks reach empty cases and a refresh just shows the spinner for two seconds.
 */
package com.ixlerix.market.fragment;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.ThreeDRecommendedGridViewAdapter;
import com.ixlerix.market.ui.ThreeDInfoActivity;

public class ThreeDRecommendedFragment extends Fragment implements View.OnClickListener {
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each grid is given its own adapter instance in onActivityCreated.
     */
    private RecyclerView video_grid_new, video_grid_hot, video_grid_temporary;
    private ImageView video_recommended;
    /**
     * These section headers are clickable, but their cases in onClick do nothing.
     */
    private RelativeLayout video_new, video_hot, video_temporary;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_three_3_recommended, container, false);
        video_grid_new = (RecyclerView) view.findViewById(R.id.video_grid_new);
        video_grid_hot = (RecyclerView) view.findViewById(R.id.video_grid_hot);
        video_grid_temporary = (RecyclerView) view.findViewById(R.id.video_grid_temporary);
        video_recommended = (ImageView) view.findViewById(R.id.video_recommended);
        video_new = (RelativeLayout) view.findViewById(R.id.video_new);
        video_hot = (RelativeLayout) view.findViewById(R.id.video_hot);
        video_temporary = (RelativeLayout) view.findViewById(R.id.video_temporary);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each grid gets three columns with nested scrolling turned off, so dragging inside a grid
        // does not start a nested scroll of its own.
        video_grid_new.setLayoutManager(new GridLayoutManager(getContext(), 3));
        video_grid_new.setNestedScrollingEnabled(false);
        // A new adapter per grid, built from the context only.
        video_grid_new.setAdapter(new ThreeDRecommendedGridViewAdapter<>(getContext()));

        video_grid_hot.setLayoutManager(new GridLayoutManager(getContext(), 3));
        video_grid_hot.setNestedScrollingEnabled(false);
        video_grid_hot.setAdapter(new ThreeDRecommendedGridViewAdapter<>(getContext()));

        video_grid_temporary.setLayoutManager(new GridLayoutManager(getContext(), 3));
        video_grid_temporary.setNestedScrollingEnabled(false);
        video_grid_temporary.setAdapter(new ThreeDRecommendedGridViewAdapter<>(getContext()));

        // All four views share this fragment as their listener, and onClick tells them apart by
        // view id.
        video_recommended.setOnClickListener(this);
        video_new.setOnClickListener(this);
        video_hot.setOnClickListener(this);
        video_temporary.setOnClickListener(this);

        // Looked up from the view saved in onCreateView.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler uses the main thread's looper, so the spinner stops on the UI thread
                // about 2000 ms after the pull.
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
        // The three header cases break at once; only the banner case starts an activity.
        switch (v.getId()) {
            case R.id.video_new:
                break;
            case R.id.video_hot:
                break;
            case R.id.video_temporary:
                break;
            case R.id.video_recommended:
                // An explicit intent with no extras, so the info activity opens the same way
                // whatever the banner shows.
                Intent intent = new Intent();
                intent.setClass(getContext(), ThreeDInfoActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }
}
