/*
 * Lists video categories in a RecyclerView, with one row per map showing the image from "picUrl"
 * and the "categoryName" text. setDatas keeps the caller's list, addDatas appends to the list
 * held, and both redraw every row. A tap checks the network first: when connected it starts
 * VideoActivity with the row index and the category name, and when not it only shows a short
 * toast.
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
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.ui.VideoActivity;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainVideoCategoryRecAdapter extends RecyclerView.Adapter<MainVideoCategoryRecAdapter.MainVideoCategoryRecHolder>{
    private List<Map<String, Object>> data = new ArrayList<>();
    private Context mContext;
    private View mView;

    public MainVideoCategoryRecAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<Map<String, Object>> data) {
        // The list is stored by reference, not copied, so a later addDatas call or an outside edit
        // changes the same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDatas(List<Map<String, Object>> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MainVideoCategoryRecHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // mView holds only the view inflated last; each holder keeps its own views.
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_main_video_recycler,parent, false);
        return new MainVideoCategoryRecHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MainVideoCategoryRecHolder holder, final int position) {
        // Holders bound here are not handed back for reuse, so each row keeps the listener made
        // for its own position.
        holder.setIsRecyclable(false);
        ImageLoaderUtil.setSquareImage((String) data.get(position).get("picUrl"),holder.img_main_video_rec_item);
        holder.tv_main_video_rec_item.setText((String) data.get(position).get("categoryName"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, not at bind time, so a row works again once
                // the network comes back.
                if (NetUtils.isNetworkConnected(mContext)) {
                    // The size check keeps an empty list from being indexed when a stale row is
                    // tapped.
                    if (data !=null && data.size()>0 ){
                        Intent intent = new Intent(mContext,VideoActivity.class);
                        // The list index is sent as an int, the tab VideoActivity opens on.
                        // Reordering the list changes which category is opened.
                        intent.putExtra("video_fragment_id",position);//position代表视频类别
                        intent.putExtra("video_project_name",(String)data.get(position).get("categoryName"));
                        mContext.startActivity(intent);
                    }
                } else {
                    Toast.makeText(mContext,"您没有连接到网络！",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list, not the categories
        // in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MainVideoCategoryRecHolder extends RecyclerView.ViewHolder {
        private ImageView img_main_video_rec_item;
        private TextView tv_main_video_rec_item;
        public MainVideoCategoryRecHolder(View itemView) {
            super(itemView);
            tv_main_video_rec_item = (TextView)itemView.findViewById(R.id.tv_main_video_rec_item);
            img_main_video_rec_item =(ImageView)itemView.findViewById(R.id.img_main_video_rec_item);
        }
    }
}
