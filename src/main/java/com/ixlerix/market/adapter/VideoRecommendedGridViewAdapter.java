/*
 * Fills a grid with exactly four recommended-video cells that are not bound to any data. Binding
 * only records each cell's position. Tapping a cell or its image starts VideoInfoActivity through
 * one intent that all holders share.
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
import com.ixlerix.market.bean.GameBean;
import com.ixlerix.market.ui.VideoInfoActivity;

public class VideoRecommendedGridViewAdapter<T extends GameBean> extends RecyclerView.Adapter {
    private Context context;
    /**
     * One intent is shared by every holder's listeners. Only its target class is set, so each
     * launch has the same contents and no extras.
     */
    Intent intent = new Intent();
    public VideoRecommendedGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommended, parent, false);
        return new VideoGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoGridViewHolder viewHolder = (VideoGridViewHolder) holder;
        // No text or image is set, so each cell shows whatever the item_video_recommended layout
        // defines.
        viewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four whatever the data, so the grid always has four cells.
        return 4;
    }

    public class VideoGridViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public int position;
        public ImageView item_image;
        public TextView tv_is_hot;
        public TextView tv_is_360;
        public TextView item_video_name;
        public TextView item_video_small_name;

        public VideoGridViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            tv_is_hot = (TextView) itemView.findViewById(R.id.tv_is_hot);
            tv_is_360 = (TextView) itemView.findViewById(R.id.tv_is_360);
            item_video_name = (TextView) itemView.findViewById(R.id.item_video_name);
            item_video_small_name = (TextView) itemView.findViewById(R.id.item_video_small_name);


            // Listeners are attached once per holder in the constructor rather than on each bind,
            // since they do not use the position.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, VideoInfoActivity.class);
                    context.startActivity(intent);
                }
            });
            // The image gets its own identical listener, so a tap on it opens the same screen as a
            // tap elsewhere on the cell.
            item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, VideoInfoActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
