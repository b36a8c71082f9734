/*
 * Builds the video home screen from a map that MainAutoAsyncTask fetches, with a banner, up to
 * five grid sections and one horizontal category list, and keeps the last good map in a file
 * cache. onCreateView looks up the views, creates one adapter per section type and starts a load;
 * pull-to-refresh starts another load when a network is connected. Each load first replays the
 * cached map through loadMainData, then, when online with a result, renders the fresh map and
 * saves it. loadMainData pairs each entry of the "m" list with the same index of the "item" list,
 * stores the items in fields by type and fills numbered slots in order. Click handlers later read
 * those fields, and a static copy of the banner list, to open list or detail screens.
 */
package com.ixlerix.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixlerix.market.adapter.MainAutoOnlineGvBaseAdapter;
import com.ixlerix.market.adapter.MainVideoCategoryRecAdapter;
import com.ixlerix.market.adapter.MainVideoNewGvAdapter;
import com.ixlerix.market.asynctask.MainAutoAsyncTask;
import com.ixlerix.market.config.Config;
import com.ixlerix.market.interf.OnMainAutoResult;
import com.ixlerix.market.interf.OnMainJsonCallBack;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.VideoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.views.Banner;
import com.ixlerix.market.views.MySwipefreshLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing OnMainAutoResult lets loadMainData call setOnMainAutoResult directly to push a
 * section's stored items into its adapter.
 */
public class MainVideoFragment extends Fragment implements OnMainAutoResult {
    private Banner banner;
    /**
     * Banner titles and image URLs are parallel by index and are rebuilt from mAutoAdsItem each
     * time a banner_view section is rendered.
     */
    private String[] bannerTitles;
    private List<String> bannerUrls;
    private RecyclerView mRecyclerView;
    private MainAutoOnlineGvBaseAdapter mMainAutoOnlineGvBaseAdapter;
    private MainAutoAdGvBaseAdapter mMainAutoAdGvBaseAdapter;

    /**
     * Slots 1 to 5 each have a grid, a tag, a "more" label, a picture, a container and a clickable
     * header, and loadMainData hands them out in order to grid-type sections.
     */
    private GridView mGvMainr1Show;
    private TextView mTvMainr1Tag;
    private TextView mTvMainr1More;
    private TextView mTvMainr2Tag;
    private GridView mGvMainr2Show;
    private TextView mTvMainr2More;
    private TextView mTvMainr3Tag;
    private GridView mGvMainr3Show;
    private TextView mTvMainr3More;
    private TextView mTvMainr4Tag;
    private GridView mGvMainr4Show;
    private TextView mTvMainr4More;
    private TextView mTvMainr5Tag;
    private GridView mGvMainr5Show;
    private TextView mTvMainr5More;
    /**
     * The unnumbered tag, "more", picture and container views belong to the single horizontal
     * category section.
     */
    private TextView mTvMainrTag;
    private TextView mTvMainrMore;

    private MainVideoCategoryRecAdapter mainVideoCategoryGvAdapter;
    private MySwipefreshLayout swipeRefreshLayout;
    private View mMainRecyclerview1;
    private View mMainRecyclerview2;
    private View mMainRecyclerview3;
    private View mMainRecyclerview4;
    private View mMainRecyclerview5;
    private View mMainRecyclerview;
    private RelativeLayout relative_main_1;
    private RelativeLayout relative_main_2;
    private RelativeLayout relative_main_3;
    private RelativeLayout relative_main_4;
    private RelativeLayout relative_main_5;

    private RelativeLayout relative_main;

    private ImageView mImgMainr1Pic;
    private ImageView mImgMainr2Pic;
    private ImageView mImgMainr3Pic;
    private ImageView mImgMainr4Pic;
    private ImageView mImgMainr5Pic;
    private ImageView mImgMainrPic;

    /**
     * Each list holds the items of the latest section of its type and is overwritten on every
     * load, cached or fresh.
     */
    private List<Map<String, Object>> mAutoAdsItem;
    private List<Map<String, Object>> mSpecialItem;
    /**
     * Created up front because the ad_view branch calls size() on it. It is only emptied and
     * appended to, never replaced.
     */
    private List<Map<String, Object>> mAdItem = new ArrayList<>();
    private List<Map<String, Object>> mVideoCategoryItem;
    private List<Map<String, Object>> mVideoNewItem;

