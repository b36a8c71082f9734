/*
 * Shows one video category as a banner image plus two two-column grids, all filled from a single
 * request whose URL ends in the category id from the fragment arguments. onCreateView binds the
 * views, starts the request, creates both adapters and attaches them; onActivityCreated then sets
 * the layout managers and the pull-to-refresh handler. The parsed result arrives in loadData.
 * loadData passes the M2 items to the hot grid and the M1 items to the new grid through this
 * class's own OnOnlineHotResult and OnOnlineNewResult methods, and wires the M0 item to the
 * banner. Pull-to-refresh repeats the same request when the network is connected.
 */
package com.ixlerix.market.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.VideoHotFrgRecViewAdapter;
import com.ixlerix.market.adapter.VideoNewFrgRecViewAdapter;
import com.ixlerix.market.asynctask.OnlineDetailAsyncTask;
import com.ixlerix.market.bean.OnlineBean;
import com.ixlerix.market.interf.OnOnlineHotResult;
import com.ixlerix.market.interf.OnOnlineNewResult;
import com.ixlerix.market.interf.OnlineDetailCallBack;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.NetUtils;

import java.util.List;

public class VideoFragment extends Fragment implements View.OnClickListener, OnOnlineHotResult, OnOnlineNewResult{

    /**
     * Root inflated in onCreateView; initView and onActivityCreated look up child views in it, so
     * it must be set before either runs.
     */
    private View view;
    private ImageView img_video_recommended;
    private RecyclerView recycler_video_new;
    private RecyclerView recycler_video_hot;
    /**
     * Bound in onActivityCreated rather than initView; the result methods, the incomplete-data
     * branch and the offline refresh branch each stop its spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideoNewFrgRecViewAdapter mVideoNewFrgRecAdapter;
    private VideoHotFrgRecViewAdapter mVideoHotFrgRecAdapter;
    /**
     * Placeholder layout; loadData hides it on both complete and incomplete responses.
     */
    private RelativeLayout before_load;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_video,container,false);
        initView();
        // Starts the request; its result later reaches loadData, which writes into the adapters
        // that initCtrl creates next.
        initModel();
        initCtrl();
        // Runs last because it reads both the recycler fields set by initView and the adapters set
        // by initCtrl.
        setAdapters();
        return view;
    }

    /**
     * 获取主页面跳转传过来的数据
     */
    private int getCategoryId(){
        // This default applies only when there are no arguments; if arguments exist but lack the
        // key, Bundle.getInt returns 0 instead.
        int categoryId = 28;
        Bundle bundle = getArguments();
        if (bundle != null){
            categoryId = bundle.getInt("categoryId");
        }
        return categoryId;
    }

    private void setAdapters(){
        recycler_video_new.setAdapter(mVideoNewFrgRecAdapter);
        recycler_video_hot.setAdapter(mVideoHotFrgRecAdapter);
    }

    private void initCtrl(){
        mVideoNewFrgRecAdapter = new VideoNewFrgRecViewAdapter(getContext());
        mVideoHotFrgRecAdapter = new VideoHotFrgRecViewAdapter(getContext());
    }

    private void initModel(){
        // The callback hands the parsed OnlineBean to loadData, and each call, including every
        // refresh, starts a new task; an id of 5, for example, makes the URL end in /category/5.
        new OnlineDetailAsyncTask(getContext(),new OnlineDetailCallBack() {
            @Override
            public void setOnlineDetailCallBack(OnlineBean data) {
                loadData(data);
            }
        }).execute("http://open.store.example/api/v1/movie/category/"+getCategoryId());
    }

    /**
     * data is final so the banner's click listener can read its M0 item later, when the click
     * happens.
     */
    private void loadData(final OnlineBean data){
        // Nothing is applied unless both the M1 and M2 item lists are present. When they are, the
        // hot list, the new list and, if present, the banner are set in that order.
        if(data!=null&&data.getM2()!=null&&data.getM2().getItem()!=null
                &&data.getM1()!=null&&data.getM1().getItem()!=null){
            setOnOnlineHotResult(data.getM2().getItem());
            setOnlineNewResult(data.getM1().getItem());
            // The banner is optional; without an M0 item, the image and click listener stay as
            // they were.
            if(data.getM0()!=null&&data.getM0().getItem()!=null){
                ImageLoaderUtil.setHoriImage(data.getM0().getItem().getImgUrl(),img_video_recommended);
                img_video_recommended.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time from the bean this listener captured, so the id
                        // belongs to the item whose image this call set.
                        final String movieId = data.getM0().getItem().getMovieId();
                        Intent intent = new Intent(getContext(),VideoInfoActivity.class);
                        intent.putExtra("movieId",movieId);
                        getContext().startActivity(intent);
                    }
                });
            }
        }else{
            // Incomplete responses still hide the placeholder and stop the spinner, so the screen
            // leaves its loading state.
            before_load.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initView() {
        recycler_video_new = (RecyclerView) view.findViewById(R.id.recycler_video_new);
        recycler_video_hot = (RecyclerView) view.findViewById(R.id.recycler_video_hot);
        img_video_recommended = (ImageView) view.findViewById(R.id.img_video_recommended);
        before_load = (RelativeLayout) view.findViewById(R.id.before_load);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Two columns per row, so a list of 6 items fills 3 rows.
        recycler_video_new.setLayoutManager(new GridLayoutManager(getContext(),2));
        recycler_video_new.setNestedScrollingEnabled(false);
        recycler_video_hot.setLayoutManager(new GridLayoutManager(getContext(),2));
        recycler_video_hot.setNestedScrollingEnabled(false);

        // This fragment is the banner's first listener; loadData replaces it with one that opens
        // VideoInfoActivity when the response has an M0 item.
        img_video_recommended.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // 下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Without a connection only a toast is shown, no request is started and the
                // spinner stops.
                if(NetUtils.isNetworkConnected(getContext())){
                    // Complete and incomplete responses both reach loadData, and each path there
                    // stops the spinner.
                    initModel();
                }else{
                    Toast.makeText(getContext(),"您没有连接网络",Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
        }
    }

    /**
     * loadData calls this first with the M2 items; it hides the placeholder, passes the list to
     * the hot adapter's setModel and ends any refresh.
     */
    @Override
    public void setOnOnlineHotResult(List<OnlineBean.M2.Item> data) {
        before_load.setVisibility(View.GONE);
        mVideoHotFrgRecAdapter.setModel(data);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Same steps as the hot-list method, for the M1 items and the new grid; loadData calls it
     * second.
     */
    @Override
    public void setOnlineNewResult(List<OnlineBean.M1.Item> data) {
        before_load.setVisibility(View.GONE);
        mVideoNewFrgRecAdapter.setModel(data);
        swipeRefreshLayout.setRefreshing(false);
    }
}
