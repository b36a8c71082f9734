/*
 * Fills one movie cell. update keeps the MovieBean, loads its icon from the network into the
 * cell's image view with two placeholder drawables, and sets the name, actor and intro text.
 * onClick starts BigImageActivity and passes the clicked view's tag as the "url" extra.
 */
package com.ixlerix.market.land.view.movie.controllers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.view.bigimage.BigImageActivity;

public class LandMovieItemGridController extends BaseController<MovieBean> implements View.OnClickListener{

    private MovieBean movie;

    public LandMovieItemGridController(Context context, BaseController<MovieBean> parent) {
        super(context, R.layout.view_movie_item);
    }

    @Override
    public void update(MovieBean data) {
        movie = data;
        IxleRixImageLoader.getInstance().setNetImage(movie.getIcon(), view.getImageView(R.id.gameitem_imageview), R.drawable.bg_64_2, R.drawable.bg_64);
        view.setTextView(R.id.gameitem_name, movie.getName());
        view.setTextView(R.id.info_actor, movie.getActor());
        view.setTextView(R.id.gameitem_summary, movie.getIntro());
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The clicked view's tag must be a String or null, or this cast throws ClassCastException.
        intent.putExtra("url", (String) v.getTag());
        intent.setClass(context, BigImageActivity.class);

        // 该Activity已在栈顶时，不重复启动
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }
}
