/*
 * Drives one row of the video download list: it inflates the video row layout and wires the button
 * with id gamelistitem_btn_install to onClick. update leaves the row as inflated, so the button
 * keeps its layout text. onClick compares that text with the same eight labels the game row uses,
 * and every branch is empty, so a click changes nothing.
 */
package com.ixlerix.market.view.downloadlist.controllers;

import android.content.Context;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.download.DownloadInfo;

public class VideoDownloadListItemController extends
		BaseController<VideoBean> implements View.OnClickListener {

	private VideoBean bean;
	private DownloadInfo downloadInfo;

	public VideoDownloadListItemController(Context context) {
		super(context, R.layout.c_cache_videolistitem);
	}

	@Override
	public void init() {
		view.getButton(R.id.gamelistitem_btn_install).setOnClickListener(this);
	}

	@Override
	public void update(VideoBean data) {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.gamelistitem_btn_install:
			if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("下载")) {
			}//取消下载
			else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("取消")) {
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("暂停")) {
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("继续下载")) {
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("安装")) {
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("启动")) {
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("升级")) {
			} else if (view.getButton(R.id.gamelistitem_btn_install).getText()
					.equals("安装升级")) {
			}
			break;
		default:
			break;
		}
	}

}
