/*
 * Adapter over VideoBean rows. Each call to getItemController builds a new
 * VideoListItemController, and the one-argument constructor passes null as the data list.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.VideoBean;

import java.util.List;

public class VideoListAdapter extends BasicAdapter<VideoBean> {
	private VideoListItemController itemController;
	
	public VideoListAdapter(Context context){
		this(context,null);
	}
	
	public VideoListAdapter(Context context,List<VideoBean> data){
		super(context,data);
	}
	
	@Override
	public BaseController<VideoBean> getItemController(VideoBean data){
		return new VideoListItemController(context);
	}
}
