/*
 * Binds a list of VideoBean items to a list view through BasicAdapter, and supplies a
 * VideoDownloadListItemController for each row.
 */
package com.ixlerix.market.view.downloadlist.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.VideoBean;

import java.util.List;

/**
 * 视频列表适配器
 * 
 */
public class VideoDownloadListAdapter extends BasicAdapter<VideoBean> {

	/**
	 * 视频列表子项控制器
	 */
	private VideoDownloadListItemController itemController;

	public VideoDownloadListAdapter(Context context, List<VideoBean> datas) {
		super(context, datas);
	}

	@Override
	public BaseController<VideoBean> getItemController(VideoBean dataItem) {
		// Returns a new controller on every call and ignores dataItem.
		return new VideoDownloadListItemController(context);
	}

}
