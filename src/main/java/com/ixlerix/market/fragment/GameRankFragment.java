/*
 * Shows a game ranking list with two tabs, one per ranking, in a pull-to-refresh RecyclerView.
 * onCreateView finds the views and builds the rank adapter, then marks the fragment prepared so
 * lazyLoad can fetch the first page of the download ranking through GameRankAsyncTask. The fetch
 * callback attaches the adapter and replaces its rows. The tab buttons and pull-to-refresh reload
 * page one of the selected ranking, while pull-up load-more requests the next page and appends it.
 * A broadcast receiver, registered in onResume and removed in onPause, redraws the list when a
 * download broadcast arrives.
 */
package com.ixlerix.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.GameRankRecViewAdapter;
import com.ixlerix.market.adapter.GameRecRecViewAdapter;
import com.ixlerix.market.asynctask.GameRankAsyncTask;
import com.ixlerix.market.bean.GameRankBean;
import com.ixlerix.market.interf.OnGameRankCallBack;
import com.ixlerix.market.interf.OnGameRankResult;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;

import java.util.List;

/**
 * 游戏排行榜界面
 */

public class GameRankFragment extends LazyFragment implements OnGameRankResult {
    //            下载排行榜
    private static final int GAME_RANK_DPWNLOAD = 0x0001;

    //            最新排行榜
    private static final int GAME_RANK_NEW = 0x0002;
    //管理游戏下载条目
    private GameRankRecViewAdapter mGameRankRecyclerViewAdapter;
    //    recyclerview
    private RecyclerView mRecyclerView;
    //    下载排行榜
    private Button btn_game_rank_download;
    //    最新排行榜
    private Button btn_game_rank_new;

    //    布局view
    private View view;

    /**
     * Last page fetched for the download ranking. Load-more increments it before requesting and
     * decrements it again if the response is null, and a refresh or tab click sets it back to 1.
     */
    private int downloadGamePageNo = 1;
    /**
     * Same paging counter for the new ranking, kept separate so each tab keeps its own page
     * position.
     */
    private int newGamePageNo = 1;
    /**
     * Chooses which ranking pull-to-refresh and load-more act on. It is true initially and after
     * the download tab is clicked, and false after the new tab is clicked.
     */
    private boolean isDownloadRnak = true;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loading placeholder, hidden only when a non-null result reaches setOnGameRankResult; a null
     * response leaves it visible.
     */
    private RelativeLayout before_load;

