/*
 * Runs a video search screen in the same way as the game search screen. A history list from local
 * storage and a hot list fetched from the dictionary endpoint are shown until the keyboard's
 * search action starts a page-1 request, and the response replaces a loading GIF with the result
 * list. The query is copied into mSearchKey when a search starts and the text field is then
 * emptied, so each later load-more uses mSearchKey with an incremented pageNo rather than the
 * field. First-page results and the clear button both go through setOnSearchVideoResult, which
 * also finishes the pull indicators; no broadcast receiver is registered here.
 */
package com.ixlerix.market.ui;

import android.content.Context;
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
import com.ixlerix.market.adapter.GameRecRecViewAdapter;
import com.ixlerix.market.adapter.VideoHisSearchRecAdapter;
import com.ixlerix.market.adapter.VideoHotSearchRecAdapter;
import com.ixlerix.market.adapter.VideoSearchRecViewAdapter;
import com.ixlerix.market.asynctask.GameVideoHotSearchAsyncTask;
import com.ixlerix.market.asynctask.VideoSearchAsyncTask;
import com.ixlerix.market.bean.GameVideoHotSearchBean;
import com.ixlerix.market.bean.VideoSearchBean;
import com.ixlerix.market.interf.OnGameVideoHotSearchCallBack;
import com.ixlerix.market.interf.OnGameVideoHotSearchResult;
import com.ixlerix.market.interf.OnSearchVideoResult;
import com.ixlerix.market.interf.OnVideoSearchCallBack;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchVideoActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnSearchVideoResult, OnGameVideoHotSearchResult {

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
     * 个人视频搜索记录的小标题
     */
    private View search_history_card_view;
    /**
     * 热点内容搜索的小标题
     */
    private View search_hot_card_view;
    /**
     * 清除历史的记录按钮
     */
    private Button mSearch_history_clear;

    /**
     * 在这个activity中，顶部搜索栏中的用户输入的EditText对象
     */
    private EditText search_edit_text;

    /**
     * Result adapter shared with the history and hot adapters; the first page of a search replaces
     * its rows through setOnSearchVideoResult and load-more appends through addModel.
     */
    private VideoSearchRecViewAdapter mSearchVideoAdapter;
    /**
     * 历史搜索记录的适配器
     */
    private VideoHisSearchRecAdapter mVideoHisSearchRecAdapter;
    /**
     * 热点视频数据的适配器
     */
    private VideoHotSearchRecAdapter mVideoHotSearchAdapter;

    /**
     * Pull-to-refresh is switched off in initView, so only the load-more callback is active.
     */
    private SHSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Trimmed query of the most recent search, captured in initModel; load-more reads it because
     * onEditorAction empties the text field right after starting the search.
     */
    private String mSearchKey;
    /**
     * The last page loaded for mSearchKey: a search loads page 1, each load-more the next one.
     */
    private int pageNo = 1;


    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.content_search_video);
        // initView must precede initCtrl, since the adapters are built with the views it looks up.
        initView();
        initCtrl();
        initGameVideoHotSearchModel();     // 初始化热点数据
        // Needs the history adapter created in initCtrl; it attaches the history list and has the
        // adapter load its rows.
        setAdapters();

    }

    private void initCtrl(){

        mSearchVideoAdapter = new VideoSearchRecViewAdapter(SearchVideoActivity.this);
        // The history adapter receives the whole history-and-hot container, whereas the hot
        // adapter receives the two title cards; both share the one result adapter.
        mVideoHisSearchRecAdapter = new VideoHisSearchRecAdapter(this,
                recycler_view,
                search_edit_text,
                search_ll_history_and_hot,
                mSearchVideoAdapter
        );

        mVideoHotSearchAdapter = new VideoHotSearchRecAdapter(this,
                recycler_view,
                search_history_card_view,
                search_hot_card_view,
                search_edit_text,
                mSearchVideoAdapter
        );


    }

    private void setAdapters(){
        recycler_view_search_history.setAdapter(this.mVideoHisSearchRecAdapter);
        this.mVideoHisSearchRecAdapter.setModels();
    }

    private void initGameVideoHotSearchModel() {
        // The hot list gets its adapter only when this response arrives; the items are then passed
        // to setOnGameVideoHotSearchResult.
        new GameVideoHotSearchAsyncTask(this, new OnGameVideoHotSearchCallBack() {
            @Override
            public void setOnGameVideoHotSearchCallBack(GameVideoHotSearchBean data) {
                recycler_view_search_hot.setAdapter(mVideoHotSearchAdapter);
                setOnGameVideoHotSearchResult(data.getM0().getItem());
            }
        }).execute("http://api.vrshop.example/api/v1/dict/APP_HOT_TREND");

    }

    private void initModel(){
        // There is no blank check here, so a request is made for any text; the captured key and
        // the reset to page 1 let load-more continue from page 2.
        this.mSearchKey = search_edit_text.getText().toString().trim();
        pageNo = 1;
        new VideoSearchAsyncTask(getApplicationContext(), new OnVideoSearchCallBack() {
            @Override
            public void setOnVideoSearchCallBack(VideoSearchBean data) {
                // The result adapter replaces the placeholder from initView before the rows are
                // set.
                recycler_view.setAdapter(mSearchVideoAdapter);
                setOnSearchVideoResult(data.getM0().getItem());
            }
        }).execute(UrlUtil.getVideoSearchLoadUrl(mSearchKey, 1));
    }

    public void initView(){
        before_load = (RelativeLayout) this.findViewById(R.id.before_load);
        search_result_before_loading = (ImageView) this.findViewById(R.id.search_result_before_loading);
        tv_game_search_load = (TextView) this.findViewById(R.id.tv_game_search_load);

        image_back = (ImageView) this.findViewById(R.id.image_back);
        image_back.setOnClickListener(this);

        image_clear = (ImageView) this.findViewById(R.id.image_clear);
        image_clear.setOnClickListener(this);

        search_edit_text = (EditText) this.findViewById(R.id.search_edit_text);
        search_edit_text.setOnEditorActionListener(this);

        search_ll_history_and_hot = (LinearLayout)this.findViewById(R.id.search_ll_history_and_hot);
        search_history_card_view = (View)this.findViewById(R.id.search_history_card_view);
        search_hot_card_view = (View)this.findViewById(R.id.search_hot_card_view);
        mSearch_history_clear = (Button)this.findViewById(R.id.search_history_clear);
        mSearch_title_card_view = (View)this.findViewById(R.id.search_title_card_view);

        recycler_view = (RecyclerView)this.findViewById(R.id.recview_videosearchact_search);
        recycler_view_search_history = (RecyclerView)this.findViewById(R.id.recycler_view_search_history);
        recycler_view_search_history.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recycler_view_search_hot = (RecyclerView)this.findViewById(R.id.recycler_view_search_hot);
        recycler_view_search_hot.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Placeholder adapter until the first search response installs mSearchVideoAdapter.
        recycler_view.setAdapter(new GameRecRecViewAdapter(SearchVideoActivity.this));

        //点击 是历史记录 还是 热点的标题 ，布局可见
        mSearch_title_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_history_card_view.setVisibility(View.VISIBLE);
                // Here the hot list itself is made visible, while the clear-text handler shows the
                // hot title card instead.
                recycler_view_search_hot.setVisibility(View.VISIBLE);

                search_ll_history_and_hot.setVisibility(View.VISIBLE);
                search_result_before_loading.setVisibility(View.GONE);
                tv_game_search_load.setVisibility(View.GONE);

            }
        });

        // 点击清除所有的历史记录
        mSearch_history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored rows are deleted first so setModels reloads an empty history, and the
                // empty history title is then hidden.
                DBUtil.deleteAllVideoQueryHis();
                mVideoHisSearchRecAdapter.setModels();
                search_history_card_view.setVisibility(View.GONE);
            }
        });

        /**
         * 关闭刷新，只能上拉加载
         */
        swipeRefreshLayout = (SHSwipeRefreshLayout)this.findViewById(R.id.swipe_refresh_layout);
        // With refresh disabled, onRefresh stays empty and only onLoading does work.
        swipeRefreshLayout.setRefreshEnable(false);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoading() {
                // With no connection nothing is requested and pageNo does not advance, but the
                // indicator is still finished.
                if(NetUtils.isNetworkConnected(SearchVideoActivity.this)){
                    // Requests the next page of mSearchKey: pageNo is incremented before the URL
                    // is built, so after a search the first pull asks for page 2 and the next for
                    // page 3, whatever the field now holds.
                    new VideoSearchAsyncTask(getApplicationContext(),
                            new OnVideoSearchCallBack() {
                                @Override
                                public void setOnVideoSearchCallBack(VideoSearchBean data) {

                                    // A null response leaves the list as it is; an empty page
                                    // shows the no-more toast.
                                    if(null!=data){
                                        if (0 < data.getM0().getItem().size()) {
                                            mSearchVideoAdapter.addModel(data.getM0().getItem());
                                        } else {
                                            Toast.makeText(SearchVideoActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    //这里也需要回调，才能隐藏刷新视图
                                    swipeRefreshLayout.finishLoadmore();
                                }
                            }).execute(UrlUtil.getVideoSearchLoadUrl(mSearchKey ,++pageNo));
                }else {
                    Toast.makeText(SearchVideoActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
                    //这里也需要回调，才能隐藏刷新视图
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
        switch (id){
            case R.id.image_back:
                this.finish();
                break;
            case R.id.image_clear:
                // Returns to the pre-search state and hands null to the result callback, which
                // shows no no-results message; mSearchKey and pageNo keep their old values until
                // the next search.
                search_edit_text.setText(null);
                search_history_card_view.setVisibility(View.VISIBLE);
                search_hot_card_view.setVisibility(View.VISIBLE);
                search_ll_history_and_hot.setVisibility(View.VISIBLE);
                mVideoHisSearchRecAdapter.setModels();

                setOnSearchVideoResult(null);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager)search_edit_text.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the window token of the focused view.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // search
            initModel();
            // History is saved only for non-blank text, after initModel has already captured the
            // same text into mSearchKey and started the request.
            if (null != search_edit_text.getText().toString().trim()
                    && search_edit_text.getText().toString().trim().length() > 0) {
                DBUtil.saveVideoQueryHistory(search_edit_text.getText().toString().trim());
            }


            // The field is emptied only after initModel and the history save have read it; from
            // here on mSearchKey holds the only copy of the query.
            search_edit_text.setText(null);
            // There is no early return for blank text, so the loading image appears even for an
            // empty query, and the response decides what replaces it.
            search_result_before_loading.setVisibility(View.VISIBLE);

            // 载入GIF动态效果图
            Glide
                    .with(this)
                    .load(R.drawable.search_load)
                    .asGif()
                    .centerCrop()
                    .into(search_result_before_loading);
            // The history and hot panels give way to the loading container until
            // setOnSearchVideoResult hides it.
            search_ll_history_and_hot.setVisibility(View.GONE);
            before_load.setVisibility(View.VISIBLE);
            // Clears any earlier no-results text so it cannot show next to the new loading view.
            tv_game_search_load.setText("");
        }
        // Returning false leaves the action unconsumed in every case.
        return false;
    }

    @Override
    public void setOnSearchVideoResult(List<VideoSearchBean.M0.Item> data) {
        /**
         * 隐藏加载视图,显示搜索结果
         */
        search_result_before_loading.setVisibility(View.GONE);
        // Loading views are hidden first; the branch below shows two of them again only for an
        // empty list.
        tv_game_search_load.setVisibility(View.GONE);
        before_load.setVisibility(View.GONE);

        // The rows are passed on before the empty check, so an empty response still replaces the
        // earlier results.
        mSearchVideoAdapter.setModels(data);
        // A null list from the clear button shows nothing; a non-null list with zero items shows
        // the no-results message.
        if((null != data) &&(data.size() < 1)){
            before_load.setVisibility(View.VISIBLE);
            tv_game_search_load.setVisibility(View.VISIBLE);
            tv_game_search_load.setText("未搜索到相关内容");
        }

        //上下刷新关闭
        swipeRefreshLayout.finishRefresh();
        // Both indicators are finished because this runs after the first page and after clearing;
        // load-more responses close their own indicator.
        swipeRefreshLayout.finishLoadmore();
    }

    @Override
    public void setOnGameVideoHotSearchResult(List<GameVideoHotSearchBean.M0.Item> data) {
        // Rows fetched by initGameVideoHotSearchModel go straight to the hot adapter.
        mVideoHotSearchAdapter.setModel(data);
    }
}
