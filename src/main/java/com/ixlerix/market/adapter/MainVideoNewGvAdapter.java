/*
 * Fills a grid of new videos, one cell per map, showing the image at "thumbUrl" with the "title"
 * and "subtitle" texts. setDatas keeps the caller's list and addDatas appends to the list held;
 * both refresh the grid. Tapping a cell opens VideoInfoActivity with that cell's "movieId".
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
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainVideoNewGvAdapter extends BaseAdapter {

    private List<Map<String, Object>> data = new ArrayList<>();
    private Context mContext;

    public MainVideoNewGvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDatas(List<Map<String, Object>> data) {
        // Appends into the list held, which after setDatas is the caller's own list, so the caller
        // sees the new items too.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new cell has its views looked up once and stored as its tag; a reused cell reads them
        // back, so each cell's holder matches its own views.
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
        // Each of these values must be a String or null; any other type throws ClassCastException
        // while the cell is drawn.
        ImageLoaderUtil.setSquareImage((String) data.get(position).get("thumbUrl"), viewHolder.imgGvitemHotgameimg);
        viewHolder.tvGvitemHotgamename.setText((String) data.get(position).get("title"));
        viewHolder.tvGvitemHotgameloadcount.setText((String) data.get(position).get("subtitle"));
        // The listener is replaced on every call, so a reused cell opens the video at its current
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id must be a String or null, or the cast throws when the cell is tapped.
                String movieId = (String) data.get(position).get("movieId");
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                intent.putExtra("movieId", movieId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imgGvitemHotgameimg;
        TextView tvGvitemHotgamename;
        TextView tvGvitemHotgameloadcount;
    }


}
