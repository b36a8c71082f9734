/*
 * Fills one local video row with its thumbnail, title, duration and size; a null bean leaves the
 * row untouched.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.util.XUtils;

public class LocalVideoListItemController extends BaseController<LocalVideoBean>{

	public LocalVideoListItemController(Context context) {
		super(context, R.layout.view_local_video_item);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void update(LocalVideoBean localVideo) {
		if(localVideo!=null){
			view.getImageView(R.id.gameitem_imageview).setImageBitmap(localVideo.getScreenshot());
			view.setTextView(R.id.gameitem_name, localVideo.getName());
			// Both fields share one try block. If the duration parses but the size does not, for
			// example a null size, both lines show the unavailable text.
			try{
				view.setTextView(R.id.video_item_time, "时长："+XUtils.toTime(Long.parseLong(localVideo.getDuration())));
				view.setTextView(R.id.gameitem_size, "大小："+XUtils.longToSize(Long.parseLong(localVideo.getSize())));
			}catch(Exception e){
				view.setTextView(R.id.video_item_time, "时长："+"无法获取");
				view.setTextView(R.id.gameitem_size, "大小："+"无法获取");
			}
		}

	}

}
