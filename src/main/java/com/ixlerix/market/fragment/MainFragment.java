/*
 * Builds the market home screen: a banner carousel, four entry tiles and up to five content rows,
 * each made of a tag, a picture and a grid. onCreateView binds the views, creates the grid
 * adapters, then calls initAutoModel. initAutoModel starts two loads with no set order between
 * them: an OkHttp request whose parsed bean fills three entry tiles on the UI thread, and a
 * MainAutoAsyncTask whose callback first renders the map cached at Config.MAINDATA_SAVE and then,
 * when online, renders the fresh result and rewrites that cache. loadMainData stores each
 * section's list in a field chosen by its type and fills the rows in order; the banner list is
 * also published to AppContext.ads for bannerClick. Pull-to-refresh reruns initAutoModel, and
 * clicks on rows, banner slides and tiles open activities or post a MainMessageEvent on EventBus.
 */
package com.ixlerix.market.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.adapter.MainAutoAdGvBaseAdapter;
import com.ixlerix.market.adapter.MainAutoHotGameGvBaseAdapter;
import com.ixlerix.market.adapter.MainAutoOnlineGvBaseAdapter;
import com.ixlerix.market.adapter.MainAutoVideoGvBaseAdapter;
import com.ixlerix.market.asynctask.MainAutoAsyncTask;
import com.ixlerix.market.bean.NewHomeEntryIconBean;
import com.ixlerix.market.config.Config;
import com.ixlerix.market.eventbus.MainMessageEvent;
import com.ixlerix.market.interf.OnMainAutoResult;
import com.ixlerix.market.interf.OnMainJsonCallBack;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.ui.GameActivity;
import com.ixlerix.market.ui.GameCategoryActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.LocalVideoActivity;
import com.ixlerix.market.ui.OnlineActivity;
import com.ixlerix.market.ui.VideoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.views.Banner;
import com.ixlerix.market.views.MySwipefreshLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides handling tile clicks, the fragment implements OnMainAutoResult, and loadMainData also
 * calls setOnMainAutoResult directly to push a section's list into its adapter.
 */
public class MainFragment extends Fragment implements View.OnClickListener, OnMainAutoResult {

    /**
     * The four entry tiles; initView registers this fragment as their click listener, and onClick
     * switches on their view ids.
     */
    private RelativeLayout main_game, main_online_video, main_video, main_local_video;
    /**
     * Five row slots share one index n: its grid, picture, tag, "more" text, relative_main_n
     * container and mMainRecyclerviewN root are filled together by one case of loadMainData's row
     * counter.
     */
    private GridView mGvMainr1Show, mGvMainr2Show, mGvMainr3Show, mGvMainr4Show, mGvMainr5Show;
    private ImageView mImgMainr1Pic, mImgMainr2Pic, mImgMainr3Pic, mImgMainr4Pic, mImgMainr5Pic;
    private TextView mTvMainr1Tag, mTvMainr2Tag, mTvMainr3Tag, mTvMainr4Tag, mTvMainr5Tag, mTvMainr1More, mTvMainr2More,
            mTvMainr3More, mTvMainr4More, mTvMainr5More;
    /**
     * Row containers whose click listener is set by toMore; rowTag maps a clicked container back
     * to its tag TextView by reference.
     */
    private RelativeLayout relative_main_1;
    private RelativeLayout relative_main_2;
    private RelativeLayout relative_main_3;
    private RelativeLayout relative_main_4;
    private RelativeLayout relative_main_5;
    private MySwipefreshLayout swipeRefreshLayout;
    /**
     * Created once in initAutoCtrl and reused on every refresh; getAdapter returns these same
     * instances, so refreshed data replaces their contents rather than the adapters themselves.
     */
    private MainAutoAdGvBaseAdapter mMainAutoAdGvBaseAdapter;
    private MainAutoVideoGvBaseAdapter mMainAutoVideoGvBaseAdapter;
    /**
     * This one instance serves both online_block_view and special_movie_view, so a grid bound to
     * it shows whichever list setOnMainAutoResult set last.
     */
    private MainAutoOnlineGvBaseAdapter mMainAutoOnlineGvBaseAdapter;
    private MainAutoHotGameGvBaseAdapter mMainAutoHotGameGvBaseAdapter;
    /**
     * The server's nav icons and names replace those of game, video and local video in
     * initAutoModel; online_video and its label keep their layout values.
     */
    private ImageView game, video, online_video, local_video;
    private TextView game_tv, video_tv, online_video_tv, local_video_tv;
    //布局
    private View mMainRecyclerview1, mMainRecyclerview2, mMainRecyclerview3,
            mMainRecyclerview4, mMainRecyclerview5;
    //广告数据
    private List<Map<String, Object>> mAutoAdsItem;
    //影视数据
    private List<Map<String, Object>> mVideoItem;
    //在线影视
    private List<Map<String, Object>> mOnlineItem;

