/*
 * Shows the "more" page for one video category. initData reads the title and category id from the
 * launching intent, sets the title and requests that category's blocks over HTTP. The response is
 * a JSON object whose values each carry a "type"; parseMaiMainData turns "thumbna_block_view" and
 * "block_view" entries into beans, keeps two parallel lists of data maps and type names, and then
 * rebuilds the RecyclerView adapter from them. Pull-to-refresh repeats the same request when a
 * network is available. The spinner is stopped after parsing, on a request error, and when
 * refreshing offline.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.adapter.NewVideoMorePagerAdapter;
import com.ixlerix.market.bean.MoreMovieBlockViewBean;
import com.ixlerix.market.bean.MoreThumbnaBlockViewBean;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.clearcache.WrapContentLinearLayoutManager;
import com.ixlerix.market.views.MySwipefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMoreActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView image_back;
    private ImageView img_video_actionbar_search;
    private TextView tv_activity_title_video;
    private String video_item_title;
    /**
     * Category id from the "video_item_categoryid" extra, 0 if it is absent. Pull-to-refresh
     * reuses it for each new request.
     */
    private int video_item_categoryid;
    private RecyclerView newMoreRecyclerView;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private NewVideoMorePagerAdapter newVideoMorePagerAdapter;
    private Gson gson;
    /**
     * Parallel to mainTypeList: entry i is a one-entry map whose key equals type entry i and whose
     * value is the parsed bean.
     */
    private ArrayList mainDataList;
    private ArrayList<String> mainTypeList;
    private HashMap<String, Object> mainMap;

    //下拉刷新
    private MySwipefreshLayout swipeRefreshLayout;
    /**
     * This is returned by the list's touch listener; while true, touches on the RecyclerView would
     * be consumed. It starts false.
     */
    private boolean mIsRefreshing = false;

    /**
     * initView must run before initData, which writes to the title view and whose request
     * callbacks stop swipeRefreshLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_more);
        initView();
        initData();
        setListener();
    }

    private void initData() {
        Intent intentVideoMore = getIntent();
        video_item_title = intentVideoMore.getStringExtra("video_item_title");
        video_item_categoryid = intentVideoMore.getIntExtra("video_item_categoryid", 0);
        tv_activity_title_video.setText(video_item_title);
        getRequest(video_item_categoryid);
    }

    private void setListener() {
        image_back.setOnClickListener(this);
        img_video_actionbar_search.setOnClickListener(this);
    }

    private void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        img_video_actionbar_search = (ImageView) findViewById(R.id.img_video_actionbar_search);
        tv_activity_title_video = (TextView) findViewById(R.id.tv_activity_title_video);
        newMoreRecyclerView = (RecyclerView) findViewById(R.id.new_more_recyclerView);
        swipeRefreshLayout = (MySwipefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, no request is made, so the spinner started by the pull gesture is
                // stopped right here. Otherwise the response or error callback stops it.
                if (NetUtils.isNetworkConnected(VideoMoreActivity.this)) {
                    getRequest(video_item_categoryid);
                } else {
                    Toast.makeText(VideoMoreActivity.this, "您没有连接网络", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both icons share this activity as their click listener, so the view id decides between
        // closing and opening search.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.img_video_actionbar_search:
               Intent intent = new Intent(getApplicationContext(),SearchVideoActivity.class);
               startActivity(intent);
                break;
        }
    }

    private void getRequest(int categoryId) {
        // The category id is appended to the path; for example, id 12 makes the URL end in
        // /movie/category/12.
        String url = "http://open.market.example/api/v1/movie/category/" + categoryId;
        // Besides the fixed client_id header, each request carries the app's version code as
        // client_version.
        OkHttpUtils.get().url(url)
                .addHeader("client_id", "YOUR_CLIENT_ID")
                .addHeader("client_version", getVersionName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is stopped but the lists and adapter are left untouched, so
                        // the previously loaded blocks stay on screen.
                        Log.e("数据请求", "Main失败" + e.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseMaiMainData(response);
                        Log.e("数据请求成功-Main", response);
                    }
                });
    }

    /**
     * Returns the app's versionCode converted to a string; for example, versionCode 12 gives "12".
     * If the package lookup throws, the literal text "null" is returned, so the header value is
     * never a null reference.
     */
    public static String getVersionName() {
        String versionCode = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = AppContext.getInstance().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(AppContext.getInstance().getPackageName(), 0);
            versionCode = packInfo.versionCode+"";
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = "null";
        }
        return versionCode;
    }

    private void parseMaiMainData(final String response) {
        // Fresh lists are created on every call, so each response replaces all earlier blocks
        // instead of appending to them.
        gson = new Gson();
        mainDataList = new ArrayList();
        mainTypeList = new ArrayList<String>();
        try {
            Log.e("数据解析", "开始--0--准备解析");
            JSONObject mainJson = new JSONObject(response);
            int length = mainJson.length();
            Log.e("数据解析", "mainJson==" + length);
            // Each top-level key maps to one block object, and the list order follows the keys'
            // iteration order.
            Iterator<String> mainKeys = mainJson.keys();
            if (mainTypeList != null && mainDataList != null) {
                mainTypeList.clear();
                mainDataList.clear();
            }
            while (mainKeys.hasNext()) {
                String key = mainKeys.next().toString();
                // getJSONObject and getString throw JSONException when a value is not an object or
                // lacks "type". The catch then ends the loop, keeping only the blocks parsed
                // before it.
                JSONObject jsonObjectItem = mainJson.getJSONObject(key);
                String type = jsonObjectItem.getString("type");
                Log.e("数据解析", "开始--1--while操作" + key);
                // Types other than these two cases are skipped and added to neither list, so both
                // lists stay the same length.
                switch (type) {
                    case "thumbna_block_view":
                        Log.e("视频页-影视",type);
                        // A new map per block is required because mainDataList holds a reference
                        // to each one; reusing one map would make later blocks overwrite earlier
                        // entries.
                        mainMap = new HashMap<>();
                        MoreThumbnaBlockViewBean moreThumbnaBlockViewBean = gson.fromJson(jsonObjectItem.toString(), MoreThumbnaBlockViewBean.class);
                        mainMap.put("thumbna_block_view", moreThumbnaBlockViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type);
                        break;
                    case "block_view":
                        Log.e("视频页-影视",type);
                        mainMap = new HashMap<>();
                        MoreMovieBlockViewBean moreMovieBlockViewBean = gson.fromJson(jsonObjectItem.toString(), MoreMovieBlockViewBean.class);
                        mainMap.put("block_view", moreMovieBlockViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type);
                        Log.e("数据解析", "成功--1--movie_block_view=" + type);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("数据解析", "失败--1" + e.getMessage());
            Log.e("数据解析", "失败--2" + e.getCause());
        }
        //结束动画
        swipeRefreshLayout.setRefreshing(false);
        // This is reached even when a JSONException cut parsing short, so the spinner stop above
        // and this adapter rebuild both still run with whatever was parsed.
        initSetRecyclerView();
    }

    private void initSetRecyclerView() {

        if (mainDataList != null && mainTypeList != null) {
            //创建适配器
            newVideoMorePagerAdapter = new NewVideoMorePagerAdapter(this,mainDataList, mainTypeList);
            Log.e("解析", "MainFragment设置适配器--1");

            // Returning true here would swallow the list's touch events. With mIsRefreshing false,
            // touches reach the RecyclerView normally.
            newMoreRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mIsRefreshing;
                }
            });

            newMoreRecyclerView.setAdapter(newVideoMorePagerAdapter);
            Log.e("解析", "MainFragment设置适配器--2");
            linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            newMoreRecyclerView.setLayoutManager(linearLayoutManager);
            Log.e("解析", "MainFragment设置适配器--3");
        }
    }

}
