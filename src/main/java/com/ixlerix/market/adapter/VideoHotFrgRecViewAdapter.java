/*
 * Shows hot video items with a title, subtitle, thumbnail and optional tag, and opens
 * VideoInfoActivity for the tapped item. setModel replaces the list. onBindViewHolder fills each
 * row and attaches a click listener that passes the item's movieId as an extra.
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

public class VideoHotFrgRecViewAdapter extends RecyclerView.Adapter<VideoHotFrgRecViewAdapter.VideoHotViewHolder> {

    private Context context;
    private List<OnlineBean.M2.Item> data;
    private View mView;

    /**
     * Replaces the list as a whole and redraws every row.
     */
    public void setModel(List<OnlineBean.M2.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public VideoHotFrgRecViewAdapter(Context context) {
        this.context = context;
        // Empty until setModel is called, so the list shows no rows at first.
        data =new ArrayList<>();

    }

    @Override
    public VideoHotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(context)
                .inflate(R.layout.item_video, parent, false);
        return new VideoHotViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(VideoHotViewHolder holder, final int position) {
        // Each holder is kept out of reuse, so a tag view hidden below for one item never carries
        // its GONE state into another item's row.
        holder.setIsRecyclable(false);

        holder.mTvVideofrgName.setText(data.get(position).getTitle());
        ImageLoaderUtil.setSquareImage(data.get(position).getThumbUrl(),holder.mImgVideofrgShow);
        holder.mTvVideofrgSname.setText(data.get(position).getSubtitle());
        // The tag text is set first, and then the view is hidden when the tag is the empty string:
        // a tag of "" hides the label, while any other value leaves the view's visibility
        // unchanged.
        holder.mTvVideofrgTag.setText(data.get(position).getTag());
        if(data.get(position).getTag().equals("")){
            holder.mTvVideofrgTag.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the tap from indexing an empty list; position is the one
                // captured when this row was bound.
                if (data!=null && data.size()>0){

                    Intent intent = new Intent(context,VideoInfoActivity.class);
                    // The movieId extra carries only the item's id to VideoInfoActivity, not the
                    // whole item.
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


    public class VideoHotViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTvVideofrgTag;
        private final TextView mTvVideofrgName;
        private final ImageView mImgVideofrgShow;
        private final TextView mTvVideofrgSname;

        public VideoHotViewHolder(View itemView) {
            super(itemView);
            mTvVideofrgTag = (TextView) itemView.findViewById(R.id.tv_videofrg_tag);
            mTvVideofrgName = (TextView) itemView.findViewById(R.id.tv_videofrg_name);
            mImgVideofrgShow = (ImageView) itemView.findViewById(R.id.img_videofrg_show);
            mTvVideofrgSname = (TextView) itemView.findViewById(R.id.tv_videofrg_sname);
        }
    }
}
