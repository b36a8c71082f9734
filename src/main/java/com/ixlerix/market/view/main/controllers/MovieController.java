package com.ixlerix.market.view.main.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.view.list.fragment.MovieListFragment;
import com.ixlerix.market.view.main.MainActivity;

/**
 * Singleton for the movie page. init(Context) returns the same instance while the context stays the
 * same, and builds a new instance when a different context is given.
 */
public class MovieController<T> extends BaseController<T> {

	private static MovieController instance;
	private MovieListFragment movieListFragment;

	private MovieController(Context context) {
		super(context, R.layout.moviefragment);
	}

	public static MovieController init(Context context) {
		if (instance == null || instance.context != context) {
			instance = new MovieController(context);
		}
		return instance;
	}

	@Override
	public void init() {
		// The context must be a MainActivity or this cast throws. The fragment is found by id in
		// that activity's fragment manager.
		movieListFragment = (MovieListFragment) ((MainActivity) context)
				.getSupportFragmentManager().findFragmentById(R.id.main_movie_list_fragment);
	}

	@Override
	public void update(T data) {
	}

}
