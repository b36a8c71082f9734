/*
 * Adapter over MovieBean rows. Each call to getItemController builds a new
 * MovieListItemController, and the one-argument constructor passes null as the data list.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.MovieBean;

import java.util.List;

public class MovieListAdapter extends BasicAdapter<MovieBean> {
	private MovieListItemController itemController;

	public MovieListAdapter(Context context) {
		this(context, null);
	}

	public MovieListAdapter(Context context, List<MovieBean> data) {
		super(context, data);
	}

	@Override
	public BaseController getItemController(MovieBean data) {
		return new MovieListItemController(context);
	}

}
