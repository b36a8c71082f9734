/*
 * Adapter for local video search results that builds a new SearchLocalVideoItemController for each
 * row and leaves list handling to BasicAdapter.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.LocalVideoBean;

import java.util.List;

public class SearchLocalVideoAdapter extends BasicAdapter<LocalVideoBean> {
	
	public SearchLocalVideoAdapter(Context context) {
		this(context, null);
	}

	public SearchLocalVideoAdapter(Context context, List<LocalVideoBean> list) {
		super(context, list);
	}

	/**
	 * The item argument is not passed on; the row controller is built from the context alone.
	 */
	@Override
	public BaseController<LocalVideoBean> getItemController(
			LocalVideoBean t) {
		
		return new SearchLocalVideoItemController(context);
	}
	

}