    //特别企划
    private List<Map<String, Object>> mSpecialItem;
    //热门游戏
    private List<Map<String, Object>> mHotGameItem;
    //首页广告试图
    private List<Map<String, Object>> mAdItem = new ArrayList<>();
    private List<Map<String, Object>> data;
    /**
     * Rebuilt for each banner_view section with one slot per banner entry; index j lines up with
     * bannerUrls entry j.
     */
    private String[] bannerTitles;
    private Banner banner;
    private List<String> bannerUrls;
    private String bannerString;
    /**
     * Holds the adsHref text after its first two characters, taken by bannerClick for hrefType 6.
     */
    private String categoryId;
    /**
     * Set by a row click just before toWhereByType reads it, so it always refers to the row that
     * was tapped.
     */
    private TextView mTvTappedTag;


    private int lastX;
    private int lastY;


    /**
     * Order matters: views must be bound before any load callback touches them, and adapters must
     * exist before loadMainData calls getAdapter and setDatas.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_main, container, false);
        initView(view);
        initAutoCtrl();
        initAutoModel();
        return view;
    }


    private void initView(View view) {
        game = (ImageView) view.findViewById(R.id.game);
        game_tv = (TextView) view.findViewById(R.id.game_tv);
        video = (ImageView) view.findViewById(R.id.video);
        video_tv = (TextView) view.findViewById(R.id.video_tv);
        online_video = (ImageView) view.findViewById(R.id.online_video);
        online_video_tv = (TextView) view.findViewById(R.id.online_video_tv);
        local_video = (ImageView) view.findViewById(R.id.local_video);
        local_video_tv = (TextView) view.findViewById(R.id.local_video_tv);
        mTvMainr1More = (TextView) view.findViewById(R.id.tv_mainr1_more);
        mTvMainr2More = (TextView) view.findViewById(R.id.tv_mainr2_more);
        mTvMainr3More = (TextView) view.findViewById(R.id.tv_mainr3_more);
        mTvMainr4More = (TextView) view.findViewById(R.id.tv_mainr4_more);
        mTvMainr5More = (TextView) view.findViewById(R.id.tv_mainr5_more);
        relative_main_1 = (RelativeLayout) view.findViewById(R.id.relative_main_1);
        relative_main_2 = (RelativeLayout) view.findViewById(R.id.relative_main_2);
        relative_main_3 = (RelativeLayout) view.findViewById(R.id.relative_main_3);
        relative_main_4 = (RelativeLayout) view.findViewById(R.id.relative_main_4);
        relative_main_5 = (RelativeLayout) view.findViewById(R.id.relative_main_5);
        mGvMainr1Show = (GridView) view.findViewById(R.id.gv_mainr1_show);
        mGvMainr2Show = (GridView) view.findViewById(R.id.gv_mainr2_show);
        mGvMainr3Show = (GridView) view.findViewById(R.id.gv_mainr3_show);
        mGvMainr4Show = (GridView) view.findViewById(R.id.gv_mainr4_show);
        mGvMainr5Show = (GridView) view.findViewById(R.id.gv_mainr5_show);
        mImgMainr1Pic = (ImageView) view.findViewById(R.id.img_mainr1_pic);
        mImgMainr2Pic = (ImageView) view.findViewById(R.id.img_mainr2_pic);
        mImgMainr3Pic = (ImageView) view.findViewById(R.id.img_mainr3_pic);
        mImgMainr4Pic = (ImageView) view.findViewById(R.id.img_mainr4_pic);
        mImgMainr5Pic = (ImageView) view.findViewById(R.id.img_mainr5_pic);
        mTvMainr1Tag = (TextView) view.findViewById(R.id.tv_mainr1_tag);
        mTvMainr2Tag = (TextView) view.findViewById(R.id.tv_mainr2_tag);
        mTvMainr3Tag = (TextView) view.findViewById(R.id.tv_mainr3_tag);
        mTvMainr4Tag = (TextView) view.findViewById(R.id.tv_mainr4_tag);
        mTvMainr5Tag = (TextView) view.findViewById(R.id.tv_mainr5_tag);
        mMainRecyclerview1 = view.findViewById(R.id.main_recyclerview1);
        mMainRecyclerview2 = view.findViewById(R.id.main_recyclerview2);
        mMainRecyclerview3 = view.findViewById(R.id.main_recyclerview3);
        mMainRecyclerview4 = view.findViewById(R.id.main_recyclerview4);
        mMainRecyclerview5 = view.findViewById(R.id.main_recyclerview5);
        banner = (Banner) view.findViewById(R.id.banner_main);


        main_game = (RelativeLayout) view.findViewById(R.id.main_game);
        main_online_video = (RelativeLayout) view.findViewById(R.id.main_online_video);
        main_video = (RelativeLayout) view.findViewById(R.id.main_video);
        main_local_video = (RelativeLayout) view.findViewById(R.id.main_local_video);
        main_game.setOnClickListener(this);
        main_online_video.setOnClickListener(this);
        main_video.setOnClickListener(this);
        main_local_video.setOnClickListener(this);


        // The spinner is cleared in three places: here when offline, at the end of the home-data
        // callback, and in setOnMainAutoResult; the nav-icon request never touches it.
        swipeRefreshLayout = (MySwipefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Offline, no load is started, so the spinner must be stopped here or it would
                // keep spinning; online, the home-data callback stops it.
                if (NetUtils.isNetworkConnected(getContext())) {
                    //重新请求数据
                    initAutoModel();
                } else {
                    Toast.makeText(getContext(), "您没有连接网络", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }


    /**
     * One adapter per content kind, all bound to the fragment's context; loadMainData later picks
     * among them by section type through getAdapter.
     */
    private void initAutoCtrl() {
        mMainAutoHotGameGvBaseAdapter = new MainAutoHotGameGvBaseAdapter(getContext());
        mMainAutoOnlineGvBaseAdapter = new MainAutoOnlineGvBaseAdapter(getContext());
        mMainAutoVideoGvBaseAdapter = new MainAutoVideoGvBaseAdapter(getContext());
        mMainAutoAdGvBaseAdapter = new MainAutoAdGvBaseAdapter(getContext());
    }

