/*
 * Lists online videos from OnlineBean.M1 items. Each row shows the title, a square thumbnail, the
 * subtitle and an optional tag. Tapping a row opens VideoInfoActivity with that item's movie id as
 * the "movieId" extra. setModel replaces the whole list and refreshes every row.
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
import com.ixlerix.market.bean.OnlineBean;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoNewFrgRecViewAdapter extends RecyclerView.Adapter<VideoNewFrgRecViewAdapter.VideoNewViewHolder> {

    /**
     * Starts empty. getItemCount reads data.size() directly, so setModel must not be given null.
     */
    private List<OnlineBean.M1.Item> data;
    private Context context;
    private View mView;

    public void setModel(List<OnlineBean.M1.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public VideoNewFrgRecViewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public VideoNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the constructor's context rather than the parent's. mView keeps
        // only the last row inflated.
        mView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new VideoNewViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(VideoNewViewHolder holder, final int position) {
        holder.mTvVideofrgName.setText(data.get(position).getTitle());
        ImageLoaderUtil.setSquareImage(data.get(position).getThumbUrl(), holder.mImgVideofrgShow);
        holder.mTvVideofrgSname.setText(data.get(position).getSubtitle());
        holder.mTvVideofrgTag.setText(data.get(position).getTag());
        // An empty tag hides the label and any other tag shows it. Both branches are needed
        // because a reused holder may carry the other state from an earlier row. getTag() must
        // return a non-null value here.
        if (data.get(position).getTag().equals("")) {
            holder.mTvVideofrgTag.setVisibility(View.GONE);
        } else {
            holder.mTvVideofrgTag.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is skipped when the list is null or empty at tap time. Otherwise the
                // item at the position captured during binding supplies the movie id.
                if (data != null && data.size() > 0) {
                    Intent intent = new Intent(context, VideoInfoActivity.class);
                    intent.putExtra("movieId",data.get(position).getMovieId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class VideoNewViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvVideofrgTag;
        private TextView mTvVideofrgName;
        private ImageView mImgVideofrgShow;
        private TextView mTvVideofrgSname;

        public VideoNewViewHolder(View itemView) {
            super(itemView);
            mTvVideofrgTag = (TextView) itemView.findViewById(R.id.tv_videofrg_tag);
            mTvVideofrgName = (TextView) itemView.findViewById(R.id.tv_videofrg_name);
            mImgVideofrgShow = (ImageView) itemView.findViewById(R.id.img_videofrg_show);
            mTvVideofrgSname = (TextView) itemView.findViewById(R.id.tv_videofrg_sname);
        }
    }
}
