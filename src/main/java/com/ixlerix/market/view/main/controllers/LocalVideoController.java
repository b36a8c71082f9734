package com.ixlerix.market.view.main.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;

/**
 * Singleton for the local video page. init(Context) builds a new instance when it is given a
 * different context. Both hooks are empty.
 */
public class LocalVideoController extends BaseController<Object> {

	private static LocalVideoController instance;

	private LocalVideoController(Context context) {
		super(context, R.layout.localvideofragment);
	}

	public static LocalVideoController init(Context context) {
		if (instance == null || instance.context != context) {
			instance = new LocalVideoController(context);
		}
		return instance;
	}

	@Override
	public void init() {
	}

	@Override
	public void update(Object data) {
	}

}
