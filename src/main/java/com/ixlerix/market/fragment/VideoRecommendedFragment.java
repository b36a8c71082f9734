/*
 * Shows a recommended-video page with a banner, three two-column grids and three clickable panels,
 * each grid with its own adapter instance; the fragment itself starts no data request.
 * onCreateView inflates the layout and binds the views. onActivityCreated attaches the layout
 * managers and adapters, registers this fragment as the click listener for the banner and panels,
 * and sets up pull-to-refresh. A refresh loads nothing and only keeps the spinner visible for two
 * seconds.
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
import com.ixlerix.market.adapter.VideoRecommendedGridViewAdapter;
import com.ixlerix.market.ui.VideoInfoActivity;

public class VideoRecommendedFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view kept so onActivityCreated can find the swipe layout after onCreateView has
     * returned.
     */
    private View view;
    private ImageView video_recommended;
    private RecyclerView video_grid_new;
    private RecyclerView video_grid_hot;
    private RecyclerView video_grid_temporary;
    private RelativeLayout video_new;
    private RelativeLayout video_hot;
    private RelativeLayout video_temporary;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_recommended,container,false);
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
        video_grid_new.setLayoutManager(new GridLayoutManager(getContext(), 2));
        video_grid_new.setNestedScrollingEnabled(false);
        // Each grid gets a separate adapter instance, so the three grids share no adapter object.
        video_grid_new.setAdapter(new VideoRecommendedGridViewAdapter(getContext()));
        video_grid_hot.setLayoutManager(new GridLayoutManager(getContext(),2));
        video_grid_hot.setNestedScrollingEnabled(false);
        video_grid_hot.setAdapter(new VideoRecommendedGridViewAdapter(getContext()));
        video_grid_temporary.setLayoutManager(new GridLayoutManager(getContext(),2));
        video_grid_temporary.setNestedScrollingEnabled(false);
        video_grid_temporary.setAdapter(new VideoRecommendedGridViewAdapter(getContext()));
        // The banner and all three panels send clicks to onClick, which tells them apart by view
        // id.
        video_recommended.setOnClickListener(this);
        video_new.setOnClickListener(this);
        video_hot.setOnClickListener(this);
        video_temporary.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // 下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The Handler is created on the thread running onRefresh, the UI thread, so the
                // Runnable that stops the spinner runs there 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } , 2000);
            }
        });


    }

    //VideoRecommendedFragment及其孩子控件的点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent starts empty; only the case that navigates sets its target.
        Intent intent = new Intent();
        switch(id){
            case R.id.video_recommended:
                // Opens the detail screen with no movieId extra, unlike the banner listener that
                // VideoFragment sets in loadData.
                intent.setClass(getContext(),VideoInfoActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }
}
