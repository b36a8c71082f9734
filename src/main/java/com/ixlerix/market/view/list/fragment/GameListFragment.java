/*
 * Hosts the game list. The fragment owns one GameListController whose view it returns and
 * refreshes it with update(null) on each resume. It listens for game download broadcasts only
 * while it is resumed.
 */
package com.ixlerix.market.view.list.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.list.controllers.GameListController;

import unnamed.GameDownloadReceiver;

/**
 * 界面：游戏列表
 * 游戏列表界面嵌套在Activity里的Fragment
 */
public class GameListFragment extends BaseFragment {
	public static GameListController getController(GameListFragment fragment){return fragment.controller;}
	private GameListController controller; //控制器
	private BroadcastReceiver receiver = new GameDownloadReceiver(this); //广播接收器
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Created once per fragment instance, so a recreated view reuses the same controller and
		// its view.
		if(controller==null){
			controller = new GameListController(getActivity());
		}
		return controller.getView();
	}
	
	/**
	 * 界面数据及相关动作的同步或监听启动
	 */
	@Override
	public void onResume() {
		super.onResume();
		controller.update(null);
		//注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerix.market.game.download");
		getActivity().registerReceiver(receiver, filter);
	}
	
	/**
	 * 界面卸载时取消注册广播接收器
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so each resume and pause
		// cycle registers the receiver once.
		getActivity().unregisterReceiver(receiver);
	}
}
