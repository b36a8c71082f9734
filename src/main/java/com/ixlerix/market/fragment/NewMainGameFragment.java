/*
 * Shows the game home page as a scrolling list. On creation it either requests the home JSON over
 * HTTP or, when isConnectionAvailable returns true, parses the body last saved in
 * SharedPreferences. getRequest saves each body that passes NewMainVideoFragment.isParsable and
 * hands every body to parseMaiMainData. That method turns each recognised top-level entry into a
 * type string plus a one-entry bean map, then stops the refresh spinner and calls
 * initSetRecyclerView, which wraps the two index-aligned lists in a new NewMainFragmentAdapter.
 * Pull-to-refresh repeats the request.
 */
package com.ixlerix.market.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.adapter.NewMainFragmentAdapter;
import com.ixlerix.market.bean.BannerViewBean;
import com.ixlerix.market.bean.BlockViewBean;
import com.ixlerix.market.bean.CategoryBlockViewBean;
import com.ixlerix.market.bean.MovieBlockViewBean;
import com.ixlerix.market.bean.NewMainMainBean;
import com.ixlerix.market.bean.NewMainMainGuideBean;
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

/**
 * 游戏碎片
 */
public class NewMainGameFragment extends Fragment {
    private RecyclerView newMainRecyclerView;
    private MySwipefreshLayout swipeRefreshLayout; //下拉刷新
    private WrapContentLinearLayoutManager linearLayoutManager;

    private Gson gson;
    private NewMainMainGuideBean newMainMainGuideBean; //实体类BEAN
    private NewMainMainBean newMainMainBean; //实体类BEAN

    private ArrayList<String> mDatas;
    private HashMap<String, Object> mainMap;
    /**
     * Holds the row type for each shown row, for example "banner_view". It is replaced by a new
     * list on every parse, and entry i names the single key of mainDataList entry i.
     */
    private ArrayList<String> mainTypeList;
    private ArrayList<String> mainTypeListComposition = new ArrayList<>();
    /**
     * Raw list of one-entry maps, one per shown row, for example {"block_view": BlockViewBean}. It
     * has the same length as mainTypeList.
     */
    private ArrayList mainDataList;
    private ArrayList mainDataListComposition = new ArrayList<>();
    private HashMap<Object, Object> mainGuideMap;

    private final String GuideViewType = "guide_view";
    private NewMainFragmentAdapter newMainFragmentAdapter;

    private Boolean guideRequesst = false;
    private Boolean mainRequest = false;
    private boolean mIsRefreshing=false; //解决SwipeRefresh与Recycleview滑动事件的冲突
    /**
     * Because this flag is static, one value is shared by every instance and kept between calls.
     * isConnectionAvailable returns it unchanged when no ConnectivityManager is available, and it
     * starts as true.
     */
    private static boolean isConnectionFail = true; //判断网络

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainFragment = inflater.inflate(R.layout.new_content_main, container, false);
        initViewMainFragment(mainFragment);

        // isConnectionAvailable returns true when there is no connected network. So a connected
        // device takes this branch and fetches fresh data, while an offline one parses the cached
        // body instead.
        if (!isConnectionAvailable(getContext())) {
            Log.e("数据缓存", "缓存1");
            getRequest();
        } else {
            Log.e("数据缓存", "缓存2");
            getLocalJson();
        }

