/*
 * Feeds a GridView with ad images held in maps, reading the image URL from the "adsImg" key and
 * the link from "adsHref". Tapping an image whose link is non-empty opens AdsdetailsActivity with
 * that link under the "url" extra. getCount and getItem treat a null list as empty, returning 0
 * and null, so a grid given null asks for no cells.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlerix.market.R;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GridView的适配器类
 */
public class MainAutoAdGvBaseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Each map is one ad, and its values are cast to String when read.
     */
    private List<Map<String, Object>> data = new ArrayList<>();

    public MainAutoAdGvBaseAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<Map<String, Object>> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<Map<String, Object>> datas) {
        this.data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int ret = 0;
        // Null data yields 0, so the grid calls getView for no position.
        if(data!=null){
            ret = data.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if(data!=null){
            ret = data.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mainads_base, parent, false);
            viewHolder.imgMainactShowads = (ImageView) convertView.findViewById(R.id.img_mainact_showads);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The "adsImg" value is cast to String; a value of any other type there throws
        // ClassCastException.
        ImageLoaderUtil.setSquareImage((String) data.get(position).get("adsImg"), viewHolder.imgMainactShowads);

        // Rebound on each getView so that a recycled cell opens the ad now at its position.
        viewHolder.imgMainactShowads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link's text must be non-empty for the tap to open anything; a value of ""
                // leaves the tap ignored.
                if (data != null && !data.get(position).get("adsHref").toString().isEmpty()) {
                    Intent intent = new Intent(mContext, AdsdetailsActivity.class);
                    intent.putExtra("url", (String) data.get(position).get("adsHref"));
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }


    class ViewHolder {
        ImageView imgMainactShowads;
    }

}
