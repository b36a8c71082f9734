/*
 * Adapter over LocalVideoBean rows. getItemController returns a new LocalVideoListItemController
 * on each call, and the one-argument constructor uses BasicAdapter's context-only constructor
 * instead of passing a list.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.LocalVideoBean;

import java.util.List;

public class LocalVideoListAdapter extends BasicAdapter<LocalVideoBean>{

	public LocalVideoListAdapter(Context context) {
		super(context);
	}

	public LocalVideoListAdapter(Context context, List<LocalVideoBean> data) {
		super(context, data);
	}

	@Override
	public BaseController<LocalVideoBean> getItemController(LocalVideoBean data) {
		return new LocalVideoListItemController(context);
	}

}
