/*
 * Base controller that builds a BaseView from a layout id, exposes its root view, and leaves
 * onResume and onPause as empty hooks.
 */
package com.ixlerix.market.global.base;

import android.content.Context;
import android.view.View;

import com.ixlerix.market.global.interfaces.IController;

public abstract class BaseController<T> implements IController<T> {

	protected Context context;

	protected BaseView view = null;


	public BaseController(Context context, int layoutId) {
		this.context = context;
		this.view = new BaseView(this, layoutId);
		// init() runs inside this constructor after view exists, so it can look up child views,
		// but before any subclass field initializers run.
		init();
	}

	@Override
	public View getView() {
		return view.getRootView();
	}

	@Override
	public void unloadView() {
		view.clearViews();
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

}
