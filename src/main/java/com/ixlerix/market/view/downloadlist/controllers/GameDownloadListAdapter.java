/*
 * Binds a list of GameBean items to a list view through BasicAdapter, and supplies the per-row
 * GameDownloadListItemController that draws each item and handles its button.
 */
package com.ixlerix.market.view.downloadlist.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.GameBean;

import java.util.List;

/**
 * 游戏列表适配器
 * 
 */
public class GameDownloadListAdapter extends BasicAdapter<GameBean> {

	/**
	 * 游戏列表子项控制器
	 */
	private GameDownloadListItemController itemController;

	public GameDownloadListAdapter(Context context, List<GameBean> datas) {
		super(context, datas);
	}

	@Override
	public BaseController<GameBean> getItemController(GameBean dataItem) {
		// Builds a new controller on every call and ignores dataItem; how often this runs depends
		// on BasicAdapter's row handling.
		return new GameDownloadListItemController(context);
	}

}
