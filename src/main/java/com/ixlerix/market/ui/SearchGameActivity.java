/*
 * Runs a game search screen. Before a query it shows the user's stored search history and a hot
 * list fetched once from the dictionary endpoint. On the keyboard's search action it saves the
 * query, fetches page 1 of results and shows a loading GIF until the response replaces it.
 * onCreate must look up views first, then build the three adapters from those views, then attach
 * the history adapter and start the hot fetch. First-page results and the clear button both pass
 * through setOnGameSearchResult, while pull-up load-more appends further pages using pageNo, and a
 * receiver active only between onResume and onPause redraws the history list on a download
 * broadcast.
 */
package com.ixlerix.market.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.GameHisSearchRecAdapter;
import com.ixlerix.market.adapter.GameHotSearchRecAdapter;
import com.ixlerix.market.adapter.GameRecRecViewAdapter;
import com.ixlerix.market.adapter.GameSearchRecViewAdapter;
import com.ixlerix.market.asynctask.GameSearchAsyncTask;
import com.ixlerix.market.asynctask.GameVideoHotSearchAsyncTask;
import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.bean.GameVideoHotSearchBean;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.interf.OnGameSrearchResult;
import com.ixlerix.market.interf.OnGameVideoHotSearchCallBack;
import com.ixlerix.market.interf.OnGameVideoHotSearchResult;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchGameActivity extends AppCompatActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, OnGameSrearchResult, OnGameVideoHotSearchResult {

    /**
     * 当点击返回按钮时,关闭此页面
     */
    private ImageView image_back;

    /**
     * 预加载
     */
    private RelativeLayout before_load;
    /**
     * 首次加载,等待过程显示的图片
     */
    private ImageView search_result_before_loading;
    /**
     * 无搜索相关内容时,textview显示相应的提示信息
     */
    private TextView tv_game_search_load;

    /**
     * 当点击清除button时,清除掉editText中搜索的内容
     */
    private ImageView image_clear;

    private ProgressBar progress;

    /**
     * 显示搜索结果的列表
     */
    private RecyclerView recycler_view;

    /**
     * 在点击EditText后,输入文字搜索之前, 此recyclerView显示搜索的历史
     */
    private RecyclerView recycler_view_search_history;

    /**
     * 在点击EditText后,输入文字搜索之前, 此recyclerView显示当前的热点数据
     */
    private RecyclerView recycler_view_search_hot;

    /**
     * 历史与热点的布局
     */
    private LinearLayout search_ll_history_and_hot;

    /**
     * 个人搜索记录的小标题,在最上侧
     */
    private View mSearch_title_card_view;

    /**
     * 个人游戏搜索记录的小标题
     */
    private View mSearch_history_card_view;
    /**
     * 热点内容搜索的小标题
     */
    private View mSearch_hot_card_view;
    /**
     * 清除历史的记录按钮
     */
    private Button mSearch_history_clear;

    /**
     * 在这个activity中，顶部搜索栏中的用户输入的EditText对象
     */
    private EditText search_edit_text;
    /**
     * 搜索游戏的结果集适配器
     */
    private GameSearchRecViewAdapter mGameSearchRecyclerViewAdpater;
    /**
     * 历史搜索记录的适配器
     */
    private GameHisSearchRecAdapter mGameHisSearchRecAdapter;
    /**
     * 热点游戏数据的适配器
     */
    private GameHotSearchRecAdapter mGameHotSearchAdapter;

    /**
     * Set up in initView with pull-to-refresh turned off, so only its pull-up load-more callback
     * does any work; the finish calls in setOnGameSearchResult close whichever indicator is
     * showing.
     */
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page of the current query last requested: initGameSearchModel resets it to 1 and each
     * load-more pre-increments it, so one search followed by two pulls requests pages 1, 2 and 3.
     * Clearing the text does not reset it; only the next non-blank search does.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.content_search_game);
        // initView must run before initCtrl, because the adapters built there are handed the views
        // looked up here; in the other order they would receive null fields.
        initView();
        initCtrl();
        // Needs mGameHisSearchRecAdapter from initCtrl; it attaches the history list and has the
        // adapter load its own rows.
        setAdapters();
        initGameVideoHotSearchModel();     // 初始化热点数据

    }

    @Override
    public void onResume(){
        super.onResume();
        registerReceiver();
        // Redraws the history list each time the screen returns to the foreground.
        refreshAdapter(0);
    }

    @Override
    public void onPause(){
        super.onPause();

        // Pairs with the registration made in onResume, so the receiver is only active while the
        // activity is resumed and is registered once per resume.
        unregisterReceiver(mReceiver);
    }

    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        // Only this action is listened for, and onReceive checks it again before acting.
        intentFilter.addAction("com.ixlerix.market.game.download");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reacts to the download broadcast by reading its position extra, 0 when absent, and passing
     * it to refreshAdapter.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.ixlerix.market.game.download".equals(action)
                    ) {
                int position = intent.getIntExtra("position", 0);
                refreshAdapter(position);
            }
        }
    };

    // 刷新历史搜索列表
    private void refreshAdapter(int position){
        // The position argument is not read; the whole history list is redrawn whichever item the
        // broadcast named.
        mGameHisSearchRecAdapter.notifyDataSetChanged();
    }

    private void setAdapters() {
        recycler_view_search_history.setAdapter(this.mGameHisSearchRecAdapter);
        // setModels takes no data, so the adapter loads its rows itself; the clear-history and
        // clear-text handlers call it again to reload.
        this.mGameHisSearchRecAdapter.setModels();
    }

    private void initGameVideoHotSearchModel() {
        // The hot list gets its adapter only when this fetch returns, so it stays empty until
        // then; the callback then feeds the items through setOnGameVideoHotSearchResult.
        new GameVideoHotSearchAsyncTask(getApplicationContext(), new OnGameVideoHotSearchCallBack() {
            @Override
            public void setOnGameVideoHotSearchCallBack(GameVideoHotSearchBean data) {
                recycler_view_search_hot.setAdapter(mGameHotSearchAdapter);
                setOnGameVideoHotSearchResult(data.getM0().getItem());
            }
        }).execute("http://api.vrshop.example/api/v1/dict/APP_HOT_TREND");

    }

    private void initGameSearchModel() {
        // Text that is blank after trimming starts no request and leaves pageNo unchanged.
        if (search_edit_text.getText().toString().trim().trim().length() > 0) {
            // A new query restarts paging, so the next load-more asks for page 2.
            pageNo = 1;
            new GameSearchAsyncTask(getApplicationContext(), new OnGameSearchCallBack() {
                @Override
                public void setOnGameSearchCallBack(GameSearchBean gameRankBean) {
                    setOnGameSearchResult(gameRankBean.getM0().getItem());
                    // The result adapter replaces the placeholder set in initView only when the
                    // first response arrives, after the rows have been handed to it.
                    recycler_view.setAdapter(mGameSearchRecyclerViewAdpater);
                }
            }).execute(UrlUtil.getGameSearchLoadUrl(1, search_edit_text.getText().toString().trim().trim()));
        }
    }

    private void initCtrl() {
        // Created first because both the history and hot adapters receive it, together with the
        // result list, the text field and the title cards, so all three share one result adapter.
        mGameSearchRecyclerViewAdpater = new GameSearchRecViewAdapter(this);
        mGameHisSearchRecAdapter = new GameHisSearchRecAdapter(this,
                recycler_view,
                search_edit_text,
                mSearch_history_card_view,
                mSearch_hot_card_view,
                mGameSearchRecyclerViewAdpater
        );

        mGameHotSearchAdapter = new GameHotSearchRecAdapter(this,
                recycler_view,
                mSearch_history_card_view,
                mSearch_hot_card_view,
                search_edit_text,
                mGameSearchRecyclerViewAdpater
        );

    }

    public void initView() {
        before_load = (RelativeLayout) this.findViewById(R.id.before_load);
        search_result_before_loading = (ImageView) this.findViewById(R.id.search_result_before_loading);
        tv_game_search_load = (TextView) this.findViewById(R.id.tv_game_search_load);

        image_back = (ImageView) this.findViewById(R.id.image_back);
        image_back.setOnClickListener(this);

        image_clear = (ImageView) this.findViewById(R.id.image_clear);
        image_clear.setOnClickListener(this);

        search_edit_text = (EditText) this.findViewById(R.id.search_edit_text);
        search_edit_text.setOnEditorActionListener(this);

        search_ll_history_and_hot = (LinearLayout) this.findViewById(R.id.search_ll_history_and_hot);

        mSearch_history_card_view = (View) this.findViewById(R.id.search_history_card_view);
        mSearch_hot_card_view = (View) this.findViewById(R.id.search_hot_card_view);
        mSearch_history_clear = (Button) this.findViewById(R.id.search_history_clear);
        mSearch_title_card_view = (View) this.findViewById(R.id.search_title_card_view);

        recycler_view = (RecyclerView) this.findViewById(R.id.recycler_view);
        recycler_view_search_history = (RecyclerView) this.findViewById(R.id.recycler_view_search_history);
        recycler_view_search_history.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recycler_view_search_hot = (RecyclerView) this.findViewById(R.id.recycler_view_search_hot);
        recycler_view_search_hot.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // This replaces the layout manager set on the line above, so the hot list ends up with one
        // bound to the activity.
        recycler_view_search_hot.setLayoutManager(new LinearLayoutManager(this));    // 初始化热点游戏搜索

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Placeholder adapter shown until a search response installs
        // mGameSearchRecyclerViewAdpater.
        recycler_view.setAdapter(new GameRecRecViewAdapter(SearchGameActivity.this));

        // 当点击到"热点/历史"时,显示热点/历史布局
        mSearch_title_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the pre-search panels and hides the loading GIF and the no-results
                // message, without touching the current results.
                mSearch_history_card_view.setVisibility(View.VISIBLE);
                mSearch_hot_card_view.setVisibility(View.VISIBLE);
                search_ll_history_and_hot.setVisibility(View.VISIBLE);
                search_result_before_loading.setVisibility(View.GONE);
                tv_game_search_load.setVisibility(View.GONE);
            }
        });
        // 点击清除所有的历史记录
        mSearch_history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are deleted from storage first so that setModels reloads an empty list; the
                // history title is then hidden since nothing remains under it.
                DBUtil.deleteAllGameQueryHis();
                mGameHisSearchRecAdapter.setModels();
                mSearch_history_card_view.setVisibility(View.GONE);
            }
        });

        /**
         * 关闭刷新，只能上拉加载
         */
        swipeRefreshLayout = (SHSwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        // With refresh disabled, onRefresh below stays empty and only onLoading does work.
        swipeRefreshLayout.setRefreshEnable(false);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoading() {
                // Without a connection no request is made, but finishLoadmore is still called so
                // the pull-up indicator closes.
                if (NetUtils.isNetworkConnected(SearchGameActivity.this)) {
                    // The URL is chosen as the task starts: with text in the field it requests
                    // page ++pageNo of that text, e.g. page 2 right after a search; with a blank
                    // field it uses the no-argument URL, and since the other branch is not
                    // evaluated, pageNo stays as it was.
                    new GameSearchAsyncTask(getApplicationContext(),
                            new OnGameSearchCallBack() {
                                @Override
                                public void setOnGameSearchCallBack(GameSearchBean gameRankBean) {
                                    // A null response adds nothing and shows no message; an empty
                                    // item list means no further pages and shows the no-more
                                    // toast.
                                    if(null!=gameRankBean) {
                                        if (gameRankBean.getM0().getItem().size() > 0) {
                                            mGameSearchRecyclerViewAdpater.addModel(gameRankBean.getM0().getItem());
                                        } else {
                                            Toast.makeText(SearchGameActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Called for every response, null included, so the indicator
                                    // closes once the task returns.
                                    swipeRefreshLayout.finishLoadmore();
                                }
                            })
                            .execute((0< search_edit_text.getText().toString().trim().trim().length())?
                                    UrlUtil.getGameSearchLoadUrl(++pageNo, search_edit_text.getText().toString().trim().trim()) :
                                    UrlUtil.getGameSearchLoadUrl());
                } else {
                    Toast.makeText(SearchGameActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_back:
                this.finish();
                break;
            case R.id.image_clear:
                // Clearing the field, showing the history and hot panels, reloading history and
                // passing null to the result callback returns the screen to its pre-search state;
                // null, unlike an empty list, does not bring up the no-results message.
                search_edit_text.setText(null);
                mSearch_history_card_view.setVisibility(View.VISIBLE);
                mSearch_hot_card_view.setVisibility(View.VISIBLE);
                search_ll_history_and_hot.setVisibility(View.VISIBLE);
                mGameHisSearchRecAdapter.setModels();

                setOnGameSearchResult(null);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search key is handled; any other action goes straight to the final
        // return.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) search_edit_text.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the window token of the focused view before the search
            // starts.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Only non-blank trimmed text is saved to query history.
            if (null != search_edit_text.getText().toString().trim()
                    && search_edit_text.getText().toString().trim().length() > 0) {
                DBUtil.saveQueryHistory(search_edit_text.getText().toString().trim());
            }
            // search
            initGameSearchModel();
            // For blank text initGameSearchModel started no request, so the method returns here
            // without showing the loading view.
            if (search_edit_text.getText().toString().trim().length() == 0) {
                return false;
            }
            // The loading image is shown in place of the history and hot panels until
            // setOnGameSearchResult hides it.
            search_result_before_loading.setVisibility(View.VISIBLE);

            // 载入GIF动态效果图
            Glide
                    .with(this)
                    .load(R.drawable.search_load)
                    .asGif()
                    .centerCrop()
                    .into(search_result_before_loading);
            search_ll_history_and_hot.setVisibility(View.GONE);
            before_load.setVisibility(View.VISIBLE);
            // Clears any earlier no-results text so it cannot show next to the new loading view.
            tv_game_search_load.setText("");

        }
        // Returning false leaves the action unconsumed in every case.
        return false;
    }

    @Override
    public void setOnGameSearchResult(List<GameSearchBean.M0.Item> data) {
        /**
         * 隐藏加载视图,显示搜索结果
         */
        search_result_before_loading.setVisibility(View.GONE);
        // Every loading-related view is hidden first; the branch below turns two of them back on
        // only for an empty list.
        tv_game_search_load.setVisibility(View.GONE);
        before_load.setVisibility(View.GONE);
        mGameSearchRecyclerViewAdpater.setModel(data);
        // A null list, as sent by the clear button, shows nothing; a non-null list with zero
        // items, e.g. a query that matched nothing, shows the no-results message.
        if ((null != data) && (data.size() < 1)) {
            before_load.setVisibility(View.VISIBLE);
            tv_game_search_load.setVisibility(View.VISIBLE);
            tv_game_search_load.setText("未搜索到相关内容");
        }
        // Both indicators are finished because this runs after the first page and after clearing;
        // load-more responses close their own indicator in onLoading.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
    }

    @Override
    public void setOnGameVideoHotSearchResult(List<GameVideoHotSearchBean.M0.Item> data) {
        // Rows fetched by initGameVideoHotSearchModel go straight to the hot adapter.
        mGameHotSearchAdapter.setModel(data);
    }

}
