/*
 * Serves a fixed list of ready-made Views as ViewPager pages; each page object is the View itself,
 * matched back by identity in isViewFromObject.
 */
package com.ixlerix.market.global.base;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter<T> extends PagerAdapter {

	public List<View> list = null;

	public BaseController<T> controller = null;

	/**
	 * Leaves list null, so it must be assigned before the pager asks for the count.
	 */
	public BasePagerAdapter() {
	}

	public BasePagerAdapter(BaseController<T> controller, List<View> list) {
		this.controller = controller;
		this.list = list;
	}

	public BasePagerAdapter(BaseController<T> controller, View... viewList) {
		this.controller = controller;
		list = new ArrayList<View>();
		for (View view : viewList) {
			list.add(view);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(list.get(position), 0);
		// Returning the added View makes it the page key that destroyItem and isViewFromObject
		// later receive.
		return list.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(list.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
