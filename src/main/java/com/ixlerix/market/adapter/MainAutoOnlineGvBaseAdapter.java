/*
 * Feeds a GridView with online video cards held in maps, showing "thumbUrl", "title" and
 * "subtitle". Tapping a cell starts OnlineInfoActivity with the map's "movieId" under the
 * "movieId" extra. Apart from the activity it opens and the context it inflates cells from, it
 * works the same way as the video grid adapter.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.ui.OnlineInfoActivity;
import com.ixlerix.market.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GridView的适配器类
 */
public class MainAutoOnlineGvBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, Object>> data = new ArrayList<>();

    public MainAutoOnlineGvBaseAdapter(Context context) {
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
        // Requires a non-null list, since size() is called directly.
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
            // Inflated from the parent's context rather than mContext, and with no root, so the
            // cell takes the layout params the grid generates.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_grid_view, null);
            viewHolder.imgGvitemHotgameimg = (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.setSquareImage((String) data.get(position).get("thumbUrl"), viewHolder.imgGvitemHotgameimg);
        viewHolder.tvGvitemHotgamename.setText((String) data.get(position).get("title"));
        // The subtitle is shown as given, with no label added.
        viewHolder.tvGvitemHotgameloadcount.setText((String) data.get(position).get("subtitle"));

        //点击每个项目的视图
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up at click time, so if setDatas replaced the list after binding, the id
                // comes from the new list.
                String movieId = (String) data.get(position).get("movieId");
                //点击item进入详情页面：OnlineInfoActivity
                Intent intent = new Intent(mContext, OnlineInfoActivity.class);
                // This uses the same "movieId" key as the VideoInfoActivity adapters, but it opens
                // OnlineInfoActivity.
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
