/*
 * Runs a two-tab search screen, video first and game second, whose result lists are two
 * RecyclerViews built in code and paged through a ViewPager. onCreate must call initView,
 * initModel, initCtrl, setAdapters and the hot-search request in that order, because each step
 * reads views, lists or adapters made by an earlier one. A keyboard search or a tab change
 * rebuilds the adapters and starts the background task for the selected tab. Its callback attaches
 * the result adapter and passes the items to the matching result setter, which hides the loading
 * views or shows the empty message. The load-more gesture asks for the next page of both lists and
 * appends each reply.
 */
package com.ixlerix.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.ixlerix.market.adapter.GameSearchRecViewAdapter;
import com.ixlerix.market.adapter.SearchAllPagAdapter;
import com.ixlerix.market.adapter.VideoHisSearchRecAdapter;
import com.ixlerix.market.adapter.VideoHotSearchRecAdapters;
import com.ixlerix.market.adapter.VideoSearchRecViewAdapter;
import com.ixlerix.market.asynctask.GameSearchAsyncTask;
import com.ixlerix.market.asynctask.GameVideoHotSearchAsyncTask;
import com.ixlerix.market.asynctask.VideoSearchAsyncTask;
import com.ixlerix.market.bean.GameSearchBean;
import com.ixlerix.market.bean.GameVideoHotSearchBean;
import com.ixlerix.market.bean.VideoSearchBean;
import com.ixlerix.market.interf.OnGameSearchCallBack;
import com.ixlerix.market.interf.OnGameSrearchResult;
import com.ixlerix.market.interf.OnGameVideoHotSearchCallBack;
import com.ixlerix.market.interf.OnGameVideoHotSearchResult;
import com.ixlerix.market.interf.OnMainSearchPagResult;
import com.ixlerix.market.interf.OnSearchVideoResult;
import com.ixlerix.market.interf.OnVideoSearchCallBack;
import com.ixlerix.market.listenter.EditTextChangeListenter;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, editor-action and result listener, so every result setter below
 * is called on this instance and writes straight into its current adapters and loading views.
 */
