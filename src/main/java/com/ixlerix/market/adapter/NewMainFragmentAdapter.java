/*
 * Feeds a RecyclerView home screen built from sections of different kinds. The kind of each
 * position is a string in mainTypeListComposition, and its data bean sits in the map at the same
 * index of mainDataListComposition, stored under that same string. getItemViewType turns the
 * string into an integer view type, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder casts the bean and fills the holder. The sections are a banner carousel, a
 * three-entry navigation row, game and movie grids, and horizontal category rows. Clicks either
 * start activities through the stored Context or post a MainMessageEvent on the default EventBus.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.BannerViewBean;
import com.ixlerix.market.bean.BlockViewBean;
import com.ixlerix.market.bean.CategoryBlockViewBean;
import com.ixlerix.market.bean.MovieBlockViewBean;
import com.ixlerix.market.bean.NewMainMainGuideBean;
import com.ixlerix.market.eventbus.MainMessageEvent;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.ui.GameCategoryActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.LocalVideoActivity;
import com.ixlerix.market.ui.VideoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.ui.VideoMoreActivity;
import com.ixlerix.market.util.NetUtils;
import com.ixlerix.market.views.Banner;
import com.ixlerix.market.views.GridViewFroMe;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewMainFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Context used for Glide loads, network checks and startActivity calls in every click handler,
     * so it must be able to start activities.
     */
    private Context mainFragmentContext;
    private final int mainFragmentItem_Type1 = 0;
    private final int mainFragmentItem_Type2 = 1;
    private final int mainFragmentItem_Type3 = 2;
    private final int mainFragmentItem_Type4 = 3;

    /**
     * Section keys expected in mainTypeListComposition and used as map keys in
     * mainDataListComposition; onBindViewHolder switches on the same literal strings, so a renamed
     * key has to change in both places.
     */
    private final String bannerViewType = "banner_view";
    private final String guideViewType = "guide_view";
    private final String blockViewType = "block_view";
    private final String movieBlockViewType = "movie_block_view";
    private final String onlineBlockViewType = "online_block_view";
    private final String specialmovieViewType = "special_movie_view";
    private final String adViewType = "ad_view";
    private final String categoryBlockViewGameType = "category_block_view_game";
    private final String categoryBlockViewVideoType = "category_block_view_video";

    private ArrayList<String> mainTypeList;
    private Gson gson;
    private HashMap<String,Object> mainGuideMap;
    private NewMainMainGuideBean newMainMainGuideBean;
    /**
     * Parallel to mainTypeListComposition: entry i is a map whose value under key
     * mainTypeListComposition.get(i) is the bean for position i, for example a map holding
     * "banner_view" mapped to a BannerViewBean.
     */
    private ArrayList<Map> mainDataList;
    private ArrayList<Map> mainDataListComposition;
    private ArrayList<String> mainTypeListComposition;
    /**
     * Items of the most recently bound banner; the banner click listener reads this field at click
     * time rather than a captured copy, so it resolves clicks against whichever banner data was
     * bound last.
     */
    private List<BannerViewBean.ItemBean> bannerItems;
    /**
     * Codes compared with each banner item's getHrefType() in the banner click switch to pick the
     * screen to open.
     */
    private final int bannerJumpNumber_browser = 1;
    private final int bannerJumpNumber_gameDetails = 2;
    private final int bannerJumpNumber_movieDetails = 3;
    private final int bannerJumpNumber_mobileApp = 4;
    private final int bannerJumpNumber_livePage = 5;
    private final int bannerJumpNumber_columnsList = 6;

    /**
     * Integer view types returned by getItemViewType and matched in onCreateViewHolder; each
     * section key string maps to exactly one of these values.
     */
    private int banner_view_Type = 0;
    private int main_guide_view_Type = 1;
    private int block_view_Type = 2;
    private int movie_block_view_Type = 3;
    private int online_block_view_Type = 4;
    private int special_movie_view_Type = 5;
    private int ad_view_type = 6;
    private int category_block_view_type_video = 7;
    private int category_block_view_type_game = 8;


    /**
     * Keeps both lists by reference, so changes the caller makes to them are seen on the next
     * count, type or bind call; the caller must keep them equal in length and order.
     */
    public NewMainFragmentAdapter(Context context, ArrayList<Map> mainDataListComposition, ArrayList<String> mainTypeListComposition){
        mainFragmentContext = context;
        this.mainDataListComposition = mainDataListComposition;
        this.mainTypeListComposition = mainTypeListComposition;
    }

    /**
     * Stores the context and the two lists the same way as the other constructor.
     */
    public NewMainFragmentAdapter(Context context, NewMainMainGuideBean mainMainGuideBean, ArrayList<Map> mainDataListComposition, ArrayList<String> mainTypeListComposition){
        mainFragmentContext = context;
        this.mainDataListComposition = mainDataListComposition;
        this.mainTypeListComposition = mainTypeListComposition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches none of the branches below.
        RecyclerView.ViewHolder holder = null;
        View mainFragmentView;
        Log.e("解析", "NewMainAdapter---创建ViewHolder");
        if(viewType==banner_view_Type){
            // Inflated with attachToRoot false because RecyclerView attaches item views itself;
            // the parent is still passed so layout params are resolved.
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_banner1,parent,false);
            holder = new MainBannerMFViewHolder(mainFragmentView);
            Log.e("解析", "NewMainAdapter---Banner");
        }
        else if(viewType == main_guide_view_Type){
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_title,parent,false);
            holder = new MainGuideMFViewHolder(mainFragmentView);
            Log.e("解析", "NewMainAdapter---导航");
        }
        else if(viewType==block_view_Type){
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recyclerview1,parent,false);
            // Forces the row visible after inflation, whatever visibility the layout file sets.
            mainFragmentView.setVisibility(View.VISIBLE);
            holder = new MainHotGameMFViewHolder(mainFragmentView);
            Log.e("解析", "NewMainAdapter---游戏");
        }
        else if(viewType==movie_block_view_Type){
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recyclerview2,parent,false);
            mainFragmentView.setVisibility(View.VISIBLE);
            holder = new MainHotMovieMFViewHolder(mainFragmentView);
            Log.e("解析", "NewMainAdapter---影视");
        }
        else if(viewType == category_block_view_type_video){
            // Video and game category rows share one layout and one holder class; the binding step
            // tells them apart by the section key, not by the view type.
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_column_item,parent,false);
            mainFragmentView.setVisibility(View.VISIBLE);
            holder = new CategoryBlockViewViewHolder(mainFragmentView);
            Log.e("解析", "NewMainAdapter---推荐专栏");
        }
        else if(viewType == category_block_view_type_game){
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_column_item,parent,false);
            mainFragmentView.setVisibility(View.VISIBLE);
            holder = new CategoryBlockViewViewHolder(mainFragmentView);
            Log.e("解析", "NewMainAdapter---推荐专栏");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against an empty list or a position past its end; in either case the holder is
        // left unbound.
        if(mainTypeListComposition.size()>0&&position<mainTypeListComposition.size()) {
            String itemPositonKey = mainTypeListComposition.get(position);
            // Fetches the bean for this position from the parallel data list, keyed by the same
            // type string; a map with a different key yields null and the casts below would then
            // see null.
            Object itemPositionData = mainDataListComposition.get(position).get(itemPositonKey);
            Log.e("解析", "NewMainAdapter---BindHolder");
            switch (itemPositonKey) {
                case "banner_view":
                    //Banner数据
                    BannerViewBean bannerData = (BannerViewBean) itemPositionData;
                    // The title array and URL list are built in one pass so index i of each refers
                    // to the same banner item.
                    bannerItems = bannerData.getItem();
                    String[] bannerTitles = new String[bannerItems.size()];
                    ArrayList<String> bannerUrls = new ArrayList<>();
                    for (int i = 0; i < bannerItems.size(); i++) {
                        bannerTitles[i] = bannerItems.get(i).getAdsTitle();
                        Log.e("BannerTitle" + i, bannerItems.get(i).getAdsTitle());
                        bannerUrls.add(bannerItems.get(i).getAdsImg());
                    }
                    ((MainBannerMFViewHolder) holder).banner_main.setBannerStyle(4);
                    ((MainBannerMFViewHolder) holder).banner_main.setIndicatorGravity(7);
                    ((MainBannerMFViewHolder) holder).banner_main.setBannerTitle(bannerTitles);
                    ((MainBannerMFViewHolder) holder).bannerTitle.setText(bannerTitles[0]);
                    ((MainBannerMFViewHolder) holder).banner_main.setImages(bannerUrls, new Banner.OnLoadImageListener() {
                        @Override
                        public void OnLoadImage(ImageView view, Object url) {
                            Glide.with(mainFragmentContext).load(url).into(view);
                        }
                    });
                    ((MainBannerMFViewHolder) holder).banner_main.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                        // The banner's click position is treated as one-based here: position 1
                        // reads bannerItems index 0. Nothing happens when the device has no
                        // network connection.
                        @Override
                        public void OnBannerClick(View view, int position) {
                            //跳转
                            if(NetUtils.isNetworkConnected(mainFragmentContext)) {
                            // The href type picks the destination screen, and the href string is
                            // then read as a URL, an app id, a movie id or a column code depending
                            // on that type.
                            int bannerJumoType = bannerItems.get(position - 1).getHrefType();
                            String bannerJumpString = bannerItems.get(position - 1).getAdsHref();
                            String bannerJumpTitle = bannerItems.get(position - 1).getAdsTitle();
                            switch (bannerJumoType) {
                                case bannerJumpNumber_browser:
                                    // Opens the in-app web page only for a non-empty href that
                                    // contains "http"; otherwise the click just logs.
                                    if (bannerJumpString != null && bannerJumpString.length() > 0 && bannerJumpString.contains("http")) {
                                        Intent intent = new Intent(mainFragmentContext, AdsdetailsActivity.class);
                                        intent.putExtra("url", bannerJumpString);
                                        mainFragmentContext.startActivity(intent);
                                    }
                                    Log.e("BannerClick", "点击BannerItem-1");
                                    break;
                                // The href string is passed unchanged as the game's appId extra.
                                case bannerJumpNumber_gameDetails:
                                    Intent intentGame = new Intent(mainFragmentContext, GameInfoActivity.class);
                                    intentGame.putExtra("appId", bannerJumpString);
                                    mainFragmentContext.startActivity(intentGame);
                                    Log.e("BannerClick", "点击BannerItem-2");
                                    break;
                                case bannerJumpNumber_movieDetails:
                                // Value 5, the same number as bannerJumpNumber_livePage, falls
                                // through to the movie-details path, so live-page banners also
                                // open VideoInfoActivity with the href as movieId.
                                case 5:
                                    Intent intentVideo = new Intent(mainFragmentContext, VideoInfoActivity.class);
                                    intentVideo.putExtra("movieId", bannerJumpString);
                                    mainFragmentContext.startActivity(intentVideo);
                                    Log.e("BannerClick", "点击BannerItem-4");
                                    Log.e("BannerClick", "点击BannerItem-5");
                                    break;
                                // Column codes are expected as one digit, one separator character,
                                // then a number; for example "1_11" gives columnType 1 and
                                // columnCategoryId 11.
                                case bannerJumpNumber_columnsList:
                                    //栏目列表
                                    if(!"".equals(bannerJumpString)){
                                        // substring(0,1) takes only the first character as the
                                        // column type, and substring(2) skips the separator at
                                        // index 1, so the string must have at least three
                                        // characters with digits in those places.
                                        int columnType = Integer.parseInt(bannerJumpString.substring(0,1));
                                        int columnCategoryId = Integer.parseInt(bannerJumpString.substring(2));
                                        // Types 1 and 2 route identically: category id 11 opens
                                        // VideoActivity and 22 opens GameCategoryActivity, passing
                                        // the banner title as the screen name. Any other type or
                                        // id opens nothing.
                                        if(columnType == 1){
                                            if(columnCategoryId == 11){
                                                Intent intent = new Intent(mainFragmentContext, VideoActivity.class);
                                                intent.putExtra("video_fragment_id", columnCategoryId);
                                                intent.putExtra("video_project_name", bannerJumpTitle);
                                                mainFragmentContext.startActivity(intent);
                                            } else if(columnCategoryId == 22){
                                                Intent intent = new Intent(mainFragmentContext, GameCategoryActivity.class);
                                                intent.putExtra("categoryId", columnCategoryId);
                                                intent.putExtra("categoryName", bannerJumpTitle);
                                                mainFragmentContext.startActivity(intent);
                                            }
                                        } else if(columnType == 2){
                                            if(columnCategoryId == 11){
                                                Intent intent = new Intent(mainFragmentContext, VideoActivity.class);
                                                intent.putExtra("video_fragment_id", columnCategoryId);
                                                intent.putExtra("video_project_name", bannerJumpTitle);
                                                mainFragmentContext.startActivity(intent);
                                            } else if(columnCategoryId == 22){
                                                Intent intent = new Intent(mainFragmentContext, GameCategoryActivity.class);
                                                intent.putExtra("categoryId", columnCategoryId);
                                                intent.putExtra("categoryName", bannerJumpTitle);
                                                mainFragmentContext.startActivity(intent);
                                            }
                                        }
                                    }
                                    Log.e("BannerClick","点击BannerItem-6");
                                    break;
                            }
                            }
                        }
                    });
                    Log.e("解析", "NewMainAdapter---Banner");
                    break;
                case "guide_view":
                     // Reassigning the Object variable changes nothing; the next line's cast is
                     // what binds the bean to a NewMainMainGuideBean.
                     itemPositionData = (NewMainMainGuideBean)itemPositionData;
                    newMainMainGuideBean = (NewMainMainGuideBean) itemPositionData;
                    // Navigation icons come from getM0() indices 0, 1 and 2, which fill the game,
                    // video and local video slots, so the guide bean needs at least three entries;
                    // the placeholders show until Glide loads each icon.
                    Glide.with(mainFragmentContext)
                            .load(newMainMainGuideBean.getM0().get(0).getNavIcon1())
                            .placeholder(R.drawable.main_game)
                            .crossFade().into(((MainGuideMFViewHolder)holder).game);
                    Glide.with(mainFragmentContext)
                            .load(newMainMainGuideBean.getM0().get(1).getNavIcon1())
                            .placeholder(R.drawable.main_video)
                            .crossFade().into(((MainGuideMFViewHolder)holder).video);
                    Glide.with(mainFragmentContext)
                            .load(newMainMainGuideBean.getM0().get(2).getNavIcon1())
                            .placeholder(R.drawable.main_local_video)
                            .crossFade().into(((MainGuideMFViewHolder)holder).local_video);
                    ((MainGuideMFViewHolder) holder).game_tv.setText(newMainMainGuideBean.getM0().get(0).getNavName());
                    ((MainGuideMFViewHolder) holder).video_tv.setText(newMainMainGuideBean.getM0().get(1).getNavName());
                    ((MainGuideMFViewHolder) holder).local_video_tv.setText(newMainMainGuideBean.getM0().get(2).getNavName());
                    ((MainGuideMFViewHolder)holder).main_game.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if(NetUtils.isNetworkConnected(mainFragmentContext)) {
                                    EventBus.getDefault().post(new MainMessageEvent(2));
                                }else{
                                    Snackbar.make(v, "您没有连接到网络！", Snackbar.LENGTH_SHORT).show();
                                }
                        }
                    });
                    ((MainGuideMFViewHolder)holder).main_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(NetUtils.isNetworkConnected(mainFragmentContext)) {
                                EventBus.getDefault().post(new MainMessageEvent(1));
                            }else{
                                Snackbar.make(v, "您没有连接到网络！", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                    ((MainGuideMFViewHolder)holder).main_local_video.setOnClickListener(new View.OnClickListener() {
                        // Local video opens LocalVideoActivity without any network check, so it
                        // stays reachable offline.
                        @Override
                        public void onClick(View v) {
                            // The returned id is discarded; the call has no effect on the click.
                            v.getId();
                            Intent intent = new Intent();
                            intent.setClass(mainFragmentContext, LocalVideoActivity.class);
                            mainFragmentContext.startActivity(intent);
                        }
                    });
                    Log.e("解析", "NewMainAdapter---导航栏");
                    break;
                case "block_view":
                    // Declared final so the click listener below can read getMore(), getName() and
                    // getCategory() from this bean.
                    final BlockViewBean blockViewBean = (BlockViewBean) itemPositionData;
                    // A new grid adapter is built on every bind, so a recycled holder shows the
                    // current position's games rather than the previous ones.
                    final ItemGameGridViewAdapter itemGameGridViewAdapter = new ItemGameGridViewAdapter(mainFragmentContext, blockViewBean);
                    ((MainHotGameMFViewHolder) holder).gv_mainr1_show.setAdapter(itemGameGridViewAdapter);
                    ((MainHotGameMFViewHolder) holder).img_mainr1_pic.setVisibility(View.VISIBLE);
                    ((MainHotGameMFViewHolder) holder).tv_mainr1_tag.setVisibility(View.VISIBLE);
                    // Only the exact values "display" and "nodisplay" change the "more" label; any
                    // other value leaves it as the recycled holder last had it.
                    if ("display".equals(blockViewBean.getMore())) {
                        ((MainHotGameMFViewHolder) holder).tv_mainr1_more.setVisibility(View.VISIBLE);
                    } else if ("nodisplay".equals(blockViewBean.getMore())) {
                        ((MainHotGameMFViewHolder) holder).tv_mainr1_more.setVisibility(View.GONE);
                    }
                    ((MainHotGameMFViewHolder) holder).tv_mainr1_tag.setText(blockViewBean.getName());
                    ((MainHotGameMFViewHolder) holder).relative_main_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("display".equals(blockViewBean.getMore())) {
                                Intent intentGame = new Intent(mainFragmentContext, GameCategoryActivity.class);
                                intentGame.putExtra("categoryName", blockViewBean.getName());
                                intentGame.putExtra("categoryId", blockViewBean.getCategory());
                                mainFragmentContext.startActivity(intentGame);
                            }
                        }
                    });
                    Log.e("解析", "NewMainAdapter---游戏");
                    break;
                case "movie_block_view":
                    // Same pattern as the game block: a fresh grid adapter per bind, a header
                    // driven by getMore(), and a click that acts only on "display".
                    final MovieBlockViewBean movieBlockViewBean = (MovieBlockViewBean) itemPositionData;
                    final ItemMovieGridViewAdapter itemMovieGridViewAdapter = new ItemMovieGridViewAdapter(mainFragmentContext, movieBlockViewBean);
                    ((MainHotMovieMFViewHolder) holder).gv_mainr2_show.setAdapter(itemMovieGridViewAdapter);
                    ((MainHotMovieMFViewHolder) holder).img_mainr2_pic.setVisibility(View.VISIBLE);
                    ((MainHotMovieMFViewHolder) holder).tv_mainr2_tag.setVisibility(View.VISIBLE);
                    ((MainHotMovieMFViewHolder) holder).tv_mainr2_tag.setText(movieBlockViewBean.getName());
                    if ("display".equals(movieBlockViewBean.getMore())) {
                        ((MainHotMovieMFViewHolder) holder).tv_mainr2_more.setVisibility(View.VISIBLE);
                    } else if ("nodisplay".equals(movieBlockViewBean.getMore())) {
                        ((MainHotMovieMFViewHolder) holder).tv_mainr2_more.setVisibility(View.GONE);
                    }
                    ((MainHotMovieMFViewHolder) holder).relative_main_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens VideoMoreActivity with the block's title and category id under
                            // the video_item_* extra keys, which differ from the game block's
                            // keys.
                            if ("display".equals(movieBlockViewBean.getMore())) {
                                Intent intentVideo = new Intent(mainFragmentContext, VideoMoreActivity.class);
                                intentVideo.putExtra("video_item_title", movieBlockViewBean.getName());
                                intentVideo.putExtra("video_item_categoryid", movieBlockViewBean.getCategory());
                                mainFragmentContext.startActivity(intentVideo);
                            }
                        }
                    });
                    Log.e("解析", "NewMainAdapter---影视");
                    break;
                // These three section kinds are only logged; no views are filled for them here.
                case "online_block_view":
                    Log.e("解析", "NewMainAdapter---在线影视");
                    break;
                case "special_movie_view":
                    Log.e("解析", "NewMainAdapter---特殊影视");
                    break;
                case "ad_view":
                    Log.e("解析", "NewMainAdapter---广告");
                    break;
                case "category_block_view_game": //游戏
                    // The "game" tag tells the shared ItemCategoryBlockViewAdapter which kind of
                    // entries it is showing; the video branch below passes "video" instead.
                    String columTypeGame = "game";
                    final CategoryBlockViewBean categoryBlockViewBean_Game = (CategoryBlockViewBean) itemPositionData;
                    // A new horizontal adapter and LinearLayoutManager are set on every bind, so
                    // the inner list always reflects the current position's bean and scrolls
                    // horizontally, not reversed.
                    ItemCategoryBlockViewAdapter itemCategoryBlockViewAdapter_Game = new ItemCategoryBlockViewAdapter(mainFragmentContext, categoryBlockViewBean_Game,columTypeGame);
                    ((CategoryBlockViewViewHolder) holder).recycler_main_horizontal.setAdapter(itemCategoryBlockViewAdapter_Game);
                    ((CategoryBlockViewViewHolder) holder).recycler_main_horizontal.setLayoutManager(new LinearLayoutManager(mainFragmentContext, LinearLayoutManager.HORIZONTAL, false));
                    ((CategoryBlockViewViewHolder) holder).img_mainr_pic.setVisibility(View.VISIBLE);
                    ((CategoryBlockViewViewHolder) holder).tv_mainr_tag.setVisibility(View.VISIBLE);
                    ((CategoryBlockViewViewHolder) holder).tv_mainr_tag.setText(categoryBlockViewBean_Game.getName());
                    Log.e("解析", "NewMainAdapter---推荐专栏");
                    break;
                case "category_block_view_video": //影视
                    // Mirrors the game branch except for the "video" tag and the bean, and is
                    // reached through view type 7 instead of 8.
                    String columTypeVideo = "video";
                    final CategoryBlockViewBean categoryBlockViewBean_Video = (CategoryBlockViewBean) itemPositionData;
                    ItemCategoryBlockViewAdapter itemCategoryBlockViewAdapter_Video = new ItemCategoryBlockViewAdapter(mainFragmentContext, categoryBlockViewBean_Video,columTypeVideo);
                    ((CategoryBlockViewViewHolder) holder).recycler_main_horizontal.setAdapter(itemCategoryBlockViewAdapter_Video);
                    ((CategoryBlockViewViewHolder) holder).recycler_main_horizontal.setLayoutManager(new LinearLayoutManager(mainFragmentContext, LinearLayoutManager.HORIZONTAL, false));
                    ((CategoryBlockViewViewHolder) holder).img_mainr_pic.setVisibility(View.VISIBLE);
                    ((CategoryBlockViewViewHolder) holder).tv_mainr_tag.setVisibility(View.VISIBLE);
                    ((CategoryBlockViewViewHolder) holder).tv_mainr_tag.setText(categoryBlockViewBean_Video.getName());
                    Log.e("解析", "NewMainAdapter---推荐专栏");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null type list counts as zero rows; otherwise each entry in the type list is one row,
        // so the data list must hold at least as many maps.
        int displayContentCount = 0;
        if(mainTypeListComposition!=null){
            Log.e("解析","getItemCount()=="+mainTypeListComposition.size());
            displayContentCount = mainTypeListComposition.size();
        }
        return displayContentCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Null-checks the data list but reads the type list's size, so both references must be set
        // before RecyclerView asks for types.
        if(mainDataListComposition!=null&&mainTypeListComposition.size()>0&&position<mainTypeListComposition.size()) {
            String itemType = mainTypeListComposition.get(position);
            // Compares with constant.equals(itemType) so a null entry in the type list simply
            // matches nothing.
            if (bannerViewType.equals(itemType)) {
                Log.e("数据加载--Banner", itemType);
                Log.e("解析", "NewMainAdapter---Banner");
                return banner_view_Type;
            } else if (guideViewType.equals(itemType)) {
                Log.e("数据加载--导航", guideViewType);
                Log.e("解析", "NewMainAdapter---导航");
                return main_guide_view_Type;
            } else if (blockViewType.equals(itemType)) {
                Log.e("数据加载--游戏", itemType);
                return block_view_Type;
            } else if (movieBlockViewType.equals(itemType)) {
                Log.e("数据加载--影视", itemType);
                Log.e("解析", "NewMainAdapter---影视");
                return movie_block_view_Type;
            } else if (onlineBlockViewType.equals(itemType)) {
                Log.e("数据加载--在线影视", itemType);
                Log.e("解析", "NewMainAdapter---在线影视");
                return online_block_view_Type;
            } else if (specialmovieViewType.equals(itemType)) {
                Log.e("数据加载--特殊影视", itemType);
                Log.e("解析", "NewMainAdapter---特殊影视");
                return special_movie_view_Type;
            } else if (adViewType.equals(itemType)) {
                Log.e("数据加载--广告", itemType);
                Log.e("解析", "NewMainAdapter---广告");
                return ad_view_type;
            } else if (categoryBlockViewVideoType.equals(itemType)) {
                Log.e("数据加载--推荐专栏", itemType);
                Log.e("解析", "NewMainAdapter---推荐专栏-视频");
                return category_block_view_type_video;
            } else if (categoryBlockViewGameType.equals(itemType)) {
                Log.e("数据加载--推荐专栏", itemType);
                Log.e("解析", "NewMainAdapter---推荐专栏-视频");
                return category_block_view_type_game;
            }
        }
        // Returned for an out-of-range position or for a key that matches none of the known
        // strings.
        return -1;
    }

    //首页Banner ViewHolder
    class MainBannerMFViewHolder extends RecyclerView.ViewHolder{

        /**
         * Carousel view and the text label; onBindViewHolder sets that label to the first banner
         * title.
         */
        Banner banner_main;
        TextView bannerTitle;

        /**
         * Looks up the child views once at creation so each bind reuses the same references.
         */
        public MainBannerMFViewHolder(View itemView) {
            super(itemView);
            banner_main = (Banner) itemView.findViewById(R.id.banner_main);
            bannerTitle = (TextView) itemView.findViewById(R.id.bannerTitle);
        }
    }

    //首页导航组件 ViewHolder
    class MainGuideMFViewHolder extends RecyclerView.ViewHolder{
        /**
         * The icons, labels and clickable containers for the game, video, local video and online
         * video navigation slots.
         */
        ImageView game,video,local_video,online_video;
        RelativeLayout main_game,main_video,main_local_video,main_online_video;
        TextView game_tv,video_tv,local_video_tv,online_video_tv;
        /**
         * Each slot has an icon, a label and an enclosing RelativeLayout that receives the click
         * listener.
         */
        public MainGuideMFViewHolder(View itemView) {
            super(itemView);
            game = (ImageView)itemView.findViewById(R.id.game);
            video = (ImageView)itemView.findViewById(R.id.video);
            local_video = (ImageView)itemView.findViewById(R.id.local_video);
            online_video = (ImageView) itemView.findViewById(R.id.online_video);
            game_tv = (TextView)itemView.findViewById(R.id.game_tv);
            video_tv = (TextView)itemView.findViewById(R.id.video_tv);
            local_video_tv = (TextView) itemView.findViewById(R.id.local_video_tv);
            online_video_tv = (TextView)itemView.findViewById(R.id.online_video_tv);
            main_game = (RelativeLayout)itemView.findViewById(R.id.main_game);
            main_video = (RelativeLayout)itemView.findViewById(R.id.main_video);
            main_online_video = (RelativeLayout) itemView.findViewById(R.id.main_online_video);
            main_local_video = (RelativeLayout) itemView.findViewById(R.id.main_local_video);
        }
    }

    //首页热门游戏 ViewHolder
    class MainHotGameMFViewHolder extends RecyclerView.ViewHolder{
        /**
         * Header icon, title and "more" label, the clickable header row and the game grid.
         */
        ImageView img_mainr1_pic;
        TextView tv_mainr1_tag,tv_mainr1_more;
        RelativeLayout relative_main_1;
        GridViewFroMe gv_mainr1_show;
        /**
         * onBindViewHolder sets the grid's adapter and the header text, visibility and click
         * listener.
         */
        public MainHotGameMFViewHolder(View itemView) {
            super(itemView);
            img_mainr1_pic = (ImageView) itemView.findViewById(R.id.img_mainr1_pic);
            tv_mainr1_tag = (TextView) itemView.findViewById(R.id.tv_mainr1_tag);
            tv_mainr1_more = (TextView) itemView.findViewById(R.id.tv_mainr1_more);
            gv_mainr1_show = (GridViewFroMe) itemView.findViewById(R.id.gv_mainr1_show);
            relative_main_1 = (RelativeLayout) itemView.findViewById(R.id.relative_main_1);
        }
    }

    //首页热门影视 ViewHolder
    class MainHotMovieMFViewHolder extends RecyclerView.ViewHolder{
        /**
         * The same set of views as the game holder, with ids from the movie row layout.
         */
        ImageView img_mainr2_pic;
        TextView tv_mainr2_tag,tv_mainr2_more;
        RelativeLayout relative_main_2;
        GridViewFroMe gv_mainr2_show;
        /**
         * onBindViewHolder fills the grid with an ItemMovieGridViewAdapter and wires the header
         * row to VideoMoreActivity.
         */
        public MainHotMovieMFViewHolder(View itemView) {
            super(itemView);
            img_mainr2_pic = (ImageView) itemView.findViewById(R.id.img_mainr2_pic);
            tv_mainr2_tag = (TextView) itemView.findViewById(R.id.tv_mainr2_tag);
            tv_mainr2_more = (TextView) itemView.findViewById(R.id.tv_mainr2_more);
            gv_mainr2_show = (GridViewFroMe) itemView.findViewById(R.id.gv_mainr2_show);
            relative_main_2 = (RelativeLayout) itemView.findViewById(R.id.relative_main_2);
        }
    }

    //首页广告 ViewHolder
    class MainAdsMFViewHolder extends RecyclerView.ViewHolder{
        /**
         * Image view expected in an ad row layout.
         */
        ImageView img_mainact_showads;
        public MainAdsMFViewHolder(View itemView) {
            super(itemView);
            img_mainact_showads = (ImageView) itemView.findViewById(R.id.img_mainact_showads);
        }
    }

    //首页推荐专栏 ViewHolder
    class CategoryBlockViewViewHolder extends RecyclerView.ViewHolder{
        /**
         * Header icon and labels plus the nested horizontal RecyclerView that lists the category
         * entries.
         */
        ImageView img_mainr_pic;
        TextView tv_mainr_tag,tv_mainr_more;
        RecyclerView recycler_main_horizontal;
        /**
         * Used by both category view types, since both inflate recommend_column_item and expose
         * the same view ids.
         */
        public CategoryBlockViewViewHolder(View itemView) {
            super(itemView);
            img_mainr_pic = (ImageView) itemView.findViewById(R.id.img_mainr_pic);
            tv_mainr_tag = (TextView) itemView.findViewById(R.id.tv_mainr_tag);
            tv_mainr_more = (TextView) itemView.findViewById(R.id.tv_mainr_more);
            recycler_main_horizontal = (RecyclerView) itemView.findViewById(R.id.recycler_main_horizontal);
        }
    }
}
