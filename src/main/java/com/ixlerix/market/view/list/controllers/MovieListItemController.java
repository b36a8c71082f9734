/*
 * Fills one movie row with its icon, name, actor and intro, and opens BigImageActivity when the
 * icon is tapped.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.view.bigimage.BigImageActivity;

public class MovieListItemController extends BaseController<MovieBean>
		implements View.OnClickListener {
	private MovieBean movieBean;

	public MovieListItemController(Context context) {
		super(context, R.layout.view_movie_item);
	}

	@Override
	public void init() {
		view.getImageView(R.id.gameitem_imageview).setOnClickListener(this);
	}

	@Override
	public void update(MovieBean movieBean) {
		// Kept so the row remembers the last bean bound to it.
		this.movieBean=movieBean;
		IxleRixImageLoader.getInstance().setNetImage(movieBean.getIcon(),
				view.getImageView(R.id.gameitem_imageview),
				R.drawable.bg_64_2, R.drawable.bg_64);
		view.setTextView(R.id.gameitem_name, movieBean.getName());
		view.setTextView(R.id.info_actor, movieBean.getActor());
		view.setTextView(R.id.gameitem_summary, movieBean.getIntro());
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The URL sent to BigImageActivity is read from the tapped view's tag, not from movieBean,
		// so the tag must hold a String or the cast fails.
		intent.putExtra("url", (String)v.getTag());
		intent.setClass(context, BigImageActivity.class);
		// SINGLE_TOP reuses a BigImageActivity that is already on top instead of stacking a second
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}



}
