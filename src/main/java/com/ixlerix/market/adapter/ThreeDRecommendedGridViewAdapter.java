/*
 * Shows three fixed grid cells for recommended 3D items, and a tap on any cell opens
 * ThreeDInfoActivity. Binding only records the position on the holder. Every cell's click listener
 * reuses one Intent field of the adapter to start the activity.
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
import com.ixlerix.market.ui.ThreeDInfoActivity;

public class ThreeDRecommendedGridViewAdapter<T extends GameBean> extends RecyclerView.Adapter {

    /**
     * Shared by all holders; each click sets its target class again before starting the activity.
     */
    Intent intent = new Intent();

    private Context context;
    /**
     * @param context
     *            填写创建者的上下文对象
     */
    public ThreeDRecommendedGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_three_d_recommended, parent, false);
        return new VideoGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoGridViewHolder viewHolder = (VideoGridViewHolder) holder;
        // Stores the position on the holder, the only per-row state set during binding.
        viewHolder.position = position;

    }

    @Override
    public int getItemCount() {
        // Fixed count of three cells.
        return 3;
    }

    public class VideoGridViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tv_is_hot, item_three_d_name, item_three_d_small_name;
        public ImageView item_image;
        public int position;

        public VideoGridViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            tv_is_hot = (TextView) itemView.findViewById(R.id.tv_is_hot);
            item_three_d_name = (TextView) itemView.findViewById(R.id.item_three_d_name);
            item_three_d_small_name = (TextView) itemView.findViewById(R.id.item_three_d_small_name);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context given by the creator to start the activity.
                    intent.setClass(context, ThreeDInfoActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }
}
