package com.ixlerix.market.view.banner.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Banner that shows its images one after the other, a new one every few seconds, while it is on
 * the screen.
 */
public class CustomViewFlipper extends ViewFlipper {

	private static final int INTERVAL = 4000;

	public CustomViewFlipper(Context context) {
		this(context, null);
	}

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(INTERVAL);
		setAutoStart(true);
	}
}
