/*
 * Fills a grid of hot games from MainBean.M1.Item objects, showing each item's thumbnail and app
 * name in the shared grid cell layout. setDatas keeps the caller's list and addDatas appends to
 * the list held; both refresh the grid. These cells get no click handler.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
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

public class MainHotGameBaseAdapter extends BaseAdapter{
    private List<MainBean.M1.Item> data = new ArrayList<>();
    private Context mContext;

    public MainHotGameBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<MainBean.M1.Item> data) {
        // The list is stored by reference, not copied, so outside changes to it show up on the
        // next refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDatas(List<MainBean.M1.Item> data) {
        // Appends into the list held, which after setDatas is the caller's own list.
        this.data.addAll(data);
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
        ViewHolder viewHolder = null;
        // Views are looked up once for each new cell and cached in its tag, and later calls read
        // them back when a cell is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_main_grid_view, null);
            viewHolder.imgGvitemHotgameimg = (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.setSquareImage(data.get(position).getThumbUrl(), viewHolder.imgGvitemHotgameimg);
        viewHolder.tvGvitemHotgamename.setText(data.get(position).getAppName());
        // The count field is cleared on every bind, so a reused cell never keeps text left by an
        // earlier item.
        viewHolder.tvGvitemHotgameloadcount.setText("");
        return convertView;
    }

    class ViewHolder {
        ImageView imgGvitemHotgameimg;
        TextView tvGvitemHotgamename;
        TextView tvGvitemHotgameloadcount;
    }
}
