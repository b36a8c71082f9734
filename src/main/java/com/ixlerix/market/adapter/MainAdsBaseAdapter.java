/*
 * Feeds a GridView with ad banners from MainBean.M0.Item entries, one image per cell, loaded
 * through ImageLoaderUtil. Tapping an image whose ad link is non-empty opens AdsdetailsActivity
 * with that link under the "url" extra. setDatas replaces the data and addDatas extends it; each
 * is followed by notifyDataSetChanged.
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
import com.ixlerix.market.bean.MainBean;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView的适配器类
 */
public class MainAdsBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainBean.M0.Item> data = new ArrayList<>();

    public MainAdsBaseAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<MainBean.M0.Item> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<MainBean.M0.Item> datas) {
        this.data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
            // Inflated with the parent for layout params but not attached, because AdapterView
            // attaches cells itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mainads_base, parent, false);
            viewHolder.imgMainactShowads = (ImageView) convertView.findViewById(R.id.img_mainact_showads);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.setSquareImage(data.get(position).getAdsImg(), viewHolder.imgMainactShowads);

        // Set on every bind so that a recycled cell opens the ad at its current position rather
        // than the one it showed before.
        viewHolder.imgMainactShowads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the tap do nothing; for example, "" has length 0 and starts
                // no activity.
                if (data != null && data.get(position).getAdsHref().length() > 0) {
                    Intent intent = new Intent(mContext, AdsdetailsActivity.class);
                    intent.putExtra("url", data.get(position).getAdsHref());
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
