package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.ixlerix.market.bean.MoreMovieBlockViewBean;
import com.ixlerix.market.bean.MoreThumbnaBlockViewBean;
import com.ixlerix.market.bean.NewMainMainGuideBean;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.views.GridViewFroMe;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewVideoMorePagerAdapter extends RecyclerView.Adapter {
    private Context moreVideoAdapterContext;
    private NewMainMainGuideBean newMainMainGuideBean;
    private ArrayList<Map> mainDataListComposition;
    private ArrayList<String> mainTypeListComposition;
    private int thumbna_block_view_Type = 0;
    private int block_view_Type = 1;

    public NewVideoMorePagerAdapter(Context context, ArrayList<Map> mainDataList, ArrayList<String> mainTypeList) {
        this.moreVideoAdapterContext = context;
        this.mainDataListComposition = mainDataList;
        this.mainTypeListComposition = mainTypeList;

    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p/>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p/>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View mainFragmentView;
        if (viewType == thumbna_block_view_Type) {//主页滚动推荐
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnablockview, parent, false);
            Log.e("解析", "NewMainAdapter---Banner");
            holder = new ThumbnaBlockViewViewHolder(mainFragmentView);

        } else if (viewType == block_view_Type) {//主页影视主页配置
            mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recyclerview2, parent, false);
            mainFragmentView.setVisibility(View.VISIBLE);
            Log.e("解析", "NewMainAdapter---影视");
            holder = new MainHotMovieMFViewHolder(mainFragmentView);

        }
        return holder;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p/>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mainTypeListComposition.size() > 0 && position < mainTypeListComposition.size()) {
            final String itemPositonKey = mainTypeListComposition.get(position);
            Object itemPositionData = mainDataListComposition.get(position).get(itemPositonKey);
            MoreMovieBlockViewBean moreMovieBlockViewBean;
            final MoreThumbnaBlockViewBean moreThumbnaBlockViewBean;
            switch (itemPositonKey) {
                case "thumbna_block_view"://视频推荐
                    Log.e("视频页-Type1", itemPositonKey);
                    moreThumbnaBlockViewBean = (MoreThumbnaBlockViewBean) itemPositionData;
                    Log.e("视频页", moreThumbnaBlockViewBean.getItem().getImgUrl());
                    Glide.with(moreVideoAdapterContext).load(moreThumbnaBlockViewBean.getItem().getImgUrl()).placeholder(R.drawable.loading_horizontal).crossFade().into(((ThumbnaBlockViewViewHolder) holder).img_video_recommended);
                    //进入详情页
                    ((ThumbnaBlockViewViewHolder) holder).img_video_recommended.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String movieId = moreThumbnaBlockViewBean.getItem().getMovieId();
                            Intent intent = new Intent(moreVideoAdapterContext, VideoInfoActivity.class);
                            intent.putExtra("movieId", movieId);
                            moreVideoAdapterContext.startActivity(intent);
                        }
                    });
                    break;
                case "block_view"://影视的列表展示
                    Log.e("视频页-Type2", itemPositonKey);
                    moreMovieBlockViewBean = (MoreMovieBlockViewBean) itemPositionData;
                    ItemMoreMovieGirdViewAdapter itemMovieGridViewAdapter = new ItemMoreMovieGirdViewAdapter(moreVideoAdapterContext, moreMovieBlockViewBean);
                    ((MainHotMovieMFViewHolder) holder).gv_mainr2_show.setAdapter(itemMovieGridViewAdapter);
                    ((MainHotMovieMFViewHolder) holder).img_mainr2_pic.setVisibility(View.VISIBLE);
                    ((MainHotMovieMFViewHolder) holder).tv_mainr2_tag.setVisibility(View.VISIBLE);
                    ((MainHotMovieMFViewHolder) holder).tv_mainr2_tag.setText(moreMovieBlockViewBean.getName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        if (mainTypeListComposition != null) {
            Log.e("解析", "getItemCount()==" + mainTypeListComposition.size());
            return mainTypeListComposition.size();
        }
        return 0;
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     * <p>
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        if (mainDataListComposition != null
                && mainTypeListComposition.size() > 0 && position < mainTypeListComposition.size()) {
            String itemType = mainTypeListComposition.get(position);
            if ("thumbna_block_view".equals(itemType)) {//影视首页滚动播放
                return thumbna_block_view_Type;//Banner
            } else if ("block_view".equals(itemType)) {//影视热门推荐
                Log.e("数据加载--影视", itemType);
                Log.e("解析", "NewMainAdapter---影视");
                return block_view_Type;
            }
        }
        return -1;
    }


    /**
     * 滚动轮播-好视频
     */
    class ThumbnaBlockViewViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_video_recommended;//推荐视频-首页大图播放

        public ThumbnaBlockViewViewHolder(View itemView) {
            super(itemView);
            img_video_recommended = (ImageView) itemView.findViewById(R.id.img_video_recommended);
        }
    }

    /**
     * 推荐视频-热门电影列表展示
     */
    class MainHotMovieMFViewHolder extends RecyclerView.ViewHolder {
        ImageView img_mainr2_pic;
        TextView tv_mainr2_tag;
        TextView tv_mainr2_more;
        GridViewFroMe gv_mainr2_show;//电影列表展示
        RelativeLayout relative_main_2;

        public MainHotMovieMFViewHolder(View itemView) {
            super(itemView);
            img_mainr2_pic = (ImageView) itemView.findViewById(R.id.img_mainr2_pic);
            tv_mainr2_tag = (TextView) itemView.findViewById(R.id.tv_mainr2_tag);
            tv_mainr2_more = (TextView) itemView.findViewById(R.id.tv_mainr2_more);
            gv_mainr2_show = (GridViewFroMe) itemView.findViewById(R.id.gv_mainr2_show);
            relative_main_2 = (RelativeLayout) itemView.findViewById(R.id.relative_main_2);

        }
    }

    private final String thumbnaBlockViewType = "thumbna_block_view";//首页滚动播放推荐
    private final String blockViewType = "block_view";
    private final int bannerJumpNumber_browser = 1;
    private final int bannerJumpNumber_gameDetails = 2;
    private final int bannerJumpNumber_movieDetails = 3;
    private final int bannerJumpNumber_mobileApp = 4;
    private final int bannerJumpNumber_livePage = 5;
    private final int bannerJumpNumber_columnsList = 6;
    private ArrayList<Map> mainDataList;
    private ArrayList<String> mainTypeList;
    private MoreMovieBlockViewBean moreMovieBlockViewBean;
    private HashMap<String, Object> mainGuideMap;
    private Gson gson;
    private List<BannerViewBean.ItemBean> bannerItems;


}
