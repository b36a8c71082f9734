/*
 * Fills a grid of online films from MainBean.M3.Item objects, showing the thumbnail, the title and
 * the subtitle in the shared grid cell layout. setDatas keeps the caller's list and addDatas
 * appends to the list held; both refresh the grid. No click handling is set on the cells.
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

public class MainOnlinefilmBaseAdapter extends BaseAdapter{
    private List<MainBean.M3.Item> data = new ArrayList<>();
    private Context mContext;

    public MainOnlinefilmBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<MainBean.M3.Item> data) {
        // The list is kept by reference, so addDatas later appends into the caller's own list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDatas(List<MainBean.M3.Item> data) {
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
        // A new cell has its views looked up once and cached as its tag; a reused cell reads them
        // back instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with no root attaches nothing; the grid adds the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_grid_view, null);
            viewHolder.imgGvitemHotgameimg = (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.setSquareImage(data.get(position).getThumbUrl(), viewHolder.imgGvitemHotgameimg);
        viewHolder.tvGvitemHotgamename.setText(data.get(position).getTitle());
        // Concatenating with an empty string turns the subtitle into text whatever its type, so a
        // null subtitle shows as "null".
        viewHolder.tvGvitemHotgameloadcount.setText(""+data.get(position).getSubtitle());
        return convertView;
    }

    class ViewHolder {
        ImageView imgGvitemHotgameimg;
        TextView tvGvitemHotgamename;
        TextView tvGvitemHotgameloadcount;
    }
}
