/*
 * Shows a home screen built from two HTTP responses: a navigation ("guide") payload and a main
 * payload whose entries each describe one block. Each raw response is saved to SharedPreferences.
 * When no network is found at start-up the saved copies are parsed instead of requesting. The two
 * parse methods each raise their own ready flag, and whichever runs second merges both results
 * into the parallel type/data lists, with the guide row at position 1, and installs a fresh
 * adapter. Swipe-to-refresh repeats the two requests when the network is connected.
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

public class NewMainFragment extends Fragment {


    private static final int REFRESH_COMPLETE = 0X110;

    private static final int REFRESH_DELAY = 4000;//下拉刷新延时

    private RecyclerView newMainRecyclerView;
    private ArrayList<String> mDatas;
    private MySwipefreshLayout swipeRefreshLayout;

    /**
     * Lists rendered by the adapter, kept in step: entry i of the type list names the row kind,
     * and entry i of the data list is a one-key map from that same kind to its bean.
     */
    private ArrayList<String> mainTypeListComposition = new ArrayList<>();
    private ArrayList mainDataListComposition = new ArrayList<>();

    /**
     * Rows from the latest main parse alone, before the guide row is inserted; rebuilt from
     * scratch on every parseMaiMainData call.
     */
    private ArrayList<String> mainTypeList;

    private NewMainFragmentAdapter newMainFragmentAdapter;
    private NewMainMainGuideBean newMainMainGuideBean;
    private NewMainMainBean newMainMainBean;
    private HashMap<String, Object> mainMap;
    private HashMap<Object, Object> mainGuideMap;

    /**
     * Static, so it is shared by all instances and keeps its last value when no
     * ConnectivityManager is available.
     */
    private static boolean isConnectionFail = true;

    private ArrayList mainDataList;

    private WrapContentLinearLayoutManager linearLayoutManager;
    private Gson gson;

    private final String GuideViewType = "guide_view";

    /**
     * Ready flags for the guide and main parses; getRequest clears both, and each parse sets its
     * own, so the merge waits until both have arrived in the current cycle.
     */
    private Boolean guideRequesst = false;
    private Boolean mainRequest = false;
    private Boolean isRefresh = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainFragment = inflater.inflate(R.layout.new_content_main,container,false);

        initViewMainFragment(mainFragment);

        // isConnectionAvailable returns true when there is no connected network, so a connected
        // device takes the network path and an offline one replays the cache.
        if (!isConnectionAvailable(getContext())) {
            Log.e("数据缓存","缓存1");
            getRequest();
        } else {
            Log.e("数据缓存","缓存2");
                getLocalJson();
        }

        return mainFragment;
    }

    /**
     *
     * 读取本地数据
     */
    private void getLocalJson() {
        Log.e("数据缓存","缓存3");
        // Both the network callbacks and this method use the same preference files and keys, so
        // whatever the last successful request stored is replayed here.
        SharedPreferences guidedataLocal = getActivity().getApplicationContext().getSharedPreferences("guidedata", 0);
        Log.e("数据缓存","缓存4");
        String guideMainLocal = guidedataLocal.getString("guideMain","");
        Log.e("数据缓存","缓存5");
        // An empty guide cache leaves the guide flag false, so the main parse below cannot trigger
        // the merge and no adapter is set.
        if ("".equals(guideMainLocal)){
            Log.e("数据缓存","缓存9==存储为空");
        }else {
            parseMainMainGuideData(guideMainLocal);
        }

        SharedPreferences maindataLocal = getActivity().getApplicationContext().getSharedPreferences("maindata", 0);
        Log.e("数据缓存","缓存6");
        String mainMainLocal = maindataLocal.getString("mainMain","");
        Log.e("数据缓存","缓存7");
        if (!"".equals(mainMainLocal)){
            parseMaiMainData(mainMainLocal);
        }

    }


    //设置RecyclerView适配器
    private void initSetRecyclerView() {
        // Builds a new adapter and layout manager on each completed merge rather than notifying an
        // existing adapter; both lists are created with their fields, so this check always passes.
        if (mainDataListComposition != null && mainTypeListComposition != null) {
            newMainFragmentAdapter = new NewMainFragmentAdapter(getContext(), newMainMainGuideBean, mainDataListComposition, mainTypeListComposition);
            Log.e("解析", "MainFragment设置适配器--1");
            newMainRecyclerView.setAdapter(newMainFragmentAdapter);
            Log.e("解析", "MainFragment设置适配器--2");
            linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
            newMainRecyclerView.setLayoutManager(linearLayoutManager);
            Log.e("解析", "MainFragment设置适配器--3");
            // Returning true consumes the touch event, which blocks scrolling and taps while
            // mIsRefreshing is true.
            newMainRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mIsRefreshing;
                }
            });
        }
    }

    private void initViewMainFragment(View mainFragment) {
        newMainRecyclerView = (RecyclerView) mainFragment.findViewById(R.id.new_main_recyclerView);
        swipeRefreshLayout = (MySwipefreshLayout) mainFragment.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        // Offline refresh stops the spinner at once; otherwise the spinner is stopped by a request
        // error or after a successful merge.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetUtils.isNetworkConnected(getContext())) {
                    getRequest();

                } else {
                    Toast.makeText(getContext(), "您没有连接网络", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Clearing both flags makes a stale flag from an earlier, half-finished cycle unable to
     * trigger a merge with only one new response.
     */
    private void getRequest() {
        guideRequesst = false;
        mainRequest = false;


        // Two independent requests run in parallel, and either may finish first. Each response is
        // stored before parsing, the main one only when it parses, so the next offline start can
        // replay it.
        OkHttpUtils.get().url("https://api.vrstore.example/api/v1/nav/home")
                .addHeader("client_id", "YOUR_CLIENT_ID")
                .addHeader("client_version", getVersionName())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request never sets its ready flag, so no merge happens in this cycle
                // and the previous rows stay on screen.
                Log.e("数据请求失败", "Guide失败" + e.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("数据请求失败", "Guide成功");
                // A null activity means the fragment is detached, so there is no context for the
                // preferences; the response is dropped without parsing.
                if (getActivity() == null) {
                    return;
                }

                SharedPreferences.Editor guidedata = getActivity().getApplicationContext().getSharedPreferences("guidedata", 0).edit();
                guidedata.putString("guideMain",response);
                guidedata.commit();

                parseMainMainGuideData(response);
                Log.e("数据请求成功-Guide", response);
            }

        });

        OkHttpUtils.get().url("https://api.vrstore.example/api/v1/home/1")
                .addHeader("client_id", "YOUR_CLIENT_ID")
                .addHeader("client_version", getVersionName())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("数据请求", "Main失败" + e.getMessage());
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onResponse(String response, int id) {

                if (getActivity() == null) {
                    return;
                }
                // The adapter exists only after a first merge, so the displayed lists are emptied
                // only when there is something already shown to rebuild.
                if (mainTypeListComposition != null && mainDataListComposition!=null && newMainFragmentAdapter !=null){
                    mainTypeListComposition.clear();
                    mainDataListComposition.clear();
                }

                if (NewMainVideoFragment.isParsable(response)) {
                    SharedPreferences.Editor maindata = getActivity().getApplicationContext().getSharedPreferences("maindata", 0).edit();
                    maindata.putString("mainMain",response);
                    maindata.commit();
                }

                parseMaiMainData(response);
                Log.e("数据请求成功-Main", response);

            }
        });

    }

    /**
     * 解析导航(Guide)网络数据
     */
    private void parseMainMainGuideData(String response) {
        // The guide bean is kept in a field so that a later main parse can insert it into the
        // merged lists.
        gson = new Gson();
        newMainMainGuideBean = gson.fromJson(response, NewMainMainGuideBean.class);

        guideRequesst = true;
        if (guideRequesst && mainRequest) {

            if (mainTypeListComposition != null && mainDataListComposition != null && newMainFragmentAdapter != null){
                mainTypeListComposition.clear();
                mainDataListComposition.clear();
            }
            if (mainTypeListComposition != null && mainTypeList != null) {
                Log.e("解析", "拿到所有数据-Guide");
                // The loop runs one more time than there are main rows to make room for the guide.
                // Example: main types [banner_view, block_view, movie_block_view] give i = 0
                // banner_view, i = 1 guide_view, i = 2 block_view (index 1), i = 3
                // movie_block_view (index 2), four rows in total. An empty main list runs zero
                // times and no guide row is added.
                for (int i = 0; i < (mainTypeList.isEmpty() ? 0 : mainTypeList.size() + 1); i++) {
                    if (i == 0) {
                        mainTypeListComposition.add(mainTypeList.get(i));
                        mainDataListComposition.add(mainDataList.get(i));
                    } else if (i == 1) {
                        mainTypeListComposition.add(GuideViewType);
                        mainGuideMap = new HashMap<>();
                        mainGuideMap.put(GuideViewType, newMainMainGuideBean);
                        mainDataListComposition.add(mainGuideMap);
                    } else {
                        mainTypeListComposition.add(mainTypeList.get(i - 1));
                        mainDataListComposition.add(mainDataList.get(i - 1));
                    }

                }

                Log.e("解析", "mainTypeListComposition==" + mainTypeListComposition.size());
                Log.e("解析", "mainDataListComposition==" + mainDataListComposition.size());

                // The spinner stops only once both parts are merged.
                swipeRefreshLayout.setRefreshing(false);
            }
            // Both flags are cleared after the adapter is installed, so a later cached or network
            // parse of one part alone will not merge again.
            initSetRecyclerView();
            guideRequesst = false;
            mainRequest = false;
        }

    }

    /**
     * 解析RecyclerView数据
     */
    private void parseMaiMainData(String response) {
        gson = new Gson();
        //各类型数据(HashMap)列表及其类型列表
        mainDataList = new ArrayList<>();
        mainTypeList = new ArrayList<>();
        try {
            Log.e("数据解析", "开始--0--准备解析");
            JSONObject mainJson = new JSONObject(response);
            int length = mainJson.length();
            Log.e("数据解析", "mainJson==" + length);
            Iterator<String> mainKeys = mainJson.keys();

            if (mainTypeListComposition != null && mainDataListComposition!=null && newMainFragmentAdapter !=null) {
                mainTypeListComposition.clear();
                mainDataListComposition.clear();
            }
            while (mainKeys.hasNext()) {

                String key = mainKeys.next().toString();
                // Each top-level value must be a JSON object with a string "type"; anything else
                // throws JSONException, which ends the loop and keeps only the rows parsed so far.
                JSONObject jsonObjectItem = mainJson.getJSONObject(key);

                String type = jsonObjectItem.getString("type");

                Log.e("数据解析", "开始--1--while操作"+key);
                // Row order follows the key iteration order of JSONObject. Types without a case,
                // including any unknown type, add nothing.
                switch (type) {
                    case "banner_view":
                        mainMap = new HashMap<>();
                        BannerViewBean bannerViewBean = gson.fromJson(jsonObjectItem.toString(), BannerViewBean.class);
                        mainMap.put("banner_view", bannerViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type);
                        Log.e("数据解析", "成功--0--banner_view=" + type);
                        break;
                    case "movie_block_view":
                        mainMap = new HashMap<>();
                        MovieBlockViewBean movieBlockViewBean = gson.fromJson(jsonObjectItem.toString(), MovieBlockViewBean.class);
                        mainMap.put("movie_block_view", movieBlockViewBean);
                        mainDataList.add(mainMap);
                        mainTypeList.add(type);
                        Log.e("数据解析", "成功--1--movie_block_view=" + type);
                        break;
                    case "block_view":
                        mainMap = new HashMap<>();
                        BlockViewBean blockViewBean = gson.fromJson(jsonObjectItem.toString(), BlockViewBean.class);
                        mainMap.put("block_view", blockViewBean);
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
                }
            }

            Log.e("数据解析", "mainTypeList==" + mainTypeList.size());
            Log.e("数据解析", "mainDataList==" + mainDataList.size());
            Log.e("数据解析", "结束--1--解析结束");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("数据解析", "失败--1"+e.getMessage());
            Log.e("数据解析", "失败--2"+e.getCause());
        }

        // Same merge as in parseMainMainGuideData; only the call that finds both flags set does
        // it, so the guide and main data can arrive in either order.
        mainRequest = true;
        if (guideRequesst && mainRequest) {

            if (mainTypeListComposition != null && mainTypeList != null) {
                Log.e("解析", "拿到所有数据-Main");
                for (int i = 0; i < (mainTypeList.isEmpty() ? 0 : mainTypeList.size() + 1); i++) {
                    if (i == 0) {
                        mainTypeListComposition.add(mainTypeList.get(i));
                        mainDataListComposition.add(mainDataList.get(i));
                    } else if (i == 1) {
                        mainTypeListComposition.add(GuideViewType);
                        mainGuideMap = new HashMap<>();
                        mainGuideMap.put(GuideViewType, newMainMainGuideBean);
                        mainDataListComposition.add(mainGuideMap);
                    } else {
                        mainTypeListComposition.add(mainTypeList.get(i - 1));
                        mainDataListComposition.add(mainDataList.get(i - 1));
                    }

                }

                Log.e("解析", "mainTypeListComposition==" + mainTypeListComposition.size());
                Log.e("解析", "mainDataListComposition==" + mainDataListComposition.size());

                swipeRefreshLayout.setRefreshing(false);
            }
            initSetRecyclerView();
            guideRequesst = false;
            mainRequest = false;
        }

    }


    /**
     * Returns the application's version code as a string, or "null" if it cannot be read.
     */
    public static String getVersionName() {
        PackageInfo info;
        try {
            // Reads through the application singleton rather than a fragment context, so it can be
            // called statically and before the fragment is attached; the value is sent as the
            // client_version header.
            PackageManager manager = AppContext.getInstance().getPackageManager();
            info = manager.getPackageInfo(AppContext.getInstance().getPackageName(), 0);
            return "" + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isConnectionAvailable(Context cotext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) cotext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the static field is not updated and its previous value, true
        // at first, is returned.
        if (connectivityManager != null) {
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                // 若果不为空，且网络处于可连接状态则更新状态为数据已连接
                isConnectionFail = false;
            } else {
                // 若果为空网络状态为数据未连接
                isConnectionFail = true;
            }
        }
        return isConnectionFail;

    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The result is written to a static field shared by all callers before being returned.
        flag = false;
        // True only when Wi-Fi info exists and either Wi-Fi or mobile is available and connected;
        // with no Wi-Fi info the result is false even if mobile is connected.
        if (mWifi != null && (mWifi.isAvailable() || (mMobile != null && mMobile.isAvailable()))) {
            if (mWifi.isConnected() || (mMobile != null && mMobile.isConnected())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Read by the RecyclerView touch listener to decide whether touches are swallowed.
     */
    private boolean mIsRefreshing = false;

    /**
     * Holds the last result of isNetworkAvailable.
     */
    private static boolean flag = false;

    /**
     * 最后1个可见的item的位置
     */
    private int lastVisibleItemPosition;
}
