/*
 * Feeds a GridView with game cards held in maps. Each card shows "thumbUrl" as the image,
 * "appName" as the title and "downSize" as a rounded download count. A tap on a cell starts
 * GameInfoActivity with the map's "appId" under the "appId" extra. setDatas replaces the list and
 * addDatas appends to it, each calling notifyDataSetChanged.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GridView的适配器类
 */
public class MainAutoHotGameGvBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, Object>> data = new ArrayList<>();

    public MainAutoHotGameGvBaseAdapter(Context context) {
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
        // There is no null check, so setDatas must be given a list; size() is called directly.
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
            // Inflated with no parent, so the grid generates the cell's layout params.
            convertView = View.inflate(mContext, R.layout.item_main_grid_view, null);
            viewHolder.imgGvitemHotgameimg = (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.setSquareImage((String) data.get(position).get("thumbUrl"), viewHolder.imgGvitemHotgameimg);
        viewHolder.tvGvitemHotgamename.setText((String) data.get(position).get("appName"));
        // downSize is unboxed as a double and rounded to the nearest whole number; for example,
        // 1234.6 becomes 1235 and shows "下载：1235次". A value that is not a Double throws
        // ClassCastException.
        viewHolder.tvGvitemHotgameloadcount.setText("下载：" + Math.round((double) data.get(position).get("downSize")) + "次");

        //点击每个项目的视图
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the id comes from the list as it is when the cell is
                // tapped, not when it was bound.
                String appId = (String) data.get(position).get("appId");
                //点击item进入详情页面：GameInfoActivity
                Intent intent = new Intent(mContext, GameInfoActivity.class);
                intent.putExtra("appId", appId);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cached child views of a cell, stored as its tag so reuse skips findViewById.
     */
    class ViewHolder {
        ImageView imgGvitemHotgameimg;
        TextView tvGvitemHotgamename;
        TextView tvGvitemHotgameloadcount;
    }
}
