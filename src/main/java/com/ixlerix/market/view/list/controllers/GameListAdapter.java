/*
 * Adapter that shows a list of GameBean rows through BasicAdapter. Each call to getItemController
 * builds a new GameListItemController for the adapter's context. The one-argument constructor
 * passes null as the data list.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.GameBean;

import java.util.List;

public class GameListAdapter extends BasicAdapter<GameBean> {
	private GameListItemController itemController;
	public GameListAdapter(Context context){
		this(context,null);
	}
	public GameListAdapter(Context context,List<GameBean> data){
		super(context,data);
	}
	@Override
	public BaseController getItemController(GameBean data){
		return new GameListItemController(context);
	}

}
