/*
 * Feeds a GridView of movies from a MoreMovieBlockViewBean, reusing the hot-game cell layout
 * item_main_grid_view. Each cell shows the thumbnail via Glide, the title in the name field and
 * the subtitle in the download-count field, and a tap opens VideoInfoActivity with the item's
 * movieId. Cells are recycled with a ViewHolder kept in the view tag, and every adapter call logs
 * at error level.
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
import com.ixlerix.market.bean.MoreMovieBlockViewBean;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.bumptech.glide.Glide;

public class ItemMoreMovieGirdViewAdapter extends BaseAdapter {
    private Context mContext;
    private MoreMovieBlockViewBean mMovieBlockViewBean;
    public ItemMoreMovieGirdViewAdapter(Context context,MoreMovieBlockViewBean moreMovieBlockViewBean){
          mContext=context;
          mMovieBlockViewBean=moreMovieBlockViewBean;
    }
    @Override
    public int getCount() {
        Log.e("GridView--Movie","getCount()执行-->"+mMovieBlockViewBean.getItem().size());

        // Read from the bean's item list on each call, so the bean and its list must be non-null.
        return mMovieBlockViewBean.getItem().size();
    }

    @Override
    public Object getItem(int position) {
        Log.e("GridView--Movie","getItem(int position)执行");

        return mMovieBlockViewBean.getItem().get(position);
    }

    @Override
    public long getItemId(int position) {

        Log.e("GridView--Movie","getItemId(int position)执行");

        // The position doubles as the id, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.e("GridView--Movie","getView执行");

        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(mContext, R.layout.item_main_grid_view,null);
            viewHolder.imgGvitemHotgameimg= (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename=(TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount= (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);
            convertView.setTag(viewHolder);
        }else{
            // A recycled cell already carries its cached child views in its tag, so no lookups are
            // repeated.
            viewHolder= (ViewHolder) convertView.getTag();
        }


        // Final so the click listener captures this position's item; the listener is replaced on
        // every call, so a reused cell opens the movie it now shows.
        final MoreMovieBlockViewBean.Item itemBean = mMovieBlockViewBean.getItem().get(position);

        String img_popular_game_url = itemBean.getThumbUrl();
        Glide.with(mContext).load(img_popular_game_url).crossFade().into(viewHolder.imgGvitemHotgameimg);
        String tv_popular_game_name = itemBean.getTitle();
        viewHolder.tvGvitemHotgamename.setText(tv_popular_game_name);
        String tv_popular_game_load_count = itemBean.getSubtitle();
        // The subtitle is shown as-is, without the fixed text the game grid wraps around its
        // download count.
        viewHolder.tvGvitemHotgameloadcount.setText(tv_popular_game_load_count);
        //设置每个GridView点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String movieId = itemBean.getMovieId();
                Intent intent=new Intent(mContext,VideoInfoActivity.class);
                intent.putExtra("movieId",movieId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Field names follow the shared game cell layout; here they hold the movie poster, title and
     * subtitle.
     */
    class ViewHolder{
      ImageView imgGvitemHotgameimg;//影片图标
            TextView tvGvitemHotgamename;//影片标题
            TextView tvGvitemHotgameloadcount;//影片副标题
    }
}
