/*
 * Builds a game home screen from a map whose "m" list describes blocks and whose "item" list holds
 * each block's data at the same index. onCreateView binds the views, creates the adapters once,
 * then runs MainAutoAsyncTask. Its callback first draws any map cached in Config.MAIN_GAME_SAVE,
 * read through a class allow-list, and then draws the network result and rewrites the cache with
 * it. loadMainData stores each block's data in a field by type, then fills up to five grid slots
 * in order, the horizontal category row or the banner. Pull-to-refresh reruns the same load, and
 * banner taps open detail screens chosen by hrefType.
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
import com.ixlerix.market.adapter.MainGameCategoryRecAdapter;
import com.ixlerix.market.adapter.MainGameNewGvAdapter;
import com.ixlerix.market.asynctask.MainAutoAsyncTask;
import com.ixlerix.market.config.Config;
import com.ixlerix.market.interf.OnMainAutoResult;
import com.ixlerix.market.interf.OnMainJsonCallBack;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.ui.GameActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.NetUtils;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnMainAutoResult so that, after a block is placed, setOnMainAutoResult can push the
 * list stored for that type into its adapter.
 */
public class MainGameFragment extends Fragment implements OnMainAutoResult {

    private Banner banner;
    /**
     * Banner captions, filled by index from mAutoAdsItem so that bannerTitles[i] matches
     * bannerUrls.get(i).
     */
    private String[] bannerTitles;
    private List<String> bannerUrls;
    private ImageView mImgMainr1Pic;
    private ImageView mImgMainr2Pic;
    private ImageView mImgMainr3Pic;
    private ImageView mImgMainr4Pic;
    private ImageView mImgMainr5Pic;
    private ImageView mImgMainrPic;
    private RecyclerView mRecyclerView;

    private TextView mTvMainr1More;
    private TextView mTvMainr2More;
    private TextView mTvMainr3More;
    private TextView mTvMainr4More;
    private TextView mTvMainr5More;
    private TextView mTvMainrMore;

    private TextView mTvMainr1Tag;
    private TextView mTvMainr2Tag;
    private TextView mTvMainr3Tag;
    private TextView mTvMainr4Tag;
    private TextView mTvMainr5Tag;
    private TextView mTvMainrTag;
    private MySwipefreshLayout swipeRefreshLayout;
    private RelativeLayout relative_main;
    private RelativeLayout relative_main_1;
    private RelativeLayout relative_main_2;
    private RelativeLayout relative_main_3;
    private RelativeLayout relative_main_4;
    private RelativeLayout relative_main_5;

    private GridView mGvMainr1Show;
    private GridView mGvMainr2Show;
    private GridView mGvMainr3Show;
    private GridView mGvMainr4Show;
    private GridView mGvMainr5Show;

    /**
     * Per-type block data assigned by loadMainData. These lists stay null until a block of that
     * type arrives.
     */
    private List<Map<String,Object>> mAutoAdsItem;
    private List<Map<String,Object>> mSpecialItem;
    private List<Map<String,Object>> mGameCategoryItem;
    private List<Map<String,Object>> mGameNewItem;
    /**
     * Created up front, unlike the lists above, because the ad_view branch calls size() and add()
     * on it before anything else could create it.
     */
    private List<Map<String,Object>> mAdItem = new ArrayList<>();
    private MainAutoOnlineGvBaseAdapter mMainAutoOnlineGvBaseAdapter;
    private MainAutoAdGvBaseAdapter mMainAutoAdGvBaseAdapter;
    private MainGameCategoryRecAdapter mainGameCategoryGvAdapter;
    private MainGameNewGvAdapter mainGameNewGvAdapter;

    /**
     * Block containers. loadMainData sets each one VISIBLE when it fills that block.
     */
    private View mMainRecyclerview1;
    private View mMainRecyclerview2;
    private View mMainRecyclerview3;
    private View mMainRecyclerview4;
    private View mMainRecyclerview5;
    private View mMainRecyclerview;