    private MainVideoNewGvAdapter mainVideoNewGvAdapter;
    /**
     * Set by a header click just before toWhereByType reads its text.
     */
    private TextView mTvClickedTag;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because initAutoCtrl uses mRecyclerView. initAutoModel runs last
        // because its callback uses the views and the adapters.
        View view = inflater.inflate(R.layout.content_main_video, container, false);
        initView(view);
        initAutoCtrl();
        initAutoModel();
        return view;
    }

    private void initView(View view) {
        mTvMainr1More = (TextView) view.findViewById(R.id.tv_mainr1_more);
        mTvMainr2More = (TextView) view.findViewById(R.id.tv_mainr2_more);
        mTvMainr3More = (TextView) view.findViewById(R.id.tv_mainr3_more);
        mTvMainr4More = (TextView) view.findViewById(R.id.tv_mainr4_more);
        mTvMainr5More = (TextView) view.findViewById(R.id.tv_mainr5_more);
        mTvMainrMore = (TextView) view.findViewById(R.id.tv_mainr_more);

        relative_main_1 = (RelativeLayout) view.findViewById(R.id.relative_main_1);
        relative_main_2 = (RelativeLayout) view.findViewById(R.id.relative_main_2);
        relative_main_3 = (RelativeLayout) view.findViewById(R.id.relative_main_3);
        relative_main_4 = (RelativeLayout) view.findViewById(R.id.relative_main_4);
        relative_main_5 = (RelativeLayout) view.findViewById(R.id.relative_main_5);
        relative_main = (RelativeLayout) view.findViewById(R.id.relative_main);

        mGvMainr1Show = (GridView) view.findViewById(R.id.gv_mainr1_show);
        mGvMainr2Show = (GridView) view.findViewById(R.id.gv_mainr2_show);
        mGvMainr3Show = (GridView) view.findViewById(R.id.gv_mainr3_show);
        mGvMainr4Show = (GridView) view.findViewById(R.id.gv_mainr4_show);
        mGvMainr5Show = (GridView) view.findViewById(R.id.gv_mainr5_show);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_main_horizontal);
        mImgMainr1Pic = (ImageView) view.findViewById(R.id.img_mainr1_pic);
        mImgMainr2Pic = (ImageView) view.findViewById(R.id.img_mainr2_pic);
        mImgMainr3Pic = (ImageView) view.findViewById(R.id.img_mainr3_pic);
        mImgMainr4Pic = (ImageView) view.findViewById(R.id.img_mainr4_pic);
        mImgMainr5Pic = (ImageView) view.findViewById(R.id.img_mainr5_pic);
        mImgMainrPic = (ImageView) view.findViewById(R.id.img_mainr_pic);

        mTvMainr1Tag = (TextView) view.findViewById(R.id.tv_mainr1_tag);
        mTvMainr2Tag = (TextView) view.findViewById(R.id.tv_mainr2_tag);
        mTvMainr3Tag = (TextView) view.findViewById(R.id.tv_mainr3_tag);
        mTvMainr4Tag = (TextView) view.findViewById(R.id.tv_mainr4_tag);
        mTvMainr5Tag = (TextView) view.findViewById(R.id.tv_mainr5_tag);
        mTvMainrTag = (TextView) view.findViewById(R.id.tv_mainr_tag);

        mMainRecyclerview1 = view.findViewById(R.id.main_recyclerview1);
        mMainRecyclerview2 = view.findViewById(R.id.main_recyclerview2);
        mMainRecyclerview3 = view.findViewById(R.id.main_recyclerview3);
        mMainRecyclerview4 = view.findViewById(R.id.main_recyclerview4);
        mMainRecyclerview5 = view.findViewById(R.id.main_recyclerview5);
        mMainRecyclerview = view.findViewById(R.id.main_recyclerview_horizontal);
        banner = (Banner) view.findViewById(R.id.banner_main_video);
        swipeRefreshLayout = (MySwipefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // When offline, no load runs, so the spinner has to be stopped here. After a load,
                // the load's callback stops it.
                if (NetUtils.isNetworkConnected(getContext())) {
                    initAutoModel();
                } else {
                    Toast.makeText(getContext(), "您没有连接网络", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initAutoCtrl() {
        // One adapter per type is created once here and reused across all loads; getAdapter and
        // setOnMainAutoResult both return or feed these same instances.
        mMainAutoOnlineGvBaseAdapter = new MainAutoOnlineGvBaseAdapter(getContext());
        mMainAutoAdGvBaseAdapter = new MainAutoAdGvBaseAdapter(getContext());
        mainVideoCategoryGvAdapter = new MainVideoCategoryRecAdapter(getContext());
        mainVideoNewGvAdapter = new MainVideoNewGvAdapter(getContext());

        // 创建一个线性布局管理器
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        // 设置布局管理器
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(lm);
    }

    private void initAutoModel() {
        // The callback receives the parsed result map, which may be null; the cache is read and
        // shown before the fresh result is handled.
        new MainAutoAsyncTask(getContext(), new OnMainJsonCallBack() {
            @Override
            public void setOnMainJsonCallBack(Map<String, Object> result) {
                File folder = new File(Config.MAINVIDEO_SAVE);
                // The cache is read only when the cache file already exists.
                if (folder.exists()) {
                    // Starts as an empty map so that a read that throws before assignment leaves
                    // size 0 and the cached render is skipped.
                    Map<String, Object> map = new HashMap<>();
                    ObjectInputStream ois = null;
                    try {
                        FileInputStream fis = new FileInputStream(Config.MAINVIDEO_SAVE);
                        ois = new ObjectInputStream(fis);
                        // The generic cast is unchecked; a file holding a non-Map object throws
                        // ClassCastException, which the catch below absorbs.
                        map = (Map<String, Object>) ois.readObject();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (ois != null) {
                            try {
                                ois.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A cache file holding null reads back as null, which is why null is
                    // checked here as well as empty.
                    if (map != null && map.size() > 0) {
                        // Rendering the cache first fills the screen early. The fresh render
                        // afterwards starts again at slot 1, because the slot counter is local to
                        // each loadMainData call, so it overwrites these slots.
                        loadMainData(map);
                    }
                }
                // Saving happens only while connected and only for a non-null result, which
                // replaces the previous cache.
                if (NetUtils.isNetworkConnected(getContext()) && result != null) {
                    if (result != null) {
                        loadMainData(result);
                    }
                    ObjectOutputStream out = null;
                    try {
                        // Opening the stream truncates the old cache file, so a write that fails
                        // midway leaves a broken file that the next read fails on and skips.
                        FileOutputStream fos = new FileOutputStream(Config.MAINVIDEO_SAVE);
                        out = new ObjectOutputStream(fos);
                        out.writeObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Runs on every callback, including when neither the cache nor the result was
                // rendered, so the spinner cannot stay on after a load.
                swipeRefreshLayout.setRefreshing(false);
            }
        }).execute("http://api.store.example/api/v1/movie/home/1");
    }

    /**
     * Example: "m" types [banner_view, special_movie_view, category_block_view, movie_block_view]
     * give the banner, then special items in slot 1, the horizontal category list, and movie items
     * in slot 2. banner_view and category_block_view never use a numbered slot.
     */
    private void loadMainData(Map<String, Object> result) {
        List<Object> mainMParse = (List<Object>) result.get("m");
        List<Object> mainItemParse = (List<Object>) result.get("item");
        // Both lists are required; if either key is missing the screen is left as it was.
        if (mainItemParse != null && mainMParse != null) {
            // Counts only special, ad and movie sections and picks the next numbered slot, 0 being
            // slot 1.
            int recj = 0;
            for (int i = 0; i < mainMParse.size(); i++) {
                Map<String, Object> m = (Map<String, Object>) mainMParse.get(i);
                String type = (String) m.get("type");
                // Each "m" entry needs a non-null String "type", since switching on a null String
                // throws NullPointerException. The "item" entry at the same index must match the
                // cast used for that type.
                switch (type) {
                    case "banner_view":
                        mAutoAdsItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        // Published statically so that bannerClick reads the same list the banner
                        // was built from.
                        AppContext.ads_main_video = mAutoAdsItem;

                        break;
                    case "special_movie_view":
                        mSpecialItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        break;
                    case "ad_view":
                        // An ad_view entry is one map rather than a list, so it is wrapped into
                        // mAdItem for the ad grid.
                        Map<String, Object> map = (Map<String, Object>) mainItemParse.get(i);
                        if (mAdItem.size() > 0) {
                            for (int k = 0; k < mAdItem.size(); k++) {
                                mAdItem.remove(k);
                            }
                        }
                        mAdItem.add(map);
                        break;
                    case "category_block_view":
                        mVideoCategoryItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        break;
                    case "movie_block_view":
                        mVideoNewItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        break;
                }
                // Runs after the storing switch, so the field for this index is already set when
                // the section is drawn.
                switch (type) {
                    case "special_movie_view":
                    case "ad_view":
                    case "movie_block_view":
                        String name = (String) m.get("name");
                        String more = (String) m.get("more");
                        // When a sixth grid section arrives, recj is 5 and no case matches, so
                        // that section is not shown, though recj still increments.
                        if (recj < mainMParse.size()) {
                            switch (recj++) {
                                case 0:
                                    mTvMainr1Tag.setText(name);
                                    mMainRecyclerview1.setVisibility(View.VISIBLE);
                                    mGvMainr1Show.setAdapter(getAdapter(type));
                                    // Pushes the field stored by the first switch into the adapter
                                    // just attached to this slot's grid.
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
                        bannerUrls = new ArrayList<>();
                        // The array is sized to the item count so that titles and URLs line up
                        // with the ads by index.
                        bannerTitles = new String[mAutoAdsItem.size()];
                        for (int i2 = 0; i2 < mAutoAdsItem.size(); i2++) {
                            bannerUrls.add((String) mAutoAdsItem.get(i2).get("adsImg"));
                            bannerTitles[i2] = (String) mAutoAdsItem.get(i2).get("adsTitle");
                        }
                        banner.setBannerStyle(4);
                        banner.setIndicatorGravity(7);
                        banner.setBannerTitle(bannerTitles);
                        banner.setImages(bannerUrls, new Banner.OnLoadImageListener() {
                            @Override
                            public void OnLoadImage(ImageView view, Object url) {
                                // Glide loads each banner URL into the page image view that the
                                // Banner supplies.
                                Glide.with(getContext()).load(url).into(view);
                            }
                        });
                        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(View view, int position) {
                                // The ad index is the click position minus one, so position 1
                                // opens the first ad in AppContext.ads_main_video.
                                bannerClick(position - 1);
                            }
                        });
                        break;
                    case "category_block_view":
                        String name_horizontal = (String) m.get("name");
                        String s = (String) m.get("more");
                        mTvMainrTag.setText(name_horizontal);
                        mMainRecyclerview.setVisibility(View.VISIBLE);
                        // The category section uses the RecyclerView adapter directly because
                        // getAdapter only returns BaseAdapter grids.
                        mRecyclerView.setAdapter(mainVideoCategoryGvAdapter);
                        setOnMainAutoResult(type);
                        mImgMainrPic.setVisibility(View.VISIBLE);
                        mTvMainrTag.setVisibility(View.VISIBLE);
                        break;
                }

            }
        }

    }

    /**
     * The "more" flag only controls the label's visibility. The header click is attached in every
     * case and routes by type.
     */
    private void toMore(final String type, String more, TextView textView, RelativeLayout relative_main_1) {
        // Only the exact value "display" shows the label; null or any other value leaves its
        // visibility as it was.
        if (more != null && "display".equals(more)) {
            textView.setVisibility(View.VISIBLE);
        }
        relative_main_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked header's tag is recorded first because toWhereByType reads
                // mTvClickedTag for movie sections.
                mTvClickedTag = tagOf(v);
                toWhereByType(type);
            }
        });
    }


    /**
     * Maps a clicked header back to the tag of its slot by identity. Any view that is not header 2
     * to 5 falls back to slot 1's tag.
     */
    private TextView tagOf(View header) {
        if (header == relative_main_2) return mTvMainr2Tag;
        if (header == relative_main_3) return mTvMainr3Tag;
        if (header == relative_main_4) return mTvMainr4Tag;
        if (header == relative_main_5) return mTvMainr5Tag;
        return mTvMainr1Tag;
    }

    /**
     * Ad sections drop the picture and tag and show their grid in one column. Other types only
     * re-show the picture and tag and leave the column count unchanged.
     */
    private void isAdViewVisibility(String type, ImageView imageView, GridView gridView, TextView textView) {
        if ("ad_view".equals(type)) {
            imageView.setVisibility(View.GONE);
            gridView.setNumColumns(1);
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Types with no case here, such as ad_view, make a header click do nothing.
     */
    private void toWhereByType(String type) {
        if (!type.isEmpty()) {
            switch (type) {
                case "special_movie_view":
                    startActivity(new Intent(getContext(), VideoActivity.class));
                    break;
                case "category_block_view":
                    startActivity(new Intent(getContext(), VideoActivity.class));
                    break;
                case "movie_block_view":
                    Intent moreVideoVideo = new Intent(getContext(), VideoActivity.class);
                    // Tells VideoActivity which screen opened it, keyed by a fixed string.
                    moreVideoVideo.putExtra("视频", "MainVideoFragment");
                    // This sends the tag text of the movie section that was tapped.
                    if (!"".equals(mTvClickedTag.getText())) {
                        moreVideoVideo.putExtra("最新精品", mTvClickedTag.getText());
                    }else {
                        // An empty tag falls back to the same literal that is used as the extra
                        // key.
                        moreVideoVideo.putExtra("最新精品", "最新精品");
                    }
                    startActivity(moreVideoVideo);
                    break;
            }
        }
    }

    /**
     * Returns null for banner_view and category_block_view; loadMainData only calls it for the
     * three grid types.
     */
    private BaseAdapter getAdapter(String type) {
        BaseAdapter adapter = null;
        if (!type.isEmpty()) {
            switch (type) {
                case "special_movie_view":
                    adapter = mMainAutoOnlineGvBaseAdapter;
                    break;
                case "ad_view":
                    adapter = mMainAutoAdGvBaseAdapter;
                    break;
                case "movie_block_view":
                    adapter = mainVideoNewGvAdapter;
                    break;

            }
        }

        return adapter;
    }

    /**
     * Hands the stored list for the type to its one shared adapter, so a refresh replaces the data
     * of every grid using that adapter.
     */
    @Override
    public void setOnMainAutoResult(String type) {
        if (!type.isEmpty()) {
            switch (type) {
                case "special_movie_view":
                    mMainAutoOnlineGvBaseAdapter.setDatas(mSpecialItem);
                    break;
                case "ad_view":
                    mMainAutoAdGvBaseAdapter.setDatas(mAdItem);
                    break;
                case "category_block_view":
                    mainVideoCategoryGvAdapter.setDatas(mVideoCategoryItem);
                    break;
                case "movie_block_view":
                    mainVideoNewGvAdapter.setDatas(mVideoNewItem);
                    break;
            }
            // Stops the spinner for any non-empty type, including types with no case above.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Does nothing when the static banner list is empty or the network is disconnected; the index
     * must be in range for the list.
     */
    public void bannerClick(int position) {
        if (AppContext.ads_main_video.size() != 0) {
            List<Map<String, Object>> ads_main_video = AppContext.ads_main_video;
            String adsHref = (String) ads_main_video.get(position).get("adsHref");
            if (NetUtils.isNetworkConnected(getContext())) {
                // hrefType is expected as a Double, as numbers in the parsed map are, and the cast
                // throws for any other type. Example: 3.0 becomes 3 and opens VideoInfoActivity.
                int href = ((Double) ads_main_video.get(position).get("hrefType")).intValue();
                switch (href) {
                    case 1:
                        // Only non-empty hrefs containing "http" open AdsdetailsActivity;
                        // otherwise the click is ignored.
                        if (adsHref != null && adsHref.length() > 0 && adsHref.contains("http")) {
                            Intent intent = new Intent(getContext(), AdsdetailsActivity.class);
                            intent.putExtra("url", adsHref);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        Intent intentGame = new Intent(getContext(), GameInfoActivity.class);
                        intentGame.putExtra("appId", adsHref);
                        startActivity(intentGame);
                        break;
                    case 3:
                    // Types 3 and 5 both open the video detail screen with adsHref as the movieId;
                    // any unlisted type is ignored.
                    case 5:
                        Intent intentVideo = new Intent(getContext(), VideoInfoActivity.class);
                        intentVideo.putExtra("movieId", adsHref);
                        startActivity(intentVideo);
                        break;
                }
            }
        }
    }

}
