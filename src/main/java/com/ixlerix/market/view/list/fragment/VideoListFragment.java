/*
 * Hosts the online video list. The fragment owns one VideoListController whose view it returns and
 * refreshes on each resume. It listens for video download broadcasts only while resumed,
 * registering in onResume and unregistering in onPause.
 */
package com.ixlerix.market.view.list.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.list.controllers.VideoListController;

import unnamed.VideoDownloadReceiver;

/**
 * 界面：视频列表
 * 视频列表界面嵌套在Activity里的Fragment
 */
public class VideoListFragment extends BaseFragment {
	public static VideoListController getController(VideoListFragment fragment){return fragment.controller;}
	private VideoListController controller; //控制器
	private BroadcastReceiver receiver = new VideoDownloadReceiver(this); //广播接收器
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if(controller==null){
			// Created once per fragment instance, so a recreated view reuses the same controller
			// and its view.
			controller = new VideoListController(getActivity());
		}
		return controller.getView();
	}
	
	/**
	 * 界面数据及相关动作的同步或监听启动
	 */
	@Override
	public void onResume() {
		super.onResume();
		// update(null) only makes the adapter redraw from Var.videoList, so items added to that
		// list while paused appear on return.
		controller.update(null);
		//注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerix.market.video.download");
		getActivity().registerReceiver(receiver, filter);
	}
	
	/**
	 * 界面卸载时取消注册广播接收器
	 */
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(receiver);
	}
}
