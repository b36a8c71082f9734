/*
 * Binds LocalVideoBean items to cards that show the name, a duration formatted by NetUtils.toTime
 * and a Glide-loaded picture taken from the file path. The list starts empty; setDatas swaps in
 * the caller's list and addDates appends to it, and both redraw every card. Each bind sets or
 * clears the card's tap handler depending on whether the item has a path, and a tap passes the
 * path and name to the player.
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
import com.ixlerix.market.bean.LocalVideoBean;
import com.ixlerix.market.player.IxlerixPlayerActivity;
import com.ixlerix.market.util.NetUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter listing local videos. Tapping a card opens IxlerixPlayerActivity in "NORMAL"
 * mode with the item's path and name.
 */
public class MainLocalVideoAdapter extends RecyclerView.Adapter<MainLocalVideoAdapter.LocalVideoHolder>
{
    private List<LocalVideoBean> data;
    Intent intent = new Intent();
    private Context context;

    public MainLocalVideoAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets getItemCount report zero before any data arrives.
        this.data = new ArrayList<>();
    }

    public void setDatas(List<LocalVideoBean> data) {
        // The caller's list is stored as is, and it may be null; getItemCount then reports zero
        // and addDates drops new items until a list is set.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDates(List<LocalVideoBean> data) {
        // Appends to the list, even an empty one. Into a null list the new items are dropped, but a
        // refresh is still signalled.
        if (this.data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }


    @Override
    public LocalVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_local_video_card, parent, false);
        return new LocalVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalVideoHolder holder, final int position) {
        holder.local_video_name.setText(data.get(position).getName());
        // The duration is stored as text and parsed as a long; a null or non-numeric value throws
        // NumberFormatException while binding.
        holder.tv_local_video_duration.setText(NetUtils.toTime(Long.parseLong(data.get(position).getDuration())));
        // Glide is given the file path as its source, so the card's picture comes from the local
        // file itself.
        Glide.with(context).load(data.get(position).getPath()).into(holder.item_image);
        final String url = data.get(position).getPath();

        // When the path is null, the card's click handler is cleared.
        if (url != null) {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            IxlerixPlayerActivity.class);
                    intent.putExtra("VIDEO_URL",
                            url);
                    intent.putExtra("VIDEO_MODE", "NORMAL");
                    // The name is read when tapped, using the position captured at bind time, so
                    // it reflects the list as it is at that moment.
                    intent.putExtra("VIDEO_NAME", data.get(position).getName());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.mView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // The null check keeps the count valid after setDatas(null).
        return data == null ? 0 : data.size();
    }

    public class LocalVideoHolder extends RecyclerView.ViewHolder {
        public View mView;
        public int position;
        public ImageView item_image;
        public TextView local_video_name;
        public TextView tv_local_video_duration;

        public LocalVideoHolder(View itemView) {
            super(itemView);
            // The whole card is kept as mView so the bind can attach the tap handler to it.
            this.mView = itemView;
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            local_video_name = (TextView) itemView.findViewById(R.id.local_video_name);
            tv_local_video_duration = (TextView) itemView.findViewById(R.id.tv_local_video_duration);
        }
    }

}
