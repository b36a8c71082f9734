/*
 * Shows a panel of category icons and names from a CategoryBlockViewBean and opens a screen for
 * the tapped category. Images load through Glide with a placeholder shown while fetching. What a
 * tap opens depends on columType: "game" opens GameCategoryActivity with the category id and name,
 * "video" opens VideoActivity with the row position and name, and any other value does nothing.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.CategoryBlockViewBean;
import com.ixlerix.market.ui.GameCategoryActivity;
import com.ixlerix.market.ui.VideoActivity;
import com.ixlerix.market.util.NetUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * CategoryBlockView接口，面板数据+面板图标适配器
 *
 */
public class ItemCategoryBlockViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private CategoryBlockViewBean mCategoryBlockViewBean;
    private String categoryBlockView_Type;//面板类型
    private View mainFragmentView;
    private List<CategoryBlockViewBean.Item> items;
    /**
     * Compared with "game" and "video" through equals on the literal, so a null value makes taps
     * do nothing instead of failing.
     */
    private String columType;

    public ItemCategoryBlockViewAdapter(Context context, CategoryBlockViewBean categoryBlockViewBean,String columType){
        mContext=context;
        mCategoryBlockViewBean=categoryBlockViewBean;
        this.columType=columType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mainFragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryblockviewitem,
                parent, false);
        return new CategoryBlockViewItemViewHolder(mainFragmentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The items field is refreshed from the bean on every bind, and click listeners read that
        // field when tapped, so a click uses the list from the latest bind.
        items=mCategoryBlockViewBean.getItem();
        Glide.with(mContext).load(items.get(position)
                .getPicUrl()).placeholder(R.drawable.loading_horizontal).crossFade().into(((CategoryBlockViewItemViewHolder) holder).img_main_rec_item);

        ((CategoryBlockViewItemViewHolder) holder).tv_main_rec_item.setText(mCategoryBlockViewBean.getItem().get(position).getCategoryName());
             holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when there is no network or the item list is null or empty.
                if (NetUtils.isNetworkConnected(mContext) && items!= null&&items.size()>0) {
                if ("game".equals(columType)) {
                    Intent categoryIntent=new Intent(mContext, GameCategoryActivity.class);
                    categoryIntent.putExtra("categoryId",items.get(position).getCategoryId());
                    categoryIntent.putExtra("categoryName",items.get(position).getCategoryName());
                    mContext.startActivity(categoryIntent);
                } else if("video".equals(columType)) {
                    Intent videoIntent=new Intent(mContext, VideoActivity.class);
                    // The row position, not a category id, is sent as video_fragment_id; tapping
                    // the third tile sends 2.
                    videoIntent.putExtra("video_fragment_id",position);
                    videoIntent.putExtra("video_project_name",items.get(position).getCategoryName());
                    mContext.startActivity(videoIntent);

                }
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Read straight from the bean on each call, so the bean and its item list must be
        // non-null.
        return mCategoryBlockViewBean.getItem().size();
    }

    class CategoryBlockViewItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_main_rec_item;//分类面板图标
        TextView tv_main_rec_item;//分类面板图标--分类名称
        public CategoryBlockViewItemViewHolder(View itemView) {
            super(itemView);
            img_main_rec_item = (ImageView) itemView.findViewById(R.id.img_main_rec_item);
            tv_main_rec_item = (TextView) itemView.findViewById(R.id.tv_main_rec_item);
        }
    }
}
