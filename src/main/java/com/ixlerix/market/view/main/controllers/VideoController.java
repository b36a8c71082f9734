package com.ixlerix.market.view.main.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.view.list.fragment.VideoListFragment;
import com.ixlerix.market.view.main.MainActivity;

/**
 * Singleton for the video page. init(Context) returns the same instance while the context is the
 * same, and creates a new one when it is given a different context.
 */
public class VideoController<T> extends BaseController<T> {

	private static VideoController instance;
	private VideoListFragment videoListFragment;

	private VideoController(Context context) {
		super(context, R.layout.videofragment);
	}

	public static VideoController init(Context context) {
		if (instance == null || instance.context != context) {
			instance = new VideoController(context);
		}
		return instance;
	}

	@Override
	public void init() {
		// The context must be a MainActivity or this cast throws. The fragment is found by id in
		// that activity's fragment manager.
		videoListFragment = (VideoListFragment) ((MainActivity) context).getSupportFragmentManager()
				.findFragmentById(R.id.main_video_list_fragment);
	}

	@Override
	public void update(T data) {

	}

}
