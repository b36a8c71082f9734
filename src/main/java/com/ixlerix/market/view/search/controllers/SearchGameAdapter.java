/*
 * Adapter for game search results that builds a SearchGameItemController for each row and leaves
 * list handling to BasicAdapter.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.GameBean;

import java.util.List;

public class SearchGameAdapter extends BasicAdapter<GameBean> {
	
	private SearchGameItemController itemController;
	
	/**
	 * Starts with no list.
	 */
	public SearchGameAdapter(Context context) {
		this(context, null);
	}

	public SearchGameAdapter(Context context, List<GameBean> list) {
		super(context, list);
	}

	/**
	 * Each call returns a new row controller; the item argument is not used here.
	 */
	@Override
	public BaseController getItemController(GameBean t) {
		
		return new SearchGameItemController(context);
	}
	

}
