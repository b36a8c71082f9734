/*
 * Shows a paged list of games for the category id passed in the launching intent, with
 * pull-to-refresh and load-more. initData fetches page 1 through GameRecAsyncTask, and
 * setOnGameRecResult replaces the adapter's data with the result. Load-more fetches the following
 * pages and appends them, using pageNo as the shared cursor. A loading image stays visible until
 * the first success, and tapping it after a failure retries. A broadcast receiver, registered in
 * onResume and unregistered in onPause, redraws the list whenever a download broadcast arrives.
 */
package com.ixlerix.market.ui.empty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.GameRecRecViewAdapter;
import com.ixlerix.market.asynctask.GameRecAsyncTask;
import com.ixlerix.market.bean.GameRecBean;
import com.ixlerix.market.interf.OnGameRecCallBack;
import com.ixlerix.market.interf.OnGameRecResult;
import com.ixlerix.market.shswiperefresh.core.SHSwipeRefreshLayout;
import com.ixlerix.market.ui.SearchGameActivity;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.UrlUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewGameActivity extends AppCompatActivity implements OnGameRecResult {
    private RecyclerView recycler_game_hot_activity;
    private SHSwipeRefreshLayout swipe_refresh_layout;
    private ImageView img_game_hot_loading;
    private GameRecRecViewAdapter gameRecyclerAdapter;
    private RelativeLayout before_load;
    private int pageNo = 1;
    private int categoryId;
    private ImageView image_back;
    private ImageView main_actionbar_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);
        // A missing extra yields category 0, and this id goes into every request URL built below.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        initView();
        initData();
    }


    public void initView() {

        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGameActivity.this.finish();
            }
        });
        main_actionbar_search = (ImageView) findViewById(R.id.main_actionbar_search);

        main_actionbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(NewGameActivity.this, SearchGameActivity.class));
            }
        });
        before_load = (RelativeLayout) findViewById(R.id.before_load);
        img_game_hot_loading = (ImageView) findViewById(R.id.img_game_category_loading);
        // The animated loading image shows until the first page arrives, because
        // setOnGameRecResult hides before_load.
        Glide.with(this).load(R.drawable.loading_loading).into(img_game_hot_loading);
        // initData still runs from onCreate while offline; this branch only swaps in the failure
        // image early and makes a tap retry.
        if (!NetUtils.isNetworkConnected(this)) {
            Glide.with(this).load(R.drawable.loading_failed).into(img_game_hot_loading);
            img_game_hot_loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Glide.with(NewGameActivity.this).load(R.drawable.loading_loading)
                            .into(img_game_hot_loading);
                    initData();
                }
            });
        }
        swipe_refresh_layout = (SHSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recycler_game_hot_activity = (RecyclerView) findViewById(R.id.recycler_game_hot_activity);

        swipe_refresh_layout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetUtils.isNetworkConnected(NewGameActivity.this)) {
                    // initData always requests page 1, so resetting pageNo afterwards still lines
                    // up with the request. The next load-more then sends page 2.
                    initData();
                    pageNo = 1;
                } else {
                    Toast.makeText(NewGameActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
                    // The spinner must be stopped by hand here, since no request will reach a
                    // callback that would finish it.
                    swipe_refresh_layout.finishRefresh();
                }
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {


            }

            @Override
            public void onLoading() {
                // pageNo is advanced before the request is sent, so each load-more asks for the
                // page after the last one that loaded.
                if (NetUtils.isNetworkConnected(NewGameActivity.this)) {

                    GameRecAsyncTask gameRecAsyncTask = new GameRecAsyncTask(NewGameActivity.this, new OnGameRecCallBack() {
                        @Override
                        public void setOnGameRecCallBack(GameRecBean data) {
                            if (data != null) {
                                // A non-null result with no items leaves pageNo advanced, and only
                                // shows the no-more message.
                                if (data.getM0().getItem().size() > 0) {
                                    gameRecyclerAdapter.addDatas(data.getM0().getItem());
                                } else {
                                    Toast.makeText(NewGameActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // This undoes the pre-increment so the same page is asked for
                                // again. For example, pageNo 1 becomes 2 and page 2 is requested;
                                // on a null result pageNo goes back to 1, and the next load-more
                                // sends 2 again.
                                pageNo--;
                            }

                            // This runs on every outcome, so the load-more indicator never stays
                            // stuck.
                            swipe_refresh_layout.finishLoadmore();
                        }
                    });
                    gameRecAsyncTask.execute(UrlUtil.getGameCategoryActivityUrl(categoryId, ++pageNo));
                } else {
                    Toast.makeText(NewGameActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
                    swipe_refresh_layout.finishLoadmore();
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
        // The adapter is built here, and onCreate calls initView before initData, so the adapter
        // exists before any request callback or onResume uses it.
        gameRecyclerAdapter = new GameRecRecViewAdapter(this);
        recycler_game_hot_activity.setLayoutManager(new LinearLayoutManager(this));
        recycler_game_hot_activity.setAdapter(gameRecyclerAdapter);
    }

    private void initData() {
        GameRecAsyncTask gameRecAsyncTask = new GameRecAsyncTask(this, new OnGameRecCallBack() {
            @Override
            public void setOnGameRecCallBack(GameRecBean data) {
                // A null result means the load failed. Only the refresh spinner is stopped; the
                // list is left unchanged and before_load stays visible.
                if (data == null) {
                    swipe_refresh_layout.finishRefresh();
                    Glide.with(NewGameActivity.this).load(R.drawable.loading_failed)
                            .into(img_game_hot_loading);
                    // tapping the failure image retries the load
                    img_game_hot_loading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(NewGameActivity.this).load(R.drawable.loading_loading)
                                    .into(img_game_hot_loading);
                            initData();
                        }
                    });
                } else {
                    // The same adapter is attached again before its data is replaced. setDatas
                    // overwrites the list, unlike the appending addDatas used by load-more.
                    recycler_game_hot_activity.setAdapter(gameRecyclerAdapter);
                    setOnGameRecResult(data.getM0().getItem());
                }


            }
        });
        gameRecAsyncTask.execute(UrlUtil.getGameCategoryActivityUrl(categoryId, 1));
    }


    @Override
    public void onResume() {
        super.onResume();
        // This registration is paired with the unregister in onPause. Broadcasts are therefore
        // only received while the activity is in the foreground, and each unregister has a
        // matching registration.
        registerReceiver();
        int position = 0;
        // The list is redrawn every time the activity returns to the foreground.
        refreshAdapter(position);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The receiver must have been registered in onResume; unregistering one that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlerix.market.game.download");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Only the download action is handled. The position extra is read and passed on, but
     * refreshAdapter redraws the whole list regardless of it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixlerix.market.game.download".equals(action)) {
                int position = intent.getIntExtra("position", 0);
                refreshAdapter(position);
            }
        }
    };

    private void refreshAdapter(int position) {

        gameRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnGameRecResult(List<GameRecBean.M0.Item> data) {
        before_load.setVisibility(View.GONE);
        gameRecyclerAdapter.setDatas(data);
        swipe_refresh_layout.finishRefresh();
    }

}
