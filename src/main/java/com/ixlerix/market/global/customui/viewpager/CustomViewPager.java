/*
 * A ViewPager whose paging by swipe can be switched off. While the flag is false, it consumes its
 * own touches without paging and never intercepts touches from its children, so child views still
 * receive theirs.
 */
package com.ixlerix.market.global.customui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可设置能否滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {

	/**
	 * Starts true, so the pager swipes normally until setScrollble(false) is called; it can be
	 * toggled at any time.
	 */
	private boolean scrollable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true while disabled marks the event as handled without letting ViewPager move
		// pages.
		return scrollable ? super.onTouchEvent(ev) : true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable ? super.onInterceptTouchEvent(ev) : false;
	}
	
	/**
	 * 是否允许滑动
	 */
	public boolean isScrollble() {
		return scrollable;
	}
	
	/**
	 * 设置是否允许滑动
	 * @param scrollable 
	 * 			<uu>true:</uu> 允许滑动<br>		
	 * 			<uu>false:</uu> 禁止滑动
	 */
	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	}
	
}