    /**
     * Listens for the download action. The position extra defaults to 0 and is passed to
     * refreshAdapter, which redraws every row whatever its value.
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
    /**
     * Set true at the end of onCreateView, after the views and adapter exist. lazyLoad and dismiss
     * check it so they never touch views that have not been found yet.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_game_rank, container, false);
        initView();
        initCtrl();
        // Must be set before the lazyLoad call just below; otherwise the first load would be
        // skipped even when the fragment is already visible.
        isPrepared = true;
        lazyLoad();

        return view;
    }


    @Override
    protected void lazyLoad() {
        // Fetches only when the views exist and the inherited isVisible flag is true, and does
        // nothing otherwise.
        if (isPrepared && isVisible) {
            // Resets the download page because initData always starts by loading page one of the
            // download ranking.
            downloadGamePageNo = 1;
            initData();
        }
    }

    @Override
    protected void dismiss() {
        if (isPrepared && isVisible) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag shared by every GameRankRecViewAdapter, set back to true on each resume.
        GameRankRecViewAdapter.mobileTraffic = true;
//        注册广播
        registerReceiver();
//        更新适配器的数据
        refreshAdapter(0);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so each pause must
        // follow exactly one registration.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlerix.market.game.download");
        // Registered on the activity, so the receiver gets broadcasts only between this fragment's
        // onResume and onPause.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 更新适配器中得数据
     *
     * @param position 当前位置
     */
    private void refreshAdapter(int position) {
        // notifyDataSetChanged rebinds all rows, so the position argument has no effect. The
        // adapter already exists here because initCtrl runs in onCreateView, before onResume.
        mGameRankRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 控制相关的器件
     */
    private void initCtrl() {
        // One adapter serves both rankings. setDatas and addDatas change its contents rather than
        // a new adapter being built per tab.
        mGameRankRecyclerViewAdapter = new GameRankRecViewAdapter(getContext());
    }

    /**
     * 初始化数据
     */
    private void initData() {
//        初始化下载榜
        initDownloadRankData(GAME_RANK_DPWNLOAD);
        // The listeners are set again on every initData call, and each new one replaces the
        // previous listener on the button.
        btn_game_rank_download.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The flag is set first so that a refresh or load-more during this fetch targets
                // the same ranking. The page is reset after the request starts, which is harmless
                // because the request always uses a fixed first-page URL.
                isDownloadRnak = true;
                initDownloadRankData(GAME_RANK_DPWNLOAD);
                downloadGamePageNo = 1;
                // The selected tab gets the primary tint with white text, and the other tab gets a
                // white tint with gray text. setBackgroundTintList exists only from API 21, so
                // older devices skip this restyle.
                if (Build.VERSION.SDK_INT >= 21) {
                    btn_game_rank_download.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.colorPrimary2)));
                    btn_game_rank_download.setTextColor(getResources().getColor(R.color.white));
                    btn_game_rank_new.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.white)));
                    btn_game_rank_new.setTextColor(getResources().getColor(R.color.gray_deep));
                }
            }
        });
        btn_game_rank_new.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Mirror of the download tab handler: it switches the flag, loads page one of the
                // new ranking, resets its page counter and swaps the tab colours.
                isDownloadRnak = false;
                initNewRankData(1);
                newGamePageNo = 1;

                if (Build.VERSION.SDK_INT >= 21) {
                    btn_game_rank_download.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.white)));
                    btn_game_rank_download.setTextColor(getResources().getColor(R.color.gray_deep));
                    btn_game_rank_new.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.colorPrimary2)));
                    btn_game_rank_new.setTextColor(getResources().getColor(R.color.white));
                }

            }
        });
        // Below API 21 the click handlers never restyle the tabs, so only the download button's
        // text is set to gray, once, here.
        if (Build.VERSION.SDK_INT < 21) {
            btn_game_rank_download.setTextColor(getResources().getColor(R.color.gray_deep));
        }
    }

    /**
     * 初始化下载榜的数据
     */
    private void initDownloadRankData(int type) {
        // Always requests the fixed first-page URL of the download ranking; the type argument does
        // not change the URL.
        new GameRankAsyncTask(getContext(), new OnGameRankCallBack() {
            @Override
            public void setOnGameRankCallBack(GameRankBean data) {
                // A null result only stops the refresh spinner, leaving the current rows and the
                // placeholder as they are.
                if (data == null) {
                    swipeRefreshLayout.finishRefresh();
                    return;
                }
                // Attaches the rank adapter to the RecyclerView before setOnGameRankResult
                // replaces its rows.
                setAdapters();
                setOnGameRankResult(data.getM0().getItem());
            }
        }).execute("http://api.appstore.example/api/v1/app/1/rank/1");
    }

    /**
     * 初始化最新榜的数据
     */
    private void initNewRankData(int type) {
        // Same flow as initDownloadRankData, but with the new ranking's fixed first-page URL.
        new GameRankAsyncTask(getContext(), new OnGameRankCallBack() {
            @Override
            public void setOnGameRankCallBack(GameRankBean data) {
                if (data == null) {
                    swipeRefreshLayout.finishRefresh();
                    return;
                }
                setAdapters();
                setOnGameRankResult(data.getM0().getItem());
            }
        }).execute("http://api.appstore.example/api/v1/app/1/rank/2");
    }

    /**
     * 为RecyclerView设置适配器
     */
    private void setAdapters() {
        mRecyclerView.setAdapter(mGameRankRecyclerViewAdapter);
    }

    /**
     * 初始化控件
     */
    private void initView() {

        before_load = (RelativeLayout) view.findViewById(R.id.before_load);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        btn_game_rank_download = (Button) view.findViewById(R.id.btn_game_rank_download);
        btn_game_rank_new = (Button) view.findViewById(R.id.btn_game_rank_new);
        swipeRefreshLayout = (SHSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, a refresh only shows a toast and stops the spinner; neither page
                // counter changes.
                if (NetUtils.isNetworkConnected(getContext())) {
                    if (isDownloadRnak) {
                        initDownloadRankData(GAME_RANK_DPWNLOAD);
                        downloadGamePageNo = 1;
                    } else {
                        initNewRankData(1);
                        newGamePageNo = 1;
                    }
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
                // Pre-increments the active ranking's page before building the URL. With
                // downloadGamePageNo at 1, page 2 is requested. A null response rolls the counter
                // back to 1, so the next pull asks for page 2 again. An empty list shows a toast
                // and keeps 2, and a non-empty list is appended with addDatas. finishLoadmore runs
                // in every case.
                if (NetUtils.isNetworkConnected(getContext())) {
                    if (isDownloadRnak) {
                        new GameRankAsyncTask(getContext(), new OnGameRankCallBack() {
                            @Override
                            public void setOnGameRankCallBack(GameRankBean data) {
                                if (data != null) {
                                    if (data.getM0().getItem().size() > 0) {
                                        mGameRankRecyclerViewAdapter.addDatas(data.getM0().getItem());
                                    } else {
                                        Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    downloadGamePageNo--;
                                }
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }).execute(UrlUtil.getGameSearchRankUrl(GAME_RANK_DPWNLOAD, ++downloadGamePageNo));
                    } else {
                        // Same load-more flow for the new ranking, using GAME_RANK_NEW and
                        // newGamePageNo.
                        new GameRankAsyncTask(getContext(), new OnGameRankCallBack() {
                            @Override
                            public void setOnGameRankCallBack(GameRankBean data) {
                                if (data != null) {
                                    if (data.getM0().getItem().size() > 0) {
                                        mGameRankRecyclerViewAdapter.addDatas(data.getM0().getItem());
                                    } else {
                                        Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    newGamePageNo--;
                                }
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }).execute(UrlUtil.getGameSearchRankUrl(GAME_RANK_NEW, ++newGamePageNo));
                    }
                } else {
                    // When offline, no request is made and both the refresh and load-more
                    // indicators are stopped.
                    Toast.makeText(getContext(), "没有网络连接", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.finishRefresh();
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
        // Runs after onCreateView has found mRecyclerView. A LinearLayoutManager built from a
        // Context lays rows out vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new GameRecRecViewAdapter(getContext()));
    }

    /**
     * 回调处理，获取item中每条数据
     *
     * @param data 排行榜条目
     */
    @Override
    public void setOnGameRankResult(List<GameRankBean.M0.Item> data) {
        // Called from the first-page fetch callbacks. It hides the placeholder, replaces all rows
        // with data (unlike addDatas in load-more) and stops the refresh spinner.
        before_load.setVisibility(View.GONE);
        mGameRankRecyclerViewAdapter.setDatas(data);
        swipeRefreshLayout.finishRefresh();

    }

}
