/*
 * List adapter over VideoBean entries that gives every row a new
 * VideoDownloadedListItemController.
 */
package com.ixlerix.market.view.mine.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.VideoBean;

import java.util.List;

/**
 * 已下载视频适配器
 *
 */
public class VideoDownloadedListAdapter extends BasicAdapter<VideoBean> {
    private VideoDownloadedListItemController itemController;


    public VideoDownloadedListAdapter(Context context, List<VideoBean> entities) {
	super(context, entities);
    }

    /**
     * Each call builds a new controller; the entity argument is not consulted.
     */
    @Override
    public BaseController<VideoBean> getItemController(VideoBean entity) {
	return new VideoDownloadedListItemController(context);
    }
}
