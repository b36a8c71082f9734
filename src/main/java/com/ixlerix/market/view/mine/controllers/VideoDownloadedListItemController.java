/*
 * Row controller for a downloaded video that inflates the searched-video item layout and leaves
 * init and update empty, so rows show that layout's default contents.
 */
package com.ixlerix.market.view.mine.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.VideoBean;

/**
 * 已下载视频列表对应item
 *
 */
public class VideoDownloadedListItemController extends BaseController<VideoBean> {

    public VideoDownloadedListItemController(Context context) {
        super(context, R.layout.controller_video_searched_list_item);

    }

    @Override
    public void init() {

    }

    @Override
    public void update(VideoBean data) {

    }
}
