/*
 * Feeds a GridView of hot games from a BlockViewBean, one cell per item. getView reuses a recycled
 * cell when given one, finding its child views once and keeping them in a ViewHolder stored as the
 * view's tag. Each cell shows the thumbnail loaded by Glide, the app name and a download count,
 * and a tap opens GameInfoActivity with the item's appId. Every adapter call logs at error level
 * under one tag.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.bean.BlockViewBean;
import com.ixlerix.market.ui.GameInfoActivity;
import com.bumptech.glide.Glide;

/**
 * 自定义GridView适配器
 *
 */
public class ItemGameGridViewAdapter extends BaseAdapter {
    private BlockViewBean blockViewBean;
    private Context mContext;
    public ItemGameGridViewAdapter(Context context, BlockViewBean blockViewBean){
        this.blockViewBean=blockViewBean;
        mContext=context;
    }
    @Override
    public int getCount() {
        Log.e("解析GridView--Game","getCount()执行");
        // Read from the bean's item list on each call, so the bean and its list must be non-null.
        return blockViewBean.getItem().size();
    }

    @Override
    public Object getItem(int position) {
        Log.e("解析GridView--Game","getItem(int position)执行");

        return blockViewBean.getItem().get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.e("解析GridView--Game","getItemId(int position)执行");

        // The position doubles as the id, so an item's id changes if the list order changes.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("解析GridView--Game","getView()执行");

        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // A new cell is inflated without a parent and its child views are looked up once, then
            // cached through the tag for later reuse.
            convertView=View.inflate(mContext, R.layout.item_main_grid_view,null);
            viewHolder.imgGvitemHotgameimg= (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename=(TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount= (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // Final so the click listener captures this position's item; the listener is replaced on
        // every call, so a reused cell opens the app it now shows.
        final BlockViewBean.ItemBean itemBean = blockViewBean.getItem().get(position);
        String img_popular_game_url = itemBean.getThumbUrl();
        Glide.with(mContext).load(img_popular_game_url).crossFade().into(viewHolder.imgGvitemHotgameimg);
        String tv_popular_game_name = itemBean.getAppName();
        viewHolder.tvGvitemHotgamename.setText(tv_popular_game_name);
        int tv_popular_game_load_count = itemBean.getDownSize();
        // The int count is wrapped in fixed text; a downSize of 120 shows "下载：120次".
        viewHolder.tvGvitemHotgameloadcount.setText("下载："+tv_popular_game_load_count+"次");
        //设置每个GridView点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appId = itemBean.getAppId();
                Intent intent=new Intent(mContext,GameInfoActivity.class);
                intent.putExtra("appId",appId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        ImageView imgGvitemHotgameimg;//热门游戏图标
        TextView tvGvitemHotgamename;//热门游戏名称
        TextView tvGvitemHotgameloadcount;//热门游戏下载次数
    }
}