    /**
     * Runs on first creation and on each pull-to-refresh; the two requests are independent, so the
     * tile icons and the content rows may update in either order.
     */
    private void initAutoModel() {
        //网络请求分类图标数据
        String categoryIconUrl = "http://api.vrstore.example/api/v1/nav/home";
        // OkHttp runs this callback on a worker thread; a failed request is ignored, leaving the
        // tiles with their current icons and names.
        OkHttpUtil.enqueue(categoryIconUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only on success; a non-successful response is closed without
                // reading. The full body is logged at error level.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.e("home-->", "-->" + result);
                    final NewHomeEntryIconBean bean = JsonUtils.toBean(NewHomeEntryIconBean.class, result);
                    // getActivity is null once the fragment is detached, in which case the tile
                    // update is dropped instead of touching a dead view.
                    final Activity activity = getActivity();
                    if(bean != null && activity != null) {
                        // View and Glide calls are moved to the UI thread because this callback
                        // runs on a worker thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Entries 0, 1 and 2 of getM0 go to the game, video and local
                                // video tiles, so the list needs at least three entries; the
                                // drawable placeholder shows while each icon loads.
                                Glide.with(getContext()).
                                        load(bean.getM0().get(0).getNavIcon1()).
                                        placeholder(R.drawable.main_game).
                                        crossFade().into(game);
                                Glide.with(getContext()).
                                        load(bean.getM0().get(1).getNavIcon1()).
                                        placeholder(R.drawable.main_video).
                                        crossFade().into(video);
                                Glide.with(getContext()).
                                        load(bean.getM0().get(2).getNavIcon1()).
                                        placeholder(R.drawable.main_local_video).
                                        crossFade().into(local_video);
                                // Labels use the same three indices as the icons above, keeping
                                // each icon paired with its name.
                                game_tv.setText(bean.getM0().get(0).getNavName());
                                video_tv.setText(bean.getM0().get(1).getNavName());
                                local_video_tv.setText(bean.getM0().get(2).getNavName());
                            }
                        });
                    }
                } else {
                    response.close();
                }
            }
        });

		/* 开AsyncTask加载自动其他数据 */
        new MainAutoAsyncTask(getContext(), new OnMainJsonCallBack() {
            // Runs once per task with the freshly fetched map; the cached map is rendered first,
            // so rows show saved content right away and are then overwritten by the network
            // result.
            @Override
            public void setOnMainJsonCallBack(Map<String, Object> result) {
                /*读取缓存中自动数据，如果存在*/
                File saveFile = new File(Config.MAINDATA_SAVE);
                // With no cache file, only the network branch below can fill the rows.
                if (saveFile.exists()) {
                    Map<String, Object> mainMap = new HashMap<>();
                    ObjectInputStream input = null;
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(Config.MAINDATA_SAVE);
                        // Only classes whose names start with java.lang. or java.util. are
                        // resolved: a HashMap holding ArrayList, String and Double values passes,
                        // while any other class throws InvalidClassException, is caught below, and
                        // leaves mainMap empty so the cache is not rendered.
                        input = new ObjectInputStream(fis) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                String name = desc.getName();
                                if (!name.startsWith("java.lang.") && !name.startsWith("java.util.")) {
                                    throw new InvalidClassException(name, "Unexpected class in cached data");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        // A stream holding something other than a Map throws ClassCastException
                        // here, which the catch below also absorbs.
                        mainMap = (Map<String, Object>) input.readObject();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing the ObjectInputStream closes the file stream it wraps; fis is
                        // closed directly only when wrapping it failed, for example on a bad
                        // stream header.
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // mainMap is null when the saved object was itself null.
                    if (mainMap != null && mainMap.size() > 0) {
                        //加载数据
                        loadMainData(mainMap);
                    }
                }
                /*请求网络数据*/
                if (NetUtils.isNetworkConnected(getContext()) && result != null) {
                    if (result != null) {
                        //加载数据
                        loadMainData(result);
                    }

                    /*保存自动数据*/
                    ObjectOutputStream output = null;
                    // The cache is written only after the fresh data is rendered, so a write
                    // failure is printed and does not affect what is shown.
                    try {
                        // This overwrites the cache with a non-null task result, and runs only
                        // while a network connection is reported.
                        FileOutputStream fos = new FileOutputStream(Config.MAINDATA_SAVE);
                        output = new ObjectOutputStream(fos);
                        // The whole result graph must be serializable; otherwise a
                        // NotSerializableException is caught and the old cache file may be left
                        // truncated.
                        output.writeObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Runs whether or not the cache or the network produced any data, so every refresh
                // ends its spinner here.
                swipeRefreshLayout.setRefreshing(false);
            }
        }).execute("http://api.vrstore.example/api/v1/home/1");
    }

    /**
     * 加载数据
     *
     * @param result
     */
    private void loadMainData(Map<String, Object> result) {
        // "m" holds section descriptors and "item" holds each section's payload at the same index;
        // if either list is missing, nothing changes. Example: m = [banner_view, movie_block_view,
        // block_view] puts item[0] in the banner, item[1] in row 1 and item[2] in row 2.
        List<Object> mainMParse = (List<Object>) result.get("m");//主要
        List<Object> mainItemParse = (List<Object>) result.get("item");//次要
        if (mainItemParse != null && mainMParse != null) {
            // recj counts rendered rows: banner_view and unknown types do not use a row, and any
            // sections past the fifth row fall outside cases 0 to 4 and are ignored.
            int recj = 0;
            for (int i = 0; i < mainMParse.size(); i++) {

                Map<String, Object> m = (Map<String, Object>) mainMParse.get(i);
                //根据type
                String type = (String) m.get("type");
                // A switch on a String throws NullPointerException when it is null, so every "m"
                // entry needs a string "type".
                switch (type) {
                    case "banner_view":
                        //广告
                        mAutoAdsItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        //中心化数据，方便广告点击
                        AppContext.ads = mAutoAdsItem;
                        break;
                    case "ad_view":
                        //广告Gridviwitem
                        Map<String, Object> map = (Map<String, Object>) mainItemParse.get(i);
                        if (mAdItem.size() > 0) {
                            for (int k = 0; k < mAdItem.size(); k++) {
                                mAdItem.remove(k);
                            }
                        }
                        mAdItem.add(map);
                        break;
                    case "movie_block_view":

                        //影视数据
                        mVideoItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        break;
                    case "online_block_view":

                        //在线影视数据
                        mOnlineItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        break;
                    case "special_movie_view":

                        //特别企划数据=在线影视
                        mSpecialItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        break;
                    case "block_view":

                        //热门游戏
                        mHotGameItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        break;
                }
                // The second switch runs after the first so the field for this type is already
                // assigned when setOnMainAutoResult reads it.
                switch (type) {

                    case "ad_view":
                    case "movie_block_view":
                    case "online_block_view":
                    case "special_movie_view":
                    case "block_view":
                        String name = (String) m.get("name");
                        String more = (String) m.get("more");
                        if (recj < mainMParse.size()) {
                            // Example: types [banner_view, ad_view, movie_block_view] put ad_view
                            // in row 1 (recj 0) and movie_block_view in row 2 (recj 1), since the
                            // banner uses no row.
                            switch (recj++) {
                                case 0:
                                    mTvMainr1Tag.setText(name);
                                    mMainRecyclerview1.setVisibility(View.VISIBLE);
                                    // The adapter is bound before setOnMainAutoResult gives it
                                    // data; each of the five cases repeats the same steps for its
                                    // own row's views.
                                    mGvMainr1Show.setAdapter(getAdapter(type));
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type, mImgMainr1Pic, mGvMainr1Show, mTvMainr1Tag);
                                    toMore(type, more, mTvMainr1More, relative_main_1);
                                    break;
                                case 1:
                                    mTvMainr2Tag.setText(name);
                                    mMainRecyclerview2.setVisibility(View.VISIBLE);
                                    mGvMainr2Show.setAdapter(getAdapter(type));
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type, mImgMainr2Pic, mGvMainr2Show, mTvMainr2Tag);
                                    toMore(type, more, mTvMainr2More, relative_main_2);
                                    break;
                                case 2:
                                    mTvMainr3Tag.setText(name);
                                    mMainRecyclerview3.setVisibility(View.VISIBLE);
                                    mGvMainr3Show.setAdapter(getAdapter(type));
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type, mImgMainr3Pic, mGvMainr3Show, mTvMainr3Tag);
                                    toMore(type, more, mTvMainr3More, relative_main_3);
                                    break;
                                case 3:
                                    mTvMainr4Tag.setText(name);
                                    mMainRecyclerview4.setVisibility(View.VISIBLE);
                                    mGvMainr4Show.setAdapter(getAdapter(type));
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type, mImgMainr4Pic, mGvMainr4Show, mTvMainr4Tag);
                                    toMore(type, more, mTvMainr4More, relative_main_4);
                                    break;
                                case 4:
                                    mTvMainr5Tag.setText(name);
                                    mMainRecyclerview5.setVisibility(View.VISIBLE);
                                    mGvMainr5Show.setAdapter(getAdapter(type));
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type, mImgMainr5Pic, mGvMainr5Show, mTvMainr5Tag);
                                    toMore(type, more, mTvMainr5More, relative_main_5);
                                    break;

                            }
                        }
                        break;
                    case "banner_view":
                        //轮播图网址
                        bannerUrls = new ArrayList<>();
                        // Titles and image URLs are built from the same entries, so slide j shows
                        // adsImg and adsTitle from entry j.
                        bannerTitles = new String[mAutoAdsItem.size()];
                        for (int j = 0; j < mAutoAdsItem.size(); j++) {
                            //网址
                            bannerUrls.add((String) mAutoAdsItem.get(j).get("adsImg"));
                            bannerTitles[j] = (String) mAutoAdsItem.get(j).get("adsTitle");
                        }
                        banner.setBannerStyle(4);
                        banner.setIndicatorGravity(7);
                        banner.setBannerTitle(bannerTitles);
                        // Each slide's image is loaded through Glide into the view the Banner
                        // supplies.
                        banner.setImages(bannerUrls, new Banner.OnLoadImageListener() {
                            @Override
                            public void OnLoadImage(ImageView view, Object url) {
                                Glide.with(getContext()).load(url).into(view);
                            }
                        });

                        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {

                            @Override
                            public void OnBannerClick(View view, int position) {
                                //点击广告
                                bannerClick(position - 1);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * The "more" label is made visible only when the value is exactly "display"; otherwise it
     * keeps its current visibility. The row click listener is set either way and replaces any
     * earlier one.
     */
    private void toMore(final String type, String more, TextView textView, RelativeLayout relative_main_1) {
        if (more != null) {
            if ("display".equals(more)) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        relative_main_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's tag is recorded first because toWhereByType reads mTvTappedTag
                // to title the video screen.
                mTvTappedTag = rowTag(v);
                toWhereByType(type);
            }
        });
    }

    /**
     * Compares by reference; any view that is not row 1, 3, 4 or 5 gets row 2's tag.
     */
    private TextView rowTag(View row) {
        if (row == relative_main_1) return mTvMainr1Tag;
        if (row == relative_main_3) return mTvMainr3Tag;
        if (row == relative_main_4) return mTvMainr4Tag;
        if (row == relative_main_5) return mTvMainr5Tag;
        return mTvMainr2Tag;
    }

    /**
     * Ad rows hide their picture and tag and lay out in a single column; other rows show both
     * picture and tag.
     */
    private void isAdViewVisibility(String type, ImageView imageView, GridView gridView, TextView textView) {
        //判断是否是广告
        if ("ad_view".equals(type)) {
//如果是广告就不显示图片
            imageView.setVisibility(View.GONE);
//那就把他设置成一个
            gridView.setNumColumns(1);
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据不同的类型选择跳转到不同的界面
     *
     * @param type
     */
    private void toWhereByType(String type) {
        // An empty type opens nothing, and ad_view has no case here, so tapping an ad row does
        // nothing.
        if (!type.isEmpty()) {
            switch (type) {
                case "movie_block_view":
                    //进入对应界面
                    Intent moreVideoMain = new Intent(getContext(), VideoActivity.class);
                    // Whatever row was tapped, its tag travels under the "mTvMainr2Tag" key.
                    moreVideoMain.putExtra("首页","mainFragment");
                    // The tag of the tapped row is passed. An empty tag is
                    // replaced by a default title.
                    if(!"".equals(mTvTappedTag.getText())) {
                        moreVideoMain.putExtra("mTvMainr2Tag", mTvTappedTag.getText());

                    }else {
                        moreVideoMain.putExtra("mTvMainr2Tag","视频");
                    }
                    startActivity(moreVideoMain);

                    break;
                case "online_block_view":
                    //进入对应界面
                    startActivity(new Intent(getContext(), OnlineActivity.class));
                    break;
                case "special_movie_view":
                    //进入对应界面
                    startActivity(new Intent(getContext(), OnlineActivity.class));
                    break;
                case "block_view":
                    //进入对应界面
                    startActivity(new Intent(getContext(), GameActivity.class));

                    break;
            }
        }
    }

    /**
     * Returns null for an empty or unknown type; loadMainData only passes the five row types, all
     * of which map to an adapter.
     */
    private BaseAdapter getAdapter(String type) {
        BaseAdapter adapter = null;
        if (!type.isEmpty()) {
            switch (type) {
                case "ad_view":
                    adapter = mMainAutoAdGvBaseAdapter;
                    break;
                case "movie_block_view":
                    adapter = mMainAutoVideoGvBaseAdapter;
                    break;
                case "online_block_view":
                    adapter = mMainAutoOnlineGvBaseAdapter;
                    break;
                case "special_movie_view":
                    adapter = mMainAutoOnlineGvBaseAdapter;
                    break;
                case "block_view":
                    adapter = mMainAutoHotGameGvBaseAdapter;
                    break;
            }
        }
        return adapter;
    }

    @Override
    public void setOnMainAutoResult(String type) {
        if (!type.isEmpty()) {
            switch (type) {
                case "ad_view":
                    mMainAutoAdGvBaseAdapter.setDatas(mAdItem);
                    break;
                case "movie_block_view":
                    mMainAutoVideoGvBaseAdapter.setDatas(mVideoItem);
                    break;
                case "online_block_view":
                    mMainAutoOnlineGvBaseAdapter.setDatas(mOnlineItem);
                    break;
                case "special_movie_view":
                    // The special list goes into the same adapter instance as the online list.
                    mMainAutoOnlineGvBaseAdapter.setDatas(mSpecialItem);
                    break;
                case "block_view":
                    mMainAutoHotGameGvBaseAdapter.setDatas(mHotGameItem);
                    break;
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 广告点击跳转事件
     *
     * @param position
     */
    public void bannerClick(int position) {
        //首先进行判断
        if (AppContext.ads.size() == 0) {
            // With no banner data, clicks do nothing; offline clicks also do nothing because of
            // the network check below.
            return;
        }
        List<Map<String, Object>> ads = AppContext.ads;
        //检测是否有网络
        if (NetUtils.isNetworkConnected(getContext())) {
            // hrefType must be stored as a Double, as numbers parsed from JSON are; for example
            // 2.0 becomes 2 and selects the game page.
            int href = ((Double) ads.get(position).get("hrefType")).intValue();
            switch (href) {
                // Type 1 opens the link only when adsHref is non-empty and contains "http".
                case 1://1超链接（ads_href为其url地址）
                    //判断是否有链接
                    if ((String) ads.get(position).get("adsHref") != null) {
                        if (((String) ads.get(position).get("adsHref")).length() > 0 && ((String) ads.get(position).get("adsHref")).contains("http")) {
                            Intent intent = new Intent(getContext(), AdsdetailsActivity.class);
                            intent.putExtra("url", (String) ads.get(position).get("adsHref"));
                            startActivity(intent);
                        }
                    }
                    break;
                // Type 2 passes adsHref unchanged as the app id.
                case 2://2跳转至游戏ID页
                    if ((String) (ads.get(position).get("adsHref")) != null) {
                        Intent intentGame = new Intent(getContext(), GameInfoActivity.class);
                        intentGame.putExtra("appId", (String) ads.get(position).get("adsHref"));
                        startActivity(intentGame);
                    }
                    break;
                case 3://3跳转至广告电影ID
                    if ((String) (ads.get(position).get("adsHref")) != null) {
                        Intent intentVideo = new Intent(getContext(), VideoInfoActivity.class);
                        intentVideo.putExtra("movieId", (String) ads.get(position).get("adsHref"));
                        startActivity(intentVideo);
                    }
                    break;
                // Types 3 and 5 both open the movie detail screen with adsHref as the movie id.
                case 5://5跳转至广告电影ID
                    if ((String) (ads.get(position).get("adsHref")) != null) {
                        Intent intentVideo = new Intent(getContext(), VideoInfoActivity.class);
                        intentVideo.putExtra("movieId", (String) ads.get(position).get("adsHref"));
                        startActivity(intentVideo);
                    }
                    break;
                // The first character of adsHref picks the target and the text from index 2 on is
                // the category id: "1_25" opens GameCategoryActivity with categoryId "25", "2_25"
                // opens VideoActivity with bannerCategoryId "25", and any other first character
                // opens nothing.
                case 6:
                    String adsHrefType;
                    bannerString = "Banner";
                    if ((String) ads.get(position).get("adsHref") != null) {
                        if (((String) ads.get(position).get("adsHref")).length() > 0) {
                            adsHrefType = ((String) ads.get(position).get("adsHref")).substring(0, 1);
                            if ("1".equals(adsHrefType)) {
                                Intent intent = new Intent(getContext(), GameCategoryActivity.class);
                                intent.putExtra("banner", bannerString);
                                //Banner分类id
                                categoryId = ((String) ads.get(position).get("adsHref")).substring(2);
                                intent.putExtra("categoryId", categoryId);
                                intent.putExtra("categoryName", (String) ads.get(position).get("adsTitle"));
                                getContext().startActivity(intent);
                            } else if ("2".equals(adsHrefType)) {
                                Intent intent = new Intent(getContext(), VideoActivity.class);
                                intent.putExtra("banner",bannerString);
                                categoryId = ((String) ads.get(position).get("adsHref")).substring(2);
                                intent.putExtra("bannerCategoryId",categoryId);
                                intent.putExtra("bannerCategoryName", (String) ads.get(position).get("adsTitle"));
                                intent.putExtra("bannerObjectNameId",0);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * The game and video tiles post MainMessageEvent 2 and 1 to whatever subscriber handles them,
     * the online tile opens OnlineActivity, and each of these three needs a network; the local
     * video tile opens regardless.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One blank Intent is made per click and used only by the two cases that start an
        // activity.
        Intent intent = new Intent();
        switch (id) {
            case R.id.main_game:
                if (NetUtils.isNetworkConnected(getContext())) {
                    EventBus.getDefault().post(new MainMessageEvent(2));
                } else {
                    // The Snackbar is anchored to the tapped tile, so it shows in that tile's view
                    // hierarchy.
                    Snackbar.make(v, "您没有连接到网络！", Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.main_video:
                if (NetUtils.isNetworkConnected(getContext())) {
                    EventBus.getDefault().post(new MainMessageEvent(1));
                } else {
                    Snackbar.make(v, "您没有连接到网络！", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.main_online_video:
                if (NetUtils.isNetworkConnected(getContext())) {
                    intent.setClass(getContext(), OnlineActivity.class);
                    startActivity(intent);
                } else {
                    Snackbar.make(v, "您没有连接到网络！", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.main_local_video:
                intent.setClass(getContext(), LocalVideoActivity.class);
                startActivity(intent);
                break;
        }


    }

}
