/*
 * Shows a list of games that can be sorted as hot, new or best rated, optionally filtered by a
 * category picked from a popup, and fetches every page with GameSearchAsyncTask. Each response
 * comes back through setOnGameSearchResult or, for pull-up paging, through the adapter's addModel.
 * btnNo records the active sort button, and one page counter per sort drives paging. The chosen
 * category id is shared through AppContext.urlGameCategoryIdMap under the key "urlCategoryId", and
 * the static isClick tracks whether the popup is open. The download receiver is registered in
 * onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.ixlerix.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.adapter.GameSearchRecViewAdapter;
import com.ixlerix.market.adapter.GameTypeRecAdapter;
import com.ixlerix.market.asynctask.GameSearchAsyncTask;
import com.ixlerix.market.asynctask.GameTypeAsyncTask;
import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.bean.GameTypeBean;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.interf.OnGameSrearchResult;
import com.ixlerix.market.interf.OnGameTypeCallBack;
import com.ixlerix.market.interf.OnGameTypeResult;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;

import java.util.List;

public class GameCategoryFragment extends LazyFragment implements OnGameTypeResult, OnGameSrearchResult
{
    /**
     * Static, so its value is shared by every instance of this fragment. It is true while the type
     * popup is open, and it must be set back to false wherever the popup is dismissed, or the next
     * tap on the type button would only close it.
     */
    public static boolean isClick = false;
    public static final int GAMELOAD_NEWCODE = 2;//最新
    public static final int GAMELOAD_SCORECODE = 3;//好评榜
    public static final int GAMELOAD_HOTCODE = 4;//热门
    private RecyclerView mRecyclerviewPopwindowType;
    private TextView mTvPopwindowAll;
    private View mPopWindowItem;
    private GameTypeRecAdapter mGameTypeRecAdapter;
    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdapter;
    private RecyclerView mRecyclerviewGamecatefgShow;
    private Button btn_category_hot;
    private Button btn_category_new;
    private Button btn_category_score;
    private Button btn_category_type;
    private View view;
    private PopupWindow mPopupWindow;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page counters for each sort. A button tap or a pull-down refresh resets its counter to 1,
     * and each pull-up load pre-increments it, so the first load-more after a reset requests page
     * 2.
     */
    private int hotPageNo = 1;
    private int newPageNo = 1;
    private int scorePageNo = 1;
    private RelativeLayout before_load;
    /**
     * Active sort: 0 is hot, 1 is new, 2 is score. The refresh and load-more handlers branch on
     * it, and any other value makes them do nothing.
     */
    private int btnNo = 0;
    /**
     * Set only once every view and adapter exists, so lazyLoad cannot fire before onCreateView has
     * finished wiring.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these calls matters. initView must run before selectType, which reads
        // mPopWindowItem and btn_category_type. selectType must run before initCtrl, because
        // GameTypeRecAdapter is built with mPopupWindow and would otherwise get null. The search
        // adapter must exist before any result or onResume touches it.
        view = inflater.inflate(R.layout.fragment_game_category, container, false);
        initView();
        selectType();
        initCtrl();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loading waits until the views are prepared and the fragment is visible. Each call that
        // passes this check requests page 1 again.
        if (!isPrepared || !isVisible) {
            return;
        }else{
            initModel(1);
        }
    }

    @Override
    protected void dismiss() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets the adapter class's static mobileTraffic flag back to true before the
        // list is redrawn.
        GameSearchRecViewAdapter.mobileTraffic = true;
        // Registers on every resume. onPause unregisters it, and unregistering a receiver that is
        // not registered throws IllegalArgumentException, so the two calls must stay balanced.
        registerReceiver();
        refreshAdapter(0);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // The action string must match the one used by the code that sends download progress,
            // and the filter in registerReceiver must match it too.
            if ("com.ixlerix.market.game.download".equals(action))
            {
                //接收下载进度数据进行适配器刷新
                int gameIndex = intent.getIntExtra("position", 0);
                // If the intent has no "position" extra, the index defaults to 0.
                refreshAdapter(gameIndex);
            }
        }
    };

    private void registerReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlerix.market.game.download");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    private void refreshAdapter(int gameIndex)
    {
        // Redraws the whole list with notifyDataSetChanged, whatever index is passed in.
        mGameSearchRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Always asks for the hot sort without any category, at the given page. The response goes
     * through setOnGameSearchResult just like a button tap.
     */
    private void initModel(int pageNo)
    {
        GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
            @Override
            public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                // The adapter is attached again on every response, so the list shows the adapter
                // even if it was never set before.
                mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                setOnGameSearchResult(gameSearchBean.getM0().getItem());
            }
        });
        // lazyLoad passes 1, so the first visible load is hot page 1.
        mGameSearchAsyncTask.execute(UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_HOTCODE,pageNo));
    }

    private void initCtrl() {
        mGameSearchRecyclerViewAdapter = new GameSearchRecViewAdapter(getContext());
        mGameTypeRecAdapter = new GameTypeRecAdapter(getContext(), mPopupWindow, mRecyclerviewGamecatefgShow, btn_category_type);
    }

    private void selectType()
    {
        // The popup is sized to wrap its inflated content view.
        mPopupWindow = new PopupWindow(mPopWindowItem, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Published in a static field of AppContext so that code outside this fragment can reach
        // the same popup.
        AppContext.mPopupWindow = mPopupWindow;
        btn_category_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type button toggles the popup: the first tap fetches the types and opens it,
                // and the next tap closes it.
                if(!isClick){
                    // This finds the same RecyclerView that initView stored in
                    // mRecyclerviewPopwindowType, and it already has its layout manager.
                    final RecyclerView recyclerView = ((RecyclerView) mPopWindowItem.findViewById(R.id.recyclerview_popwindow_type));
                    GameTypeAsyncTask gameTypeAsyncTask = new GameTypeAsyncTask(getContext(), new OnGameTypeCallBack() {
                        @Override
                        public void setOnGameTypeCallBack(GameTypeBean data) {
                            // The type adapter is attached only once data arrives, so an empty
                            // popup can show while the request is still running.
                            recyclerView.setAdapter(mGameTypeRecAdapter);
                            setOnGameTypeResult(data.getM0().getItem());
                        }
                    });
                    // The category list is fetched again each time the popup is opened.
                    gameTypeAsyncTask.execute("http://open.market.example/api/v1/category/1");

                    // Anchored bottom-left, with the y offset lifting the popup above the screen
                    // bottom. For example, a 48 px button and a 96 px navigation bar give an
                    // offset of 144 px. When no navigation bar is reported, the offset is the
                    // button height alone.
                    mPopupWindow.showAtLocation(mPopWindowItem,Gravity.BOTTOM | Gravity.LEFT,0,btn_category_type.getMeasuredHeight()+getNavigationBarHeight());
                    isClick = true;
                }else {
                    // Second tap: closes the popup and resets the toggle.
                    mPopupWindow.dismiss();
                    isClick = false;
                }
            }
        });
    }

    private void initView() {
        before_load = (RelativeLayout) view.findViewById(R.id.before_load);
        // Inflated with no parent because it becomes the popup's content view, not part of the
        // fragment layout.
        mPopWindowItem = LayoutInflater.from(getContext()).inflate(R.layout.game_typepopwindow, null);
        mTvPopwindowAll = (TextView) mPopWindowItem.findViewById(R.id.tv_popwindow_all);
        mRecyclerviewPopwindowType = (RecyclerView) mPopWindowItem.findViewById(R.id.recyclerview_popwindow_type);
        // A RecyclerView shows no items until it has a layout manager, so both lists get one here.
        mRecyclerviewPopwindowType.setLayoutManager(new LinearLayoutManager(getContext()));
        btn_category_hot = (Button) view.findViewById(R.id.btn_category_hot);
        btn_category_new = (Button) view.findViewById(R.id.btn_category_new);
        btn_category_score = (Button) view.findViewById(R.id.btn_category_score);
        btn_category_type = (Button) view.findViewById(R.id.btn_category_type);

        mRecyclerviewGamecatefgShow = (RecyclerView) view.findViewById(R.id.recyclerview_gamecatefg_show);
        mRecyclerviewGamecatefgShow.setLayoutManager(new LinearLayoutManager(getContext()));

        mTvPopwindowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the category choice (label and stored id), closes the popup and resets
                // isClick so the type button toggles correctly next time.
                mPopupWindow.dismiss();
                btn_category_type.setText("全部");
                isClick = false;
                // Emptying the map makes the sort buttons and the refresh handler fall back to the
                // unfiltered URL on their next request.
                AppContext.urlGameCategoryIdMap.clear();
                GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                    @Override
                    public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                        mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                        setOnGameSearchResult(gameSearchBean.getM0().getItem());
                    }
                });
                mGameSearchAsyncTask.execute(UrlUtil.getGameCategoryAllLoadUrl());
            }
        });
        btn_category_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                    @Override
                    public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                        mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                        setOnGameSearchResult(gameSearchBean.getM0().getItem());
                    }
                });
                // With no stored category, this builds the unfiltered URL for page 1. Otherwise it
                // builds the category URL from the id under "urlCategoryId", and no page number is
                // passed to that form.
                String url=AppContext.urlGameCategoryIdMap.isEmpty()?UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_HOTCODE,1):UrlUtil.getGameCategoryLoadUrl(GAMELOAD_HOTCODE,AppContext.urlGameCategoryIdMap.get("urlCategoryId"));

                mGameSearchAsyncTask.execute(url);
                // setBackgroundTintList exists only from API 21. Older devices skip the highlight
                // and only get the initial text colour set at the end of initView.
                if (Build.VERSION.SDK_INT >= 21) {
                    btn_category_hot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary2)));
                    btn_category_hot.setTextColor(getResources().getColor(R.color.white));
                    btn_category_new.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    btn_category_new.setTextColor(getResources().getColor(R.color.gray_deep));
                    btn_category_score.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    btn_category_score.setTextColor(getResources().getColor(R.color.gray_deep));
                }
                // Any sort tap also closes the type popup and resets the toggle so the type button
                // opens it on the next tap.
                mPopupWindow.dismiss();
                isClick = false;
                // Records the hot sort for the refresh and load-more handlers, and restarts its
                // paging at page 1.
                btnNo = 0;
                hotPageNo = 1;

            }
        });
        btn_category_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                    @Override
                    public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                        mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                        setOnGameSearchResult(gameSearchBean.getM0().getItem());
                    }
                });
                String url=AppContext.urlGameCategoryIdMap.isEmpty()?UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_NEWCODE,1):UrlUtil.getGameCategoryLoadUrl(GAMELOAD_NEWCODE,AppContext.urlGameCategoryIdMap.get("urlCategoryId"));
                mGameSearchAsyncTask.execute(url);
                if (Build.VERSION.SDK_INT >= 21) {
                    btn_category_hot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    btn_category_hot.setTextColor(getResources().getColor(R.color.gray_deep));
                    btn_category_new.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary2)));
                    btn_category_new.setTextColor(getResources().getColor(R.color.white));
                    btn_category_score.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    btn_category_score.setTextColor(getResources().getColor(R.color.gray_deep));
                }
                mPopupWindow.dismiss();
                isClick = false;
                // Records the new sort for the refresh and load-more handlers, and restarts its
                // paging.
                btnNo = 1;
                newPageNo = 1;

            }
        });
        btn_category_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                    @Override
                    public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                        mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                        setOnGameSearchResult(gameSearchBean.getM0().getItem());
                    }
                });
                String url=AppContext.urlGameCategoryIdMap.isEmpty()?UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_SCORECODE,1):UrlUtil.getGameCategoryLoadUrl(GAMELOAD_SCORECODE,AppContext.urlGameCategoryIdMap.get("urlCategoryId"));
                mGameSearchAsyncTask.execute(url);
                if (Build.VERSION.SDK_INT >= 21) {
                    btn_category_hot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    btn_category_hot.setTextColor(getResources().getColor(R.color.gray_deep));
                    btn_category_new.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    btn_category_new.setTextColor(getResources().getColor(R.color.gray_deep));
                    btn_category_score.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary2)));
                    btn_category_score.setTextColor(getResources().getColor(R.color.white));
                }
                mPopupWindow.dismiss();
                isClick = false;
                // Records the score sort for the refresh and load-more handlers, and restarts its
                // paging.
                btnNo = 2;
                scorePageNo = 1;
            }
        });
        swipeRefreshLayout = (SHSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-down refresh repeats the request the active sort button made, honouring the
                // stored category, and resets that sort's counter to 1.
                if(NetUtils.isNetworkConnected(getContext())) {
                    if (btnNo == 0) {
                        GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                            @Override
                            public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                                mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                                setOnGameSearchResult(gameSearchBean.getM0().getItem());

                            }
                        });
                        String url=AppContext.urlGameCategoryIdMap.isEmpty()?UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_HOTCODE,1):UrlUtil.getGameCategoryLoadUrl(GAMELOAD_HOTCODE,AppContext.urlGameCategoryIdMap.get("urlCategoryId"));
                        mGameSearchAsyncTask.execute(url);
                        hotPageNo=1;
                    } else if (btnNo == 1) {
                        GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                            @Override
                            public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                                mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                                setOnGameSearchResult(gameSearchBean.getM0().getItem());
                            }
                        });
                        String url=AppContext.urlGameCategoryIdMap.isEmpty()?UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_NEWCODE,1):UrlUtil.getGameCategoryLoadUrl(GAMELOAD_NEWCODE,AppContext.urlGameCategoryIdMap.get("urlCategoryId"));
                        mGameSearchAsyncTask.execute(url);
                        newPageNo=1;
                    } else if (btnNo == 2) {
                        GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                            @Override
                            public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                                mRecyclerviewGamecatefgShow.setAdapter(mGameSearchRecyclerViewAdapter);
                                setOnGameSearchResult(gameSearchBean.getM0().getItem());
                            }
                        });
                        String url=AppContext.urlGameCategoryIdMap.isEmpty()?UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_SCORECODE,1):UrlUtil.getGameCategoryLoadUrl(GAMELOAD_SCORECODE,AppContext.urlGameCategoryIdMap.get("urlCategoryId"));
                        mGameSearchAsyncTask.execute(url);
                        scorePageNo=1;
                    }
                }else{
                    // Offline: a toast tells the user there is no network, and finishRefresh stops
                    // the indicator, since no response will arrive to stop it.
                    Toast.makeText(getContext(),"没有网络连接",Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.finishRefresh();
                }

            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoading() {
                // Pull-up loading: the active sort's counter is incremented before the URL is
                // built, and the new page is appended to the list.
                if(NetUtils.isNetworkConnected(getContext())) {
                    if (btnNo == 0) {
                        GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                            @Override
                            public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                                // A null response appends nothing. A non-null response with an
                                // empty item list shows a "no more" toast, and the counter keeps
                                // its incremented value.
                                if(gameSearchBean!=null) {
                                    if (gameSearchBean.getM0().getItem().size() > 0) {
                                        mGameSearchRecyclerViewAdapter.addModel(gameSearchBean.getM0().getItem());
                                    }else{
                                        Toast.makeText(getContext(),"没有更多了",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Runs after every response, null or not, so the load-more
                                // indicator always stops.
                                swipeRefreshLayout.finishLoadmore();
                            }
                        });
                        // For example, hotPageNo is 1 after the hot button is tapped, so the first
                        // pull-up requests page 2 and leaves the counter at 2.
                        mGameSearchAsyncTask.execute(UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_HOTCODE,++hotPageNo));
                    } else if (btnNo == 1) {
                        GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                            @Override
                            public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                                if(gameSearchBean!=null) {
                                    if (gameSearchBean.getM0().getItem().size() > 0) {
                                        mGameSearchRecyclerViewAdapter.addModel(gameSearchBean.getM0().getItem());
                                    }else{
                                        Toast.makeText(getContext(),"没有更多了",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                swipeRefreshLayout.finishLoadmore();
                            }
                        });
                        mGameSearchAsyncTask.execute(UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_NEWCODE,++newPageNo));
                    } else if (btnNo == 2) {
                        GameSearchAsyncTask mGameSearchAsyncTask = new GameSearchAsyncTask(getContext(), new OnGameSearchCallBack() {
                            @Override
                            public void setOnGameSearchCallBack(GameSearchBean gameSearchBean) {
                                if(gameSearchBean!=null) {
                                    if (gameSearchBean.getM0().getItem().size() > 0) {
                                        mGameSearchRecyclerViewAdapter.addModel(gameSearchBean.getM0().getItem());
                                    }else{
                                        Toast.makeText(getContext(),"没有更多了",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                swipeRefreshLayout.finishLoadmore();
                            }
                        });
                        mGameSearchAsyncTask.execute(UrlUtil.getGameCategoryChooseLoadUrl(GAMELOAD_SCORECODE,++scorePageNo));
                    }
                }else{
                    // Offline: no request is made, so the indicator is stopped here and the page
                    // counter is left as it was.
                    Toast.makeText(getContext(),"没有网络连接",Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.finishLoadmore();
            }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
        // Below API 21 the tint code in the button handlers never runs, so only the hot button's
        // text colour is set, once, here.
        if (Build.VERSION.SDK_INT < 21) {
            btn_category_hot.setTextColor(getResources().getColor(R.color.gray_deep));
        }
    }

    @Override
    public void setOnGameTypeResult(List<GameTypeBean.M0.Item> data) {
        before_load.setVisibility(View.GONE);
        if (data != null) {
            mGameTypeRecAdapter.setModel(data);
        }
        swipeRefreshLayout.finishRefresh();
    }

    /**
     * Result path for the initial load, button taps and pull-down refresh. It hides the
     * placeholder, passes a non-null list to setModel and always finishes the refresh. Pull-up
     * paging instead goes through addModel in onLoading.
     */
    @Override
    public void setOnGameSearchResult(List<GameSearchBean.M0.Item> data) {
        before_load.setVisibility(View.GONE);
        if (data != null)
            mGameSearchRecyclerViewAdapter.setModel(data);
        swipeRefreshLayout.finishRefresh();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the popup and resets the toggle, so the type button opens it
        // again after the fragment returns.
        mPopupWindow.dismiss();
        isClick = false;
        sendPopWindowHide();
        // Undoes the registration made in onResume.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Returns the navigation bar height in pixels, or 0. It first reads the system bool
     * "config_showNavigationBar". If that resource id is 0, the bar counts as absent. Only when it
     * is true does it read the system dimension "navigation_bar_height", which also yields 0 if
     * that id cannot be found.
     */
    public int getNavigationBarHeight() {
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (resourceId > 0) {
            hasNavigationBar = resources.getBoolean(resourceId);
        }
        //定义虚拟键的高度，默认为0
        int bottom = 0;
        //当虚拟键存在的情况下，获取虚拟键的高度
        if (hasNavigationBar) {
            int resourcNavigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourcNavigationBarId > 0) {
                bottom = resources.getDimensionPixelSize(resourcNavigationBarId);
            }
        }
        return bottom;
    }

    @Override
    public void onStop() {
        super.onStop();
        sendPopWindowHide();
        AppContext.isPopWindowShow = false;
    }

    private void sendPopWindowHide() {
        // Broadcast through the context with no target set, so any receiver registered elsewhere
        // for this action gets it.
        Intent intent = new Intent("com.ixlerix.market.popwindow.hide");
        getContext().sendBroadcast(intent);
    }
}
