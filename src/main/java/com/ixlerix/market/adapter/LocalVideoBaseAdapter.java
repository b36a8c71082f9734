/*
 * Feeds a GridView with MainBean.M3.Item entries, showing each entry's image, title and play size
 * in the shared grid cell layout. The list starts empty. setDatas swaps in the caller's list and
 * addDatas appends to whichever list is current; each then calls notifyDataSetChanged so the grid
 * redraws. Cells get no click handling here.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.MainBean;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView的适配器类
 */
public class LocalVideoBaseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives.
     */
    private List<MainBean.M3.Item> data = new ArrayList<>();

    public LocalVideoBaseAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<MainBean.M3.Item> datas) {
        // Keeps the caller's list itself, not a copy; a null list would make getCount throw.
        this.data = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<MainBean.M3.Item> datas) {
        // Appends into the current list, which after setDatas is the caller's own list, so the
        // caller sees the added items too.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The parent is passed for layout params, but attachToRoot is false because an
            // AdapterView attaches cells itself and throws if a child is added to it directly.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_grid_view, parent, false);
            viewHolder.imgGvitemHotgameimg = (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.setSquareImage(data.get(position).getImgUrl(), viewHolder.imgGvitemHotgameimg);
        viewHolder.tvGvitemHotgamename.setText(data.get(position).getTitle());
        // The play size is appended after the label; for example, a play size of 120 shows
        // "下载：120".
        viewHolder.tvGvitemHotgameloadcount.setText("下载：" + data.get(position).getPlaySize());

        return convertView;
    }


    class ViewHolder {
        ImageView imgGvitemHotgameimg;
        TextView tvGvitemHotgamename;
        TextView tvGvitemHotgameloadcount;
    }
}
