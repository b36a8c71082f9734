/*
 * Fills one movie row with a network icon, the name, the actor and the intro, and opens
 * BigImageActivity when the thumbnail is tapped. update keeps the bean in the movie field before
 * setting the views. init only registers the thumbnail click, and the click builds its intent from
 * the tag of the tapped view.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.view.bigimage.BigImageActivity;

public class SearchMovieItemController extends BaseController<MovieBean> implements View.OnClickListener {

        private MovieBean movie;

        public SearchMovieItemController(Context context) {
                super(context, R.layout.movie_item);
        }

        @Override
        public void update(MovieBean data) {

                movie = data;
                // 图片
                IxleRixImageLoader.getInstance().setNetImage(movie.getIcon(), view.getImageView(R.id.thumbnail), R.drawable.bg_64_2, R.drawable.bg_64);
                // 标题
                view.setTextView(R.id.textview_title, movie.getName());
                view.setTextView(R.id.searchMovie_item_actor, movie.getActor());
                // 摘要
                String intro = movie.getIntro();
                view.setTextView(R.id.searchMovie_item_intro, intro);
        }

        @Override
        public void init() {
                view.getImageView(R.id.thumbnail).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
                Intent intent = new Intent();
                // The url extra is the clicked view's tag cast to String; a tag of any other type
                // throws ClassCastException, and a missing tag gives a null extra.
                intent.putExtra("url", (String) v.getTag());
                intent.setClass(context, BigImageActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP makes a BigImageActivity that is already on top receive
                // this intent, instead of a second copy starting.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
        }

}
