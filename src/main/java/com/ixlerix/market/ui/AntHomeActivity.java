/*
 * Shows the community list from ConfigUrl.antHomeList in a RecyclerView under a
 * SwipeRefreshLayout. The first load starts in onCreate and later ones come from the
 * pull-to-refresh listener. Both go through loadData, which enqueues an OkHttp request and sends
 * every outcome (failure, bad status or parsed body) into showList. showList switches to the UI
 * thread, always stops the spinner, and then either hands the items to the adapter or shows a
 * network toast.
 */
package com.ixlerix.market.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.adapter.AntHomeRecyclerAdapter;
import com.ixlerix.market.bean.AntHomeListBean;
import com.ixlerix.market.config.ConfigUrl;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 蚂蚁首页 (自由飞翔): the community list of videos posted by users, refreshed by pulling down.
 * Playing, liking and reporting a post are handled by AntHomeRecyclerAdapter.
 */
public class AntHomeActivity extends AppCompatActivity {

    private ImageView image_back;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView ant_home_recycler;
    private AntHomeRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_home);

        initView();

        // Shows the spinner by hand for the first load, since no pull gesture has started it;
        // showList or the offline branch clears it.
        swipe_refresh_layout.setRefreshing(true);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable e) {

        }
    }

    public void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        ant_home_recycler = (RecyclerView) findViewById(R.id.ant_home_recycler);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        adapter = new AntHomeRecyclerAdapter(this);
        ant_home_recycler.setLayoutManager(new LinearLayoutManager(this));
        ant_home_recycler.setAdapter(adapter);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载圈子列表.
     */
    private void loadData() {
        if (!NetUtils.isNetworkConnected(this)) {
            // The spinner was turned on by onCreate or by the pull gesture, so it must be stopped
            // here because the request is never made.
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "您没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtil.enqueue(ConfigUrl.antHomeList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("antHome", "onFailure");
                // Passing null routes a transport failure into the same toast as a bad or
                // unparseable response.
                showList(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AntHomeListBean antHomeListBean = null;
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it.
                    antHomeListBean = JsonUtils.toBean(AntHomeListBean.class, response.body().string());
                } else {
                    // The unread body is closed here so that the connection can be released.
                    response.body().close();
                }
                showList(antHomeListBean);
            }
        });
    }

    private void showList(final AntHomeListBean antHomeListBean) {
        // The OkHttp callbacks can arrive on a worker thread, while views may only be touched on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                // Any missing level (no bean, no M0 or no item list) counts as a failure. On
                // success, setDatas receives the parsed item list; on failure it is not called, so
                // the rows already shown stay.
                if (antHomeListBean != null && antHomeListBean.getM0() != null
                        && antHomeListBean.getM0().getItem() != null) {
                    adapter.setDatas(antHomeListBean.getM0().getItem());
                } else {
                    Toast.makeText(AntHomeActivity.this, "当前网络不稳定", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