    /**
     * Exact class names that resolveClass accepts when the cache is read. Any other class,
     * including subclasses or other collection types, throws InvalidClassException and the cached
     * pass is skipped. java.lang.Number is listed because deserializing Integer, Double and the
     * like also resolves their superclass descriptor. Double must stay listed because bannerClick
     * reads hrefType as a Double.
     */
    private static final Set<String> CACHE_CLASSES = new HashSet<String>(Arrays.asList(
            "java.lang.String", "java.lang.Boolean", "java.lang.Character", "java.lang.Number",
            "java.lang.Integer", "java.lang.Long", "java.lang.Double", "java.lang.Float",
            "java.lang.Short", "java.lang.Byte", "java.math.BigDecimal", "java.math.BigInteger",
            "java.util.HashMap", "java.util.LinkedHashMap", "java.util.TreeMap",
            "java.util.ArrayList", "java.util.LinkedList"));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initAutoCtrl needs mRecyclerView from initView, and the callback in
        // initAutoModel uses the adapters and swipeRefreshLayout set up by the two calls before
        // it.
        View view = inflater.inflate(R.layout.content_main_game,container,false);
        initView(view);
        initAutoCtrl();
        initAutoModel();
        return view;
    }

    /**
     * Looks up six parallel sets of views: five numbered grid slots (1 to 5) that loadMainData
     * fills in order, plus the unnumbered set for the horizontal category row.
     */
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

        banner = (Banner) view.findViewById(R.id.banner_main_game);

        swipeRefreshLayout = (MySwipefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        //设置刷新加载动画的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
               R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        //刷新的点击事件的接口回调
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When online, the task's callback turns the spinner off. When offline, no task
                // starts, so the spinner has to be stopped here or it keeps spinning.
                if (NetUtils.isNetworkConnected(getContext())) {
                    initAutoModel();
                } else {
                    Toast.makeText(getContext(), "您没有连接网络", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

    }



    /**
     * The adapters are created once and reused on every refresh. loadMainData attaches them to
     * views, and setOnMainAutoResult only replaces their data.
     */
    private void initAutoCtrl() {
        mMainAutoOnlineGvBaseAdapter = new MainAutoOnlineGvBaseAdapter(getContext());
        mMainAutoAdGvBaseAdapter = new MainAutoAdGvBaseAdapter(getContext());

        mainGameCategoryGvAdapter = new MainGameCategoryRecAdapter(getContext());
        mainGameNewGvAdapter = new MainGameNewGvAdapter(getContext());

        /** 设置recyclerView 为水平布局 **/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Starts a new task on each call, from onCreateView and from each online refresh. The callback
     * may draw twice: first the cache, then the network result.
     */
    private void initAutoModel() {
        new MainAutoAsyncTask(getContext(), new OnMainJsonCallBack() {
            @Override
            public void setOnMainJsonCallBack(Map<String, Object> result) {
                //加载本地数据
                File saveFile = new File(Config.MAIN_GAME_SAVE);
                // The cache is read whenever the file exists. Cached blocks are
                // drawn first, and loadMainData(result) below then overwrites the same views when
                // the network is up.
                if(saveFile.exists()){
                    // Starts as an empty map, so a failed read leaves size() at 0 and the cached
                    // pass is skipped. The null check below covers a file that holds a serialized
                    // null.
                    Map<String, Object> mainMap = new HashMap<String, Object>();
                    ObjectInputStream ois = null;
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(Config.MAIN_GAME_SAVE);
                        // This anonymous subclass checks each class descriptor against
                        // CACHE_CLASSES before the normal resolution runs, so disallowed classes
                        // are rejected before they load.
                        ois = new ObjectInputStream(fis) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                if (!CACHE_CLASSES.contains(desc.getName())) {
                                    throw new InvalidClassException(desc.getName(), "Unexpected class in cache");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        // If the top-level object is an allowed class that is not a Map, for
                        // example an ArrayList, this cast throws ClassCastException. The catch
                        // below takes it and mainMap stays empty.
                        mainMap = (Map<String, Object>) ois.readObject();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (ois != null) try {
                            ois.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Closing ois also closes fis. fis is closed directly only when the
                        // ObjectInputStream constructor failed, for example on a bad stream
                        // header, which leaves ois null.
                        if (ois == null && fis != null) try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    if(mainMap != null && mainMap.size()>0){
                        loadMainData(mainMap);
                    }

                }
                //是否联网刷新数据
                if(NetUtils.isNetworkConnected(getContext()) && result != null){
                    //加载网络数据
                    if(result != null) {
                        loadMainData(result);
                    }

                    //保存网络数据
                    ObjectOutputStream oos = null;
                    try {
                        // FileOutputStream truncates the file before writing. A failure mid-write
                        // leaves a partial file, and the next read fails inside the catch and
                        // shows nothing cached. A null result is not written.
                        FileOutputStream fos = new FileOutputStream(Config.MAIN_GAME_SAVE);
                        // Closing oos in the finally block also closes fos underneath it.
                        oos = new ObjectOutputStream(fos);
                        oos.writeObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (oos != null)
                            try {
                                oos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
                // Ends the pull-to-refresh animation once both passes have run, whether or not
                // either one loaded anything.
                swipeRefreshLayout.setRefreshing(false);


            }

        }).execute("http://api.appmarket.example/api/v1/app/home/1");
    }



    /**
     * A first switch stores item[i] by the type of m[i]. A second switch then places the block.
     * recj counts grid blocks placed so far and picks the next slot. Example: types [banner_view,
     * block_view, category_block_view, ad_view] give the banner, block_view in slot 1 (recj 0),
     * the category row, and ad_view in slot 2 (recj 1). recj restarts at 0 on each call, so the
     * network pass refills the slots the cached pass used. A sixth grid block finds no case and is
     * not shown.
     */
    private void loadMainData(Map<String, Object> result) {
        // items 和 父 main 顺序对应
        List<Map<String, Object>> mainMParse = ( List<Map<String, Object>>) result.get("m");
        List<Object> mainItemParse = (List<Object>) result.get("item");
        // Both lists are required. If either is missing, nothing on screen changes.
        if (!(mainItemParse == null || mainMParse == null)){
            int recj = 0;
            for(int i=0;i<mainMParse.size();i++){
                Map<String, Object> m = mainMParse.get(i);
                String type = (String) m.get("type");
                switch (type){
                    case "banner_view": {
                        mAutoAdsItem = (List<Map<String, Object>>) mainItemParse.get(i);
                        // Shared through AppContext so that bannerClick can look up a tapped ad by
                        // index without this map.
                        AppContext.ads_main_game = mAutoAdsItem;
                    }  break;
                    case "category_block_view":{
                        mGameCategoryItem = (List<Map<String, Object>>) mainItemParse.get(i);
                    }  break;
                    case "special_movie_view":{
                        mSpecialItem = (List<Map<String, Object>>) mainItemParse.get(i);
                    }  break;
                    case "block_view":{
                        mGameNewItem = (List<Map<String, Object>>) mainItemParse.get(i);
                    }  break;
                    case "ad_view": {
                        // Here the block data is a single map rather than a list. It is put into
                        // mAdItem so the ad adapter receives a list like the other grid adapters.
                        Map<String, Object> map = (Map<String, Object>) mainItemParse.get(i);
                        //mAdItem只留最新的广告
                        if (mAdItem.size() > 0) {
                            for (int k = 0;k<mAdItem.size();k++){
                                mAdItem.remove(k);
                            }
                        }
                        mAdItem.add(map);
                    } break;
                    default:
                        break;
                }
                //写在外面的原因是因为上面需要循环获取数据集合
                switch (type){
                    case "ad_view":
                    case "special_movie_view":
                    case "block_view": {
                        String name = (String) m.get("name");//名称
                        final String more = (String) m.get("more");//是否显示more
                        if(recj < mainMParse.size()) {
                            switch (recj) {
                                case 0:{
                                    mTvMainr1Tag.setText(name);
                                    mMainRecyclerview1.setVisibility(View.VISIBLE);
                                    // The adapter is attached before setOnMainAutoResult gives it
                                    // data. Because adapters are shared per type, two blocks of
                                    // the same type would show the same list.
                                    mGvMainr1Show.setAdapter(getAdapter(type));
                                    // recj advances only when a slot is actually filled, so the
                                    // category and banner blocks do not use up grid slots.
                                    recj++;
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type,mImgMainr1Pic,mGvMainr1Show,mTvMainr1Tag);
                                    toMore(type,more,mTvMainr1More,relative_main_1);
                                }
                                    break;
                                case 1:{
                                    mTvMainr2Tag.setText(name);
                                    mMainRecyclerview2.setVisibility(View.VISIBLE);
                                    mGvMainr2Show.setAdapter(getAdapter(type));
                                    recj++;
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type,mImgMainr2Pic,mGvMainr2Show,mTvMainr2Tag);
                                    toMore(type,more,mTvMainr2More,relative_main_2);
                                }
                                    break;

                                case 2:{
                                    mTvMainr3Tag.setText(name);
                                    mMainRecyclerview3.setVisibility(View.VISIBLE);
                                    mGvMainr3Show.setAdapter(getAdapter(type));
                                    recj++;
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type,mImgMainr3Pic,mGvMainr3Show,mTvMainr3Tag);
                                    toMore(type,more,mTvMainr3More,relative_main_3);
                                }
                                    break;
                                case 3:{
                                    mTvMainr4Tag.setText(name);
                                    mMainRecyclerview4.setVisibility(View.VISIBLE);
                                    mGvMainr4Show.setAdapter(getAdapter(type));
                                    recj++;
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type,mImgMainr4Pic,mGvMainr4Show,mTvMainr4Tag);
                                    toMore(type,more,mTvMainr4More,relative_main_4);
                                }
                                    break;
                                case 4:{
                                    mTvMainr5Tag.setText(name);
                                    mMainRecyclerview5.setVisibility(View.VISIBLE);
                                    mGvMainr5Show.setAdapter(getAdapter(type));
                                    recj++;
                                    setOnMainAutoResult(type);
                                    isAdViewVisibility(type,mImgMainr5Pic,mGvMainr5Show,mTvMainr5Tag);
                                    toMore(type,more,mTvMainr5More,relative_main_5);
                                }
                                    break;
                            }
                        }
                    }
                        break;
                    case "category_block_view": {
                        String name_horizontal = (String) m.get("name");
                        mTvMainrTag.setText(name_horizontal);
                        mMainRecyclerview.setVisibility(View.VISIBLE);
                        // The category row uses a RecyclerView adapter rather than a BaseAdapter,
                        // so it is attached here and not through getAdapter.
                        mRecyclerView.setAdapter(mainGameCategoryGvAdapter);
                        setOnMainAutoResult(type);
                        mImgMainrPic.setVisibility(View.VISIBLE);
                        mTvMainrTag.setVisibility(View.VISIBLE);
                    } break;
                    // This relies on the first switch having set mAutoAdsItem in the same
                    // iteration. Each banner_view block rebuilds the URL list and titles from
                    // scratch.
                    case "banner_view": {
                        /** init a banner**/
                        bannerUrls = new ArrayList<String>();
                        bannerTitles = new String[mAutoAdsItem.size()];
                        for (int i2 = 0; i2 < mAutoAdsItem.size(); i2++) {
                            bannerUrls.add((String) mAutoAdsItem.get(i2).get("adsImg"));
                            bannerTitles[i2] = (String) mAutoAdsItem.get(i2).get("adsTitle");
                        }
                        //设置banner样式
                        banner.setBannerStyle(4);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner.setIndicatorGravity(7);
                        //设置Banner标题集合（当banner样式有显示title时）
                        banner.setBannerTitle(bannerTitles);

                        banner.setImages(bannerUrls, new Banner.OnLoadImageListener() {
                            @Override
                            public void OnLoadImage(ImageView view, Object url) {
                                // Banner images load through Glide with the fragment's context,
                                // using the URL strings collected in bannerUrls.
                                Glide.with(getContext()).load(url).into(view);
                            }
                        });
                        //设置点击事件
                        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(View view, int position) {
                                // The banner reports positions starting at one, so subtracting 1
                                // gives the list index: position 1 maps to ads_main_game.get(0).
                                bannerClick((position - 1));
                            }
                        });
                    } break;
                }
            }
        }
    }

    /**
     * The "more" label is shown only when more equals "display". The whole block container is made
     * clickable whatever that value is, and routes through toWhereByType.
     */
    private void toMore(final String type, String more, TextView textView, RelativeLayout relative_main_x) {
//        1.若more为display,显示more文字
        if (more != null && "display".equals(more)) {
            textView.setVisibility(View.VISIBLE);
        }
//         2.区域跳转更多活动
        relative_main_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             toWhereByType(type);

            }
        });

    }

    /**
     * Ad blocks drop their header picture and title and show a single column. Other types get both
     * header views shown.
     */
    private void isAdViewVisibility(String type,ImageView imageView,GridView gridView,TextView textView) {
        /*
        若type是ad_view(广告)，隐藏textview和imageview,并列设为1
         */
        if ("ad_view".equals(type)) {
            imageView.setVisibility(View.GONE);
            gridView.setNumColumns(1);
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three listed types open GameActivity with no extras. Other types, including ad_view,
     * match no case, so tapping their container does nothing.
     */
    private void toWhereByType(String type) {
        switch (type) {
            case "special_movie_view":
                startActivity(new Intent(getContext(), GameActivity.class));
                break;
            case "category_block_view":
                startActivity(new Intent(getContext(), GameActivity.class));

                break;
            case "block_view":
                startActivity(new Intent(getContext(), GameActivity.class));
                break;
        }
    }

    /**
     * Returns null for any type other than the three grid types. loadMainData calls it only for
     * those three.
     */
    private BaseAdapter getAdapter(String type) {
        BaseAdapter adapter = null;
        switch (type) {
            case "special_movie_view":
                adapter = mMainAutoOnlineGvBaseAdapter;
                break;
            case "block_view":
                adapter = mainGameNewGvAdapter;
                break;
            case "ad_view":
                adapter = mMainAutoAdGvBaseAdapter;
                break;
        }
        return adapter;
    }

    /**
     * Pushes the list stored under this type into its adapter. The list is assigned in the same
     * loadMainData iteration just before this call. This method also stops the refresh spinner, so
     * the spinner can end once the first block is placed.
     */
    @Override
    public void setOnMainAutoResult(String type) {
        // An empty type returns early, so that call neither updates an adapter nor stops the
        // spinner.
        if (type.isEmpty()) {
            return;
        }
        switch (type){
            case "special_movie_view": {
                mMainAutoOnlineGvBaseAdapter.setDatas(mSpecialItem);
            }
            break;
            case "block_view": {
                mainGameNewGvAdapter.setDatas(mGameNewItem);
            }
            break;
            case "category_block_view": {
                mainGameCategoryGvAdapter.setDatas(mGameCategoryItem);
            }
            break;
            case "ad_view": {
                mMainAutoAdGvBaseAdapter.setDatas(mAdItem);
            }
            break;
            default:
                break;
        }
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * banner点击位置 确定点击事件
     * @param position
     */
    public void bannerClick(int position) {
        // Uses the list shared through AppContext that loadMainData last stored from a banner_view
        // block. When offline, or when hrefType matches no case, the tap does nothing.
        if(AppContext.ads_main_game.size() != 0){
            List<Map<String, Object>> ads_main_game = AppContext.ads_main_game;
            String adsHref = (String) ads_main_game.get(position).get("adsHref");
            if(NetUtils.isNetworkConnected(getContext())){
                // hrefType is cast to Double before intValue(), so the map must hold a Double
                // here. An Integer value would throw ClassCastException.
                int href =((Double) ads_main_game.get(position).get("hrefType")).intValue();
                switch (href){
                    // hrefType 2 opens game details with adsHref as appId. Values 3 and 5 open
                    // video details with adsHref as movieId.
                    case 2: {
                        Intent intentGame = new Intent(getContext(), GameInfoActivity.class);
                        intentGame.putExtra("appId", adsHref);
                        startActivity(intentGame);
                    }break;
                    case 3:
                    case 5: {
                        Intent intentVideo = new Intent(getContext(), VideoInfoActivity.class);
                        intentVideo.putExtra("movieId", adsHref);
                        startActivity(intentVideo);
                    }break;
                    case 1: {
                        // A web ad opens only when adsHref is non-empty and contains "http".
                        // Otherwise the tap is ignored.
                        if(adsHref != null && adsHref.length() > 0 && adsHref.contains("http")){
                            Intent intent = new Intent(getContext(), AdsdetailsActivity.class);
                            intent.putExtra("url",adsHref);
                            startActivity(intent);
                        }
                    }break;
                }

            }

        }
    }

}
