/*
 * Fills one video cell from a LocalVideoBean: the thumbnail bitmap, the title, and duration and
 * size lines formatted through XUtils.
 */
package com.ixlerix.market.land.view.localvideo.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.util.XUtils;

public class LandLocalVideoItemGridController extends BaseController<LocalVideoBean>{


	public LandLocalVideoItemGridController(Context context) {
		super(context, R.layout.land_localvideo_item_grid);
	}

	/**
	 * Nothing to prepare, because update sets every view each time it runs.
	 */
	@Override
	public void init() {
	}

	
	/**
	 * Duration and size are decimal strings from MediaStore (milliseconds and bytes); a missing
	 * or non-numeric one shows 无法获取 on both lines.
	 */
	@Override
	public void update(LocalVideoBean obj) {
		view.getImageView(R.id.land_localvideo_item_grid_screenshot).setImageBitmap(obj.getScreenshot());
		view.setTextView(R.id.land_localvideo_item_grid_title, obj.getName());
		// Both parses sit in one try. If the size "abc" fails after the duration line was already
		// written, the catch rewrites both lines. A null string fails Long.parseLong in the same
		// way.
		try{
		view.setTextView(R.id.land_localvideo_item_grid_duration, "时长："+XUtils.toTime(Long.parseLong(obj.getDuration()))); 
		view.setTextView(R.id.land_localvideo_item_grid_size, "大小："+XUtils.longToSize(Long.parseLong(obj.getSize())));
		}catch(Exception e){
			view.setTextView(R.id.land_localvideo_item_grid_duration, "时长："+"无法获取");
			view.setTextView(R.id.land_localvideo_item_grid_size, "大小："+"无法获取");
		}
	}
	
}