        return mainFragment;
    }

    /**
     * RecyclerView和Adapter连接
     */

    private void initSetRecyclerView() {
        // Runs after every parse and builds a new adapter and layout manager each time, rather
        // than updating the old ones. The two lists are index-aligned.
        if (mainDataList != null && mainTypeList != null) {
            // Both lists are passed as they are, so a later parse that assigns new lists does not
            // change this adapter until the next call replaces it.
            newMainFragmentAdapter = new NewMainFragmentAdapter(getContext(), mainDataList, mainTypeList);
            Log.e("解析", "MainFragment设置适配器--1");
            newMainRecyclerView.setAdapter(newMainFragmentAdapter);
            Log.e("解析", "MainFragment设置适配器--2");

            //防止 下拉与item滑动事件冲突
            newMainRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so while mIsRefreshing is true the list
                    // gets no gestures. When it is false, events reach the RecyclerView as usual.
                    return mIsRefreshing;
                }
            });

            linearLayoutManager=new WrapContentLinearLayoutManager(getContext());
            newMainRecyclerView.setLayoutManager(linearLayoutManager); // 默认LinearLayoutManager

            Log.e("解析", "MainFragment设置适配器--3");
        }

    }

    /**
     * 初始化视图
     */
    private void initViewMainFragment(View mainFragment) {
        // These views must be found before any request or cache parse runs, because
        // parseMaiMainData and the callbacks use both of them.
        newMainRecyclerView = (RecyclerView) mainFragment.findViewById(R.id.new_main_recyclerView);

        //下拉刷新
        swipeRefreshLayout = (MySwipefreshLayout) mainFragment.findViewById(R.id.swipe_refresh_layout);
        //设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        //下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline no request is made and no callback will follow, so the spinner must
                // be stopped in the else branch or it keeps spinning.
                if (NetUtils.isNetworkConnected(getContext())) {
                    if (mainTypeList != null && mainDataList != null) {
                    }
                    getRequest();
                } else {
                    Toast.makeText(getContext(), "您没有连接网络", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 请求网络
     */

    private void getRequest() {
        // The response is cached in file "gamedataResponse" under key "gameData", which
        // getLocalJson reads back. client_version carries the versionCode as text, e.g. "12", or
        // "null" if the package lookup fails. onError stops the spinner and shows a message; the
        // list stays as it was.
        OkHttpUtils.get().url("https://open.market.example/api/v1/app/home/1").addHeader("client_id","YOUR_CLIENT_ID").addHeader("client_version",getVersionName()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("数据请求", "Main失败" + e.getMessage());
                // The callback can arrive after the fragment has left its activity. Returning
                // early avoids touching the views or building a Toast without a context.
                if (getActivity() == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getContext(), "当前网络不稳定", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Same early return as in onError. Both the SharedPreferences lookup and the view
                // updates below need an attached activity.
                if (getActivity() == null) {
                    return;
                }
                //缓存数据
                // Saved only when the body parses, so a bad response keeps the cached copy.
                if (NewMainVideoFragment.isParsable(response)) {
                    // commit() writes synchronously and replaces any earlier body stored under the
                    // same key.
                    SharedPreferences.Editor gamedata=getActivity().getApplicationContext().getSharedPreferences("gamedataResponse", Context.MODE_PRIVATE).edit();
                    gamedata.putString("gameData",response);
                    gamedata.commit();
                }

                // The body is parsed even when isParsable rejected it. A non-JSON body, for
                // example, throws at once inside parseMaiMainData, which leaves both lists empty
                // and so clears the screen.
                parseMaiMainData(response);
                Log.e("数据请求成功-Main", response);
            }
        });
    }

    /**
     * Every top-level value must be an object with a string "type". The first value that is not
     * one throws JSONException, which ends the loop but keeps the rows already added; for keys a,
     * b and c where b is not an object, only a's row is kept.
     */
    private void parseMaiMainData(String response) {
        gson = new Gson();
        mainDataList = new ArrayList();
        mainTypeList = new ArrayList<>();

        try {
            Log.e("数据解析", "开始--0--准备解析");
            JSONObject mainJson = new JSONObject(response);
            int length = mainJson.length();
            Log.e("数据解析", "mainJson==" + length);

            // Rows appear in the order that keys() yields the top-level keys. The key names
            // themselves are only logged.
            Iterator<String> mainKeys = mainJson.keys();

            //下拉刷新时,清除原有数据
            if (mainTypeList != null && mainDataList != null && newMainFragmentAdapter != null) {
                mainTypeList.clear();
                mainDataList.clear();
            }

            while (mainKeys.hasNext()) {

                String key = mainKeys.next().toString();

                JSONObject jsonObjectItem = mainJson.getJSONObject(key);
                // A type that matches no case is skipped and produces no row.
                String type = jsonObjectItem.getString("type");

                Log.e("数据解析", "开始--1--while操作" + key);

                switch (type) {
                    case "banner_view":
                        //Banner
                        mainMap = new HashMap<>();
                        // Gson maps the whole entry, including its type field, onto the bean. The
                        // map key and the type-list entry are the same string, so a lookup by type
                        // finds the bean.
                        BannerViewBean bannerViewBean = gson.fromJson(jsonObjectItem.toString(), BannerViewBean.class);
                        mainMap.put(type, bannerViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type);
                        Log.e("数据解析", "成功--0--banner_view=" + type);
                        break;

                    case "movie_block_view":
                        //official
                        mainMap = new HashMap<>();
                        // The same one-entry pattern is used here, with MovieBlockViewBean as the
                        // value.
                        MovieBlockViewBean movieBlockViewBean = gson.fromJson(jsonObjectItem.toString(), MovieBlockViewBean.class);
                        mainMap.put(type, movieBlockViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type);
                        Log.e("数据解析", "成功--1--movie_block_view=" + type);
                        break;

                    case "block_view":
                        //推荐
                        mainMap = new HashMap<>();
                        // The same one-entry pattern is used here, with BlockViewBean as the
                        // value.
                        BlockViewBean blockViewBean = gson.fromJson(jsonObjectItem.toString(), BlockViewBean.class);
                        mainMap.put(type, blockViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type);
                        Log.e("数据解析", "成功--2--block_view=" + type);
                        break;

                    // The adapter has no row for these three types: they add neither a type nor
                    // a data entry, so both lists stay aligned.
                    case "ad_view":
                        Log.e("数据解析", "成功--3--ad_view=" + type);
                        break;

                    case "online_block_view":
                        Log.e("数据解析", "成功--4--online_block_view=" + type);
                        break;

                    case "special_movie_view":
                        Log.e("数据解析", "成功--5--special_movie_view=" + type);
                        break;

                    case "category_block_view":
                        mainMap = new HashMap<>();

                        CategoryBlockViewBean categoryBlockViewBean = gson.fromJson(jsonObjectItem.toString(), CategoryBlockViewBean.class);
                        // The "_game" suffix makes both the map key and the list entry read
                        // category_block_view_game, which keeps these rows apart from the video
                        // fragment's "_video" rows.
                        mainMap.put(type + "_game", categoryBlockViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type + "_game");

                        break;

                }

            }


                Log.e("数据解析", "mainTypeList=="+mainTypeList.size());
                Log.e("数据解析", "mainDataList=="+mainDataList.size());
                Log.e("数据解析", "结束--1--解析结束");


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("数据解析", "失败--1" + e.getMessage());
            Log.e("数据解析", "失败--2" + e.getCause());
        }

        // This runs after a successful parse and after a JSONException alike, so a pull-to-refresh
        // spinner stops once a body has been handled.
        swipeRefreshLayout.setRefreshing(false); //关闭刷新进度条
        // It is called even after a JSONException, so partial or empty lists replace whatever was
        // shown before.
        initSetRecyclerView();
    }

    //获取版本号
    public static String getVersionName() {
        try {
            // ---get the package info---
            PackageManager pm = AppContext.getInstance().getPackageManager();
            // Flag 0 asks for no extra package details. Only versionCode is read, not versionName,
            // even though the method is named for the version name.
            PackageInfo pi = pm.getPackageInfo(AppContext.getInstance().getPackageName(), 0);
            return pi.versionCode+"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";

    }


    //--------------判断网络
    public static boolean isConnectionAvailable(Context cotext) {
        // Stores the result in the static flag and then returns it. For example, airplane mode
        // gives a null NetworkInfo, so the flag becomes true and true is returned.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) cotext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo net = mConnectivityManager.getActiveNetworkInfo();
            if (net != null && net.isConnected()) {
                isConnectionFail = false;
            } else {
                isConnectionFail = true;
            }
        }
        return isConnectionFail;
    }
    //--------------创建缓存转换JSON
    private void getLocalJson() {
        Log.e("数据缓存", "缓存3");
       // getActivity() is non-null here because this runs from onCreateView. The file name and key
       // match those that getRequest writes.
       SharedPreferences videodataLocal=getActivity().getApplicationContext().getSharedPreferences("gamedataResponse", Context.MODE_PRIVATE);
        Log.e("数据缓存", "缓存6");
        String dataVideoLocal = videodataLocal.getString("gameData", "");
        Log.e("数据缓存", "缓存7");
        // A missing key returns the default "", so with nothing cached no parse runs, no adapter
        // is set and the list stays empty.
        if (!"".equals(dataVideoLocal)) {
            parseMaiMainData(dataVideoLocal);
        }
    }

}
