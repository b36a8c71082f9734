/*
 * Controller for the downloaded-video list that inflates the installed-games list layout; its init
 * and update do nothing, so the screen shows only that layout.
 */
package com.ixlerix.market.view.mine.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;

/**
 * 已下载视频界面
 *
 */
public class VideoDownloadedListController<T> extends BaseController<T>{
    private VideoDownloadedListAdapter adapter;

    public VideoDownloadedListController(Context context) {
	super(context, R.layout.controller_game_installed_list);
    }

    @Override
    public void init() {
	
    }

    @Override
    public void update(T data) {

    }
}