public class SearchAllActivity extends AppCompatActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, OnMainSearchPagResult, OnGameVideoHotSearchResult,
        OnSearchVideoResult, OnGameSrearchResult {

    private ImageView image_clear;
    private EditText search_edit_text;
    private ImageView image_back;
    private List<String> mTitles;
    /**
     * Holds the two pages for the pager, at index 0 the video list and at index 1 the game list,
     * matching the tab order set in initModel.
     */
    private List<RecyclerView> mRecyclerViews;
    private SearchAllPagAdapter mSearchAllPagerAdapter;
    private GameHotSearchRecAdapter mGameHotSearchRecyclerViewAdapter;
    /**
     * Replaced on each initCtrl call, so a reply always fills whichever game adapter is stored
     * here when it arrives.
     */
    private GameSearchRecViewAdapter mGameSearchRecViewAdpater;
    private VideoSearchRecViewAdapter mVideoSearchRecViewAdapter;
    private VideoHotSearchRecAdapters mVideoHotSearchAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout search_ll_history_and_hot;
    private CardView search_hot_card_view;
    private CardView search_history_card_view;
    private RecyclerView mRecycler_view_search_history;
    private RecyclerView mRecycler_view_search_hot;
    private VideoHisSearchRecAdapter mVideoHisSearchRecAdapter;
    /**
     * Page of the most recent video request; initCtrl resets it to 1 and each load-more raises it
     * by one before sending.
     */
    private int videoPageNo = 1;
    /**
     * Page of the most recent game request, kept the same way as the video counter.
     */
    private int gamePageNo = 1;
    private int tabPossition = 0;
    /**
     * Sent as the second URL argument of the first video search.
     */
    private int platform = 1;
    private Button mSearch_history_clear;
    private RecyclerView mVideoRecView;
    private RecyclerView mGameRecView;
    private TabLayout mTabSearchallactTitle;
    private ViewPager mVpSearchallactShow;
    private GameHisSearchRecAdapter mGameHisSearchRecAdapter;
    private View mSearch_title_card_view;
    private RelativeLayout before_load;
    private TextView tv_game_search_load;
    private ProgressBar progress;
    private ImageView search_result_before_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_search);

        // Must run first: initModel adds tabs to the TabLayout and puts the RecyclerViews created
        // here into the pager list.
        initView();
        // Fills mTitles and mRecyclerViews, which initCtrl hands to the pager and video hot-search
        // adapters, so it must come before initCtrl.
        initModel();
        // 初始化游戏/视频搜索 适配热搜适配器
        initCtrl();
        // 设置适配器
        setAdapters();
        // 热门搜索
        initGameVideoHotSearchModel();
    }

    /**
     * Builds new adapter instances on every call and starts paging again from page 1. It runs from
     * onCreate, on each tab selection and on each keyboard search, so the fields hold the adapters
     * from the latest call only.
     */
    private void initCtrl() {
        videoPageNo = 1;
        gamePageNo = 1;
        mSearchAllPagerAdapter = new SearchAllPagAdapter(mTitles);
        mGameSearchRecViewAdpater = new GameSearchRecViewAdapter(SearchAllActivity.this);
        mVideoSearchRecViewAdapter = new VideoSearchRecViewAdapter(SearchAllActivity.this);
        mGameHisSearchRecAdapter = new GameHisSearchRecAdapter(SearchAllActivity.this,
                mGameRecView, search_edit_text, search_edit_text, search_ll_history_and_hot,
                mGameSearchRecViewAdpater);
        mVideoHisSearchRecAdapter = new VideoHisSearchRecAdapter(SearchAllActivity.this,
                mVideoRecView, search_edit_text, search_ll_history_and_hot, mVideoSearchRecViewAdapter);
        mGameHotSearchRecyclerViewAdapter = new GameHotSearchRecAdapter(SearchAllActivity.this,
                mGameRecView, search_history_card_view, search_hot_card_view, search_edit_text,
                mGameSearchRecViewAdpater);
        mVideoHotSearchAdapter = new VideoHotSearchRecAdapters(mRecyclerViews, mSearchAllPagerAdapter,
                SearchAllActivity.this, mVideoRecView, search_history_card_view, search_hot_card_view,
                search_edit_text, mVideoSearchRecViewAdapter);
    }

    /**
     * 游戏信息搜索
     *
     */
    private void initGameSearchModel(String searchKey) {
        // Nothing is sent for an empty key, nor when the box itself is blank after trimming, even
        // if a non-empty key was passed.
        if (searchKey.length() > 0) {
            if (search_edit_text.getText().toString().trim().length() > 0) {
                GameSearchAsyncTask asyncTask = new GameSearchAsyncTask(getApplicationContext(),
                        new OnGameSearchCallBack() {
                            @Override
                            public void setOnGameSearchCallBack(GameSearchBean gameRankBean) {
                                // The result adapter is attached only when a reply arrives, so the
                                // game page stays blank until then. The field is read at that
                                // moment, so a later initCtrl call means the newer adapter is the
                                // one attached.
                                mGameRecView.setAdapter(mGameSearchRecViewAdpater);
                                // Goes through the shared result setter, which replaces the game
                                // list and hides the loading views.
                                setOnGameSearchResult(gameRankBean.getM0().getItem());
                            }
                        });
                asyncTask.execute(UrlUtil.getGameSearchLoadUrl(searchKey));
            }
        }
    }

    /**
     * 视频信息搜索
     *
     */
    private void initVideoSearchModel(String searchKey) {
        // Same two guards as the game search: an empty key or a blank box sends nothing.
        if (searchKey.length() > 0) {

            if (search_edit_text.getText().toString().trim().length() > 0) {

                VideoSearchAsyncTask videoSearchAsyncTask = new VideoSearchAsyncTask(getApplicationContext(),
                        new OnVideoSearchCallBack() {
                            @Override
                            public void setOnVideoSearchCallBack(VideoSearchBean data) {
                                mVideoRecView.setAdapter(mVideoSearchRecViewAdapter);
                                // Replaces the video list rather than appending, so each new
                                // search starts from an empty list.
                                setOnSearchVideoResult(data.getM0().getItem());
                            }
                        });
                // The key and the platform value 1 are the two URL arguments of the first page.
                videoSearchAsyncTask.execute(UrlUtil.getVideoSearchLoadUrl(searchKey, platform));
            }
        }
    }

    /**
     * Attaches the video history adapter from the latest initCtrl to the history list and has it
     * load its models. The game history adapter is not attached here.
     */
    private void setAdapters() {
        mRecycler_view_search_history.setAdapter(mVideoHisSearchRecAdapter);
        mVideoHisSearchRecAdapter.setModels();
    }

    /**
     * 视频/游戏搜索 热搜内容
     *
     */
    private void initGameVideoHotSearchModel() {
        GameVideoHotSearchAsyncTask gameVideoHotSearchAsyncTask = new GameVideoHotSearchAsyncTask(
                getApplicationContext(), new OnGameVideoHotSearchCallBack() {
            @Override
            public void setOnGameVideoHotSearchCallBack(GameVideoHotSearchBean data) {
                // Reads the field when the reply comes, so the hot list shows the video hot
                // adapter of the latest initCtrl call.
                mRecycler_view_search_hot.setAdapter(mVideoHotSearchAdapter);
                mVideoHotSearchAdapter.setModel(data.getM0().getItem());
            }
        });
        gameVideoHotSearchAsyncTask.execute("http://hot.store.example/api/v1/dict/APP_HOT_TREND");
    }

    /**
     * Sets up the two fixed pages and their titles and links pager swipes to the tab bar.
     */
    private void initModel() {
        mRecyclerViews = new ArrayList<>();
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.search_fragment_video));
        mTitles.add(getString(R.string.search_fragment_game));
        // Tab 0 is video and tab 1 is game; onTabSelected and onEditorAction both rely on this
        // order.
        mTabSearchallactTitle.addTab(mTabSearchallactTitle.newTab().setText(mTitles.get(0)));
        mTabSearchallactTitle.addTab(mTabSearchallactTitle.newTab().setText(mTitles.get(1)));
        mRecyclerViews.add(mVideoRecView);
        mRecyclerViews.add(mGameRecView);
        mSearchAllPagerAdapter = new SearchAllPagAdapter(mTitles);
        mVpSearchallactShow.setAdapter(mSearchAllPagerAdapter);
        // Hands the two pages to the pager adapter through the result setter. The list has two
        // entries, so the empty message stays hidden and only the loading views are cleared.
        setOnSearchAllResult(mRecyclerViews);
        // A swipe selects the matching tab, which fires onTabSelected and reruns the search for
        // that page.
        TabLayout.TabLayoutOnPageChangeListener changeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabSearchallactTitle);
        mVpSearchallactShow.addOnPageChangeListener(changeListener);
    }

    public void initView() {
        before_load = (RelativeLayout) findViewById(R.id.before_load);
        tv_game_search_load = (TextView) findViewById(R.id.tv_game_search_load);
        search_result_before_loading = (ImageView) findViewById(R.id.search_result_before_loading);
        // Both result lists are created here with a vertical linear layout rather than taken from
        // the layout file, and initModel later puts them into the pager.
        mVideoRecView = new RecyclerView(this);
        mVideoRecView.setLayoutManager(new LinearLayoutManager(SearchAllActivity.this));
        mGameRecView = new RecyclerView(this);
        mGameRecView.setLayoutManager(new LinearLayoutManager(SearchAllActivity.this));
        mTabSearchallactTitle = (TabLayout) findViewById(R.id.tab_searchallact_title);
        mVpSearchallactShow = (ViewPager) findViewById(R.id.vp_searchallact_show);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        image_clear = (ImageView) findViewById(R.id.image_clear);
        image_clear.setOnClickListener(this);
        search_edit_text = (EditText) findViewById(R.id.search_edit_text);
        search_edit_text.setOnEditorActionListener(this);
        search_ll_history_and_hot = (LinearLayout) findViewById(R.id.search_ll_history_and_hot);
        search_hot_card_view = (CardView) findViewById(R.id.search_hot_card_view);
        search_history_card_view = (CardView) findViewById(R.id.search_history_card_view);
        mRecycler_view_search_history = (RecyclerView) findViewById(R.id.recycler_view_search_history);
        mRecycler_view_search_history.setLayoutManager(new LinearLayoutManager(SearchAllActivity.this));
        mRecycler_view_search_hot = (RecyclerView) findViewById(R.id.recycler_view_search_hot);
        mRecycler_view_search_hot.setLayoutManager(new LinearLayoutManager(SearchAllActivity.this));
        mSearch_history_clear = (Button) findViewById(R.id.search_history_clear);
        mSearch_title_card_view = findViewById(R.id.search_title_card_view);
        search_edit_text.addTextChangedListener(new EditTextChangeListenter(mTabSearchallactTitle));
        mSearch_title_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title card brings back the history and hot panels and hides the
                // loading gif and message. The search box and result lists are left as they are.
                search_ll_history_and_hot.setVisibility(View.VISIBLE);
                search_history_card_view.setVisibility(View.VISIBLE);
                mRecycler_view_search_hot.setVisibility(View.VISIBLE);
                search_result_before_loading.setVisibility(View.GONE);
                tv_game_search_load.setVisibility(View.GONE);
            }
        });
        mSearch_history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both history tables and reloads both history adapters, hiding the history
                // card after each.
                DBUtil.deleteAllVideoQueryHis();
                mVideoHisSearchRecAdapter.setModels();
                search_history_card_view.setVisibility(View.GONE);

                DBUtil.deleteAllGameQueryHis();
                mGameHisSearchRecAdapter.setModels();
                search_history_card_view.setVisibility(View.GONE);
            }
        });
        mTabSearchallactTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // New adapters are built and both page counters reset before the key is checked,
                // so every tab change starts at page 1 with empty adapters.
                initCtrl();
                String searchKey = search_edit_text.getText().toString().trim();
                // With a blank box only the tab changes: no request is sent and the pager is not
                // moved.
                if (searchKey.length() > 0) {
                    int position = tab.getPosition();
                    mVpSearchallactShow.setCurrentItem(position);
                    // Position 0 runs the video search and any other position the game search.
                    if (position == 0){
                        initVideoSearchModel(searchKey);
                        search_result_before_loading.setVisibility(View.VISIBLE);

                        // Shows the animated loading image until a result setter hides it again.
                        Glide.with(SearchAllActivity.this).
                                load(R.drawable.search_load)
                                .asGif()
                                .centerCrop()
                                .into(search_result_before_loading);

                        search_ll_history_and_hot.setVisibility(View.GONE);
                        before_load.setVisibility(View.VISIBLE);
                        // Clears an earlier "no related content" message while before_load serves
                        // as the loading frame.
                        tv_game_search_load.setText("");
                    }else{
                        initGameSearchModel(searchKey);
                        search_result_before_loading.setVisibility(View.VISIBLE);

                        Glide.with(SearchAllActivity.this).
                                load(R.drawable.search_load)
                                .asGif()
                                .centerCrop()
                                .into(search_result_before_loading);

                        search_ll_history_and_hot.setVisibility(View.GONE);
                        before_load.setVisibility(View.VISIBLE);
                        tv_game_search_load.setText("");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is off, so only the load-more callback does any work and onRefresh stays
        // empty.
        swipeRefreshLayout.setRefreshEnable(false);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoading() {
                // Without a network no request is sent and the loader is closed at once, so the
                // gesture does not hang.
                if (NetUtils.isNetworkConnected(SearchAllActivity.this)) {

                    // For video, an empty reply shows the "no more" toast; otherwise its items
                    // are appended, like the game ones below.
                    if (search_edit_text.getText().toString().trim().length() > 0) {
                        VideoSearchAsyncTask videoSearchLoadAsyncTask = new VideoSearchAsyncTask(getApplicationContext(),
                                new OnVideoSearchCallBack() {
                                    @Override
                                    public void setOnVideoSearchCallBack(VideoSearchBean data) {
                                        if (data != null) {
                                            if (data.getM0().getItem().size() <= 0) {
                                                Toast.makeText(SearchAllActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                            } else {
                                                mVideoSearchRecViewAdapter.addModel(data.getM0().getItem());
                                            }
                                        }
                                        // Closes the loader even for a null reply. Each of the two
                                        // replies calls this, so whichever arrives first ends the
                                        // gesture.
                                        swipeRefreshLayout.finishLoadmore();
                                    }
                                });
                        // The counter is raised before sending and never lowered, whatever the
                        // reply. After a search it is 1, so the first pull asks for page 2 and the
                        // next for page 3.
                        videoSearchLoadAsyncTask.execute(UrlUtil.getVideoSearchLoadUrl(search_edit_text.getText().toString().trim(),
                                ++videoPageNo));
                    }

                    // Both the video and the game request go out on each pull, whatever tab is
                    // showing.
                    if (search_edit_text.getText().toString().trim().length() > 0) {
                        GameSearchAsyncTask gameSearchAsyncTask = new GameSearchAsyncTask(getApplicationContext(),
                                new OnGameSearchCallBack() {
                                    @Override
                                    public void setOnGameSearchCallBack(GameSearchBean gameRankBean) {
                                        if (gameRankBean != null) {
                                            if (gameRankBean.getM0().getItem().size() > 0) {
                                                // Appends to the current game adapter, unlike the
                                                // first search, which replaces the list.
                                                mGameSearchRecViewAdpater.addModel(gameRankBean.getM0().getItem());
                                            } else {
                                                Toast.makeText(SearchAllActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        swipeRefreshLayout.finishLoadmore();
                                    }
                                });

                        // The game URL takes the page first and the key second.
                        gameSearchAsyncTask.execute(UrlUtil.getGameSearchLoadUrl(++gamePageNo,
                                search_edit_text.getText().toString().trim()));
                    } else {
                        // With a blank box nothing was sent, so the loader is closed here.
                        swipeRefreshLayout.finishLoadmore();
                    }
                } else {
                    // "No network connection" toast.
                    Toast.makeText(SearchAllActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.image_back:
                // Leaves the screen; nothing is saved or cleared first.
                finish();

                break;
            case R.id.image_clear:
                // The tab bar stays hidden until the next keyboard search shows it.
                mTabSearchallactTitle.setVisibility(View.GONE);
                search_edit_text.setText(null);
                // A search disables the box; clearing it opens it for the next search.
                search_edit_text.setEnabled(true);
                // Passing null empties both result adapters. The empty message appears only for a
                // non-null empty list, so it stays hidden here along with the loading views.
                setOnSearchVideoResult(null);
                setOnGameSearchResult(null);
                mGameHisSearchRecAdapter.setModels();
                // The history list shows the adapter of the latest initCtrl, with the searches
                // saved since.
                setAdapters();
                // Brings back the hot and history cards that a search or history clear hid.
                search_hot_card_view.setVisibility(View.VISIBLE);
                search_history_card_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; any other action falls through to return
        // false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Adapters are rebuilt and counters reset before the blank check, so even a blank
            // search replaces the old adapters.
            initCtrl();
            // The tab bar is shown again even if the search then stops for a blank key.
            mTabSearchallactTitle.setVisibility(View.VISIBLE);
            String searchKey = search_edit_text.getText().toString().trim();
            if (searchKey.length() == 0) {
                return false;
            }
            if (searchKey.length() > 0) {
                // The same trimmed query goes into both the video and the game history.
                DBUtil.saveVideoQueryHistory(search_edit_text.getText().toString().trim());
                DBUtil.saveQueryHistory(search_edit_text.getText().toString().trim());
            }
            // The box stays disabled until the clear button enables it again, so a new query needs
            // that button first.
            search_edit_text.setEnabled(false);
            // The selected tab decides which search runs: 0 is video, anything else game.
            if (mTabSearchallactTitle.getSelectedTabPosition() == 0) {
                initVideoSearchModel(searchKey);
                search_result_before_loading.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(R.drawable.search_load)
                        .asGif()
                        .centerCrop()
                        .into(search_result_before_loading);
                before_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setText("");
            } else {
                initGameSearchModel(searchKey);
                search_result_before_loading.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(R.drawable.search_load)
                        .asGif()
                        .centerCrop()
                        .into(search_result_before_loading);
                before_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setText("");
            }
            // Hides the keyboard from the focused window once the request is sent.
            InputMethodManager manager = (InputMethodManager) search_edit_text.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Hides the history and hot panels so the result pages take their place.
            search_ll_history_and_hot.setVisibility(View.GONE);
        }
        // Returning false lets the editor apply its default handling of the action too.
        return false;
    }

    /**
     * 热门搜索 适配
     */
    @Override
    public void setOnGameVideoHotSearchResult(List<GameVideoHotSearchBean.M0.Item> data) {
        // Hands the hot list to the game hot-search adapter stored by the latest initCtrl call.
        mGameHotSearchRecyclerViewAdapter.setModel(data);
    }

    /**
     * 设置传回适配器 集合
     */
    @Override
    public void setOnSearchAllResult(List<RecyclerView> data) {
        // Every result setter first hides all loading views and then shows the empty message only
        // when needed.
        search_result_before_loading.setVisibility(View.GONE);
        tv_game_search_load.setVisibility(View.GONE);
        before_load.setVisibility(View.GONE);
        // The setter replaces the pages, then the message depends on the list. For example, null
        // keeps everything hidden, an empty list shows "no related content", and the two-page list
        // from initModel shows nothing.
        mSearchAllPagerAdapter.setModel(data);
        if (data != null) {
            if (data.size() < 1) {
                before_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setText("未搜索到相关内容");
            }
        }
        // Also ends any open load-more gesture, so a result always releases the loader.
        swipeRefreshLayout.finishLoadmore();
    }

    /**
     * 设置传回游戏数据
     */
    @Override
    public void setOnGameSearchResult(List<GameSearchBean.M0.Item> data) {
        // Same pattern for the game list: hide the loading views, replace the data, then decide on
        // the empty message.
        search_result_before_loading.setVisibility(View.GONE);
        tv_game_search_load.setVisibility(View.GONE);
        before_load.setVisibility(View.GONE);
        // Replaces the whole game list; load-more uses addModel to append instead.
        mGameSearchRecViewAdpater.setModel(data);
        if (data != null) {
            // Only a non-null empty list shows the message. Three items or null leave it hidden.
            if (data.size() < 1) {
                before_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setText("未搜索到相关内容");
            }
        }
        // Closes the loader whether this call came from a search reply or from the clear button.
        swipeRefreshLayout.finishLoadmore();
    }

    /**
     * 设置传回视频数据
     */
    @Override
    public void setOnSearchVideoResult(List<VideoSearchBean.M0.Item> data) {

        // A null list from the clear button also takes this path and just empties the video list.
        search_result_before_loading.setVisibility(View.GONE);
        tv_game_search_load.setVisibility(View.GONE);
        before_load.setVisibility(View.GONE);
        // Replaces the video list; load-more appends to it.
        mVideoSearchRecViewAdapter.setModels(data);
        // For example, an empty reply shows "no related content", while five items leave the list
        // visible and the message hidden.
        if (data != null) {
            if (data.size() < 1) {
                before_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setVisibility(View.VISIBLE);
                tv_game_search_load.setText("未搜索到相关内容");
            }
        }
        // Ends any pending load-more so the gesture never stays open after a result.
        swipeRefreshLayout.finishLoadmore();
    }
}
