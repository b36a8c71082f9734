/*
 * Shows a recommended-games list in a pull-to-refresh RecyclerView. onCreateView finds the views,
 * creates the adapter and marks the fragment prepared. lazyLoad, every onResume and
 * pull-to-refresh each fetch the first page through GameRecAsyncTask and replace the rows, while
 * pull-up load-more requests the following pages and appends them. pageNo holds the last page
 * fetched. A download broadcast receiver lives from onResume to onPause and redraws the list, and
 * the static proRecord string is written on pause and logged on resume and pause.
 */
package com.ixlerix.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.GameRecRecViewAdapter;
import com.ixlerix.market.asynctask.GameRecAsyncTask;
import com.ixlerix.market.bean.GameRecBean;
import com.ixlerix.market.interf.OnGameRecCallBack;
import com.ixlerix.market.interf.OnGameRecResult;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;

import java.util.List;

/**
 * 游戏推荐界面
 */

public class GameRecFragment extends LazyFragment implements OnGameRecResult {
    //管理游戏下载条目
    private GameRecRecViewAdapter mGameRecRecyclerViewAdapter;
    //    推荐游戏展示
    private RecyclerView mRecGamerecfgShow;
    //    页码
    private int pageNo = 1;

    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loading placeholder, hidden once setOnGameRecResult receives data; a null response leaves it
     * showing.
     */
    private RelativeLayout before_load;
    /**
     * Set at the end of onCreateView so lazyLoad and dismiss run only after the views and adapter
     * exist.
     */
    private boolean isPrepared;

    /**
     * Static, so every instance shares one value. Within this class it is written only in onPause
     * and read only in log output.
     */
    public static String proRecord = "继续";

    /**
     * On the download action it calls refreshAdapter, which redraws all rows whatever the position
     * extra holds (0 when absent).
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixlerix.market.game.download".equals(action)) {
                int position = intent.getIntExtra("position", 0);
                refreshAdapter(position);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_recommended, container, false);
        initView(view);
        initCtrl();

        // Must precede the lazyLoad call below, or the first load would be skipped even if the
        // fragment is visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            // Reset because initData always loads the first page, so the next load-more asks for
            // page 2.
            pageNo = 1;
            initData();
        }
    }

    @Override
    protected void dismiss() {
        if (isPrepared && isVisible) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("wwwwwwwwwwwwww", "Fragment--onResume---proRecord" + proRecord);

        // Static flag shared by every GameRecRecViewAdapter, set back to true on each resume.
        GameRecRecViewAdapter.mobileTraffic = true;
        registerReceiver();
        // The adapter already exists here because onCreateView, which runs initCtrl, comes before
        // onResume.
        refreshAdapter(0);
        // Runs on every resume in addition to lazyLoad, so returning to the screen fetches the
        // first page again and replaces any appended pages. pageNo is reset to match.
        pageNo = 1;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two must stay paired.
        getActivity().unregisterReceiver(mReceiver);
        Log.e("wwwwwwwwwwwwww", "Fragment--onPause---proRecord" + proRecord);
        // Assigned after the log line, so the pause log shows the value that was current before
        // this pause.
        proRecord = "暂停";
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlerix.market.game.download");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 更新适配器中得数据
     *
     * @param position 当前位置
     */
    private void refreshAdapter(int position) {
        mGameRecRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 为RecyclerView设置适配器
     */
    private void setAdapters() {
        // Re-sets the same adapter instance that onActivityCreated installed.
        mRecGamerecfgShow.setAdapter(mGameRecRecyclerViewAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Requests a fixed first-page URL. A null result only stops the refresh spinner; otherwise
        // the rows are replaced through setOnGameRecResult.
        new GameRecAsyncTask(getContext(), new OnGameRecCallBack() {
            @Override
            public void setOnGameRecCallBack(GameRecBean data) {
                if (data == null) {
                    swipeRefreshLayout.finishRefresh();
                    return;
                }
                setAdapters();
                setOnGameRecResult(data.getM0().getItem());
            }
        }).execute("http://api.appstore.example/api/v1/app/1/hot");
    }


    /**
     * 创建适配器
     */
    private void initCtrl() {
        // Created once per view creation and reused afterwards; fetches change its contents
        // through setDatas and addDatas.
        mGameRecRecyclerViewAdapter = new GameRecRecViewAdapter(getContext());
    }


    /**
     * 初始化控件
     */
    private void initView(View view) {

        mRecGamerecfgShow = (RecyclerView) view.findViewById(R.id.recyclerview_gamerecfg_show);
        before_load = (RelativeLayout) view.findViewById(R.id.before_load);
        swipeRefreshLayout = (SHSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // When online it reloads page one and resets pageNo. The reset after the call is
                // harmless because the request does not use pageNo. When offline it only shows a
                // toast and stops the spinner.
                if (NetUtils.isNetworkConnected(getContext())) {
                    initData();
                    pageNo = 1;
                } else {
                    Toast.makeText(getContext(), "没有网络连接", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoading() {
                if (NetUtils.isNetworkConnected(getContext())) {
                    // pageNo is pre-incremented for the URL. From 1 it requests page 2. A null
                    // response restores 1 so the next pull retries page 2, an empty list shows a
                    // toast and keeps 2, and new items are appended. finishLoadmore always runs.
                    new GameRecAsyncTask(getContext(), new OnGameRecCallBack() {
                        @Override
                        public void setOnGameRecCallBack(GameRecBean data) {
                            if (data != null) {
                                if (data.getM0().getItem().size() > 0) {
                                    mGameRecRecyclerViewAdapter.addDatas(data.getM0().getItem());
                                } else {
                                    Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                pageNo--;
                            }
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }).execute(UrlUtil.getGameSearchRankUrl(5, ++pageNo));
                } else {
                    // When offline, no request is made and only the load-more indicator is
                    // stopped.
                    Toast.makeText(getContext(), "没有网络连接", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
    }
    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vertical LinearLayoutManager set once the views from onCreateView exist.
        mRecGamerecfgShow.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecGamerecfgShow.setAdapter(mGameRecRecyclerViewAdapter);
    }

    /**
     * 回调处理，获取item中每条数据
     *
     * @param data 推荐游戏条目
     */
    @Override
    public void setOnGameRecResult(List<GameRecBean.M0.Item> data) {
        // Hides the placeholder, replaces every row with the first-page data and stops the refresh
        // spinner.
        before_load.setVisibility(View.GONE);
        mGameRecRecyclerViewAdapter.setDatas(data);
        swipeRefreshLayout.finishRefresh();
    }
}
