/*
 * Feeds a GridView with movie cards from a MovieBlockViewBean, which is either passed in directly
 * or built from a MoreMovieBlockViewBean. getView reuses recycled cells through a ViewHolder kept
 * in the view's tag. It loads the thumbnail with Glide, fills in the title and subtitle, and sets
 * a click listener that starts VideoInfoActivity with the item's movie id under the "movieId"
 * extra. The bean and its item list must be non-null before the grid asks for data, since each
 * method calls into them directly.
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
import com.ixlerix.market.bean.MovieBlockViewBean;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * GridView的适配器类
 */
public class ItemMovieGridViewAdapter extends BaseAdapter {
    /**
     * Every method reads only mMovieBlockViewBean, which the second constructor fills from the
     * MoreMovieBlockViewBean it is given.
     */
    private Context mContext;
    private MovieBlockViewBean mMovieBlockViewBean;
    private MoreMovieBlockViewBean moreMovieBlockViewBean;

    /**
     * Uses the given bean as it is; getCount calls getItem().size() on it, so neither the bean nor
     * its item list may be null.
     */
    public ItemMovieGridViewAdapter(Context context, MovieBlockViewBean movieBlockViewBean) {
        mContext = context;
        mMovieBlockViewBean = movieBlockViewBean;
    }

    /**
     * Round-trips the given bean through JSON: Gson serializes it and JsonUtils.toBean parses the
     * text as a MovieBlockViewBean, so the adapter works on a separate object built from that text
     * rather than on the given bean.
     */
    public ItemMovieGridViewAdapter(Context context, MoreMovieBlockViewBean moreMovieBlockViewBean) {
        mContext = context;
        this.moreMovieBlockViewBean = moreMovieBlockViewBean;
        // Its items have the same fields, so they are carried over into the bean every method reads.
        mMovieBlockViewBean = JsonUtils.toBean(MovieBlockViewBean.class, new Gson().toJson(moreMovieBlockViewBean));
    }

    @Override
    public int getCount() {
        Log.e("GridView--Movie", "getCount()执行-->"+mMovieBlockViewBean.getItem().size());
        return mMovieBlockViewBean.getItem().size();
    }

    @Override
    public Object getItem(int position) {
        Log.e("GridView--Movie", "getItem(int position)执行");
        // Returns the MovieBlockViewBean.ItemBean at that index; an index outside the item list
        // throws.
        return mMovieBlockViewBean.getItem().get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.e("GridView--Movie", "getItemId(int position)执行");
        // The id is just the position, so an item's id changes when items ahead of it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("GridView--Movie", "getView执行");
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available, so one is inflated and its three
        // child views are cached in a ViewHolder tag; later reuse then skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the grid generates the cell's layout params itself.
            convertView = View.inflate(mContext, R.layout.item_main_grid_view, null);
            viewHolder.imgGvitemHotgameimg = (ImageView) convertView.findViewById(R.id.img_gvitem_hotgameimg);
            viewHolder.tvGvitemHotgamename = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgamename);
            viewHolder.tvGvitemHotgameloadcount = (TextView) convertView.findViewById(R.id.tv_gvitem_hotgameloadcount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listener below captures the item bound in this call; a recycled
        // cell gets a new listener on its next getView.
        final MovieBlockViewBean.ItemBean itemBean = mMovieBlockViewBean.getItem().get(position);

        //Glide带功能强大的缓存
        String imgUrl = itemBean.getThumbUrl();
        // Glide ties the request to the ImageView, so starting it replaces any earlier load on a
        // recycled cell; crossFade fades the image in once it arrives.
        Glide.with(mContext)
            .load(imgUrl)
            .crossFade()
            .into(viewHolder.imgGvitemHotgameimg);
        String name = itemBean.getTitle();
        viewHolder.tvGvitemHotgamename.setText(name);
        String count = itemBean.getSubtitle();
        viewHolder.tvGvitemHotgameloadcount.setText(count);

        //点击每个项目的视图
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appId = itemBean.getMovieId();
                //点击item进入详情页面：VideoInfoActivity
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                // The same "movieId" key is used by the other adapters here that start
                // VideoInfoActivity.
                intent.putExtra("movieId", appId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the cell's child views and is stored as the cell's tag, so recycled cells skip
     * findViewById.
     */
    class ViewHolder {
        ImageView imgGvitemHotgameimg;
        TextView tvGvitemHotgamename;
        TextView tvGvitemHotgameloadcount;
    }
}
