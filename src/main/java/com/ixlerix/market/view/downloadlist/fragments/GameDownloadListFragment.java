/*
 * Shows the game download list and keeps it current while visible. onCreateView builds a
 * GameDownloadListController once and returns its view. onResume refreshes the controller,
 * registers a receiver for the game download broadcast action and starts the analytics page.
 * onPause unregisters the receiver and ends the page. The receiver is constructed with this
 * fragment.
 */
package com.ixlerix.market.view.downloadlist.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.downloadlist.controllers.GameDownloadListController;
import com.umeng.analytics.MobclickAgent;

import unnamed.GameDownloadListReceiver;

public class GameDownloadListFragment extends BaseFragment {

	private GameDownloadListController controller;
	private BroadcastReceiver downloadReceiver = new GameDownloadListReceiver(this);
	
	/**
	 * Returns null until onCreateView has run for the given fragment.
	 */
	public static GameDownloadListController getController(GameDownloadListFragment gameDownloadListFragment) {
		return gameDownloadListFragment.controller;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Keeping the first controller means repeated onCreateView calls hand back the same view
		// rather than building a new list.
		if (controller == null)
		{
			controller = new GameDownloadListController(getActivity());
		}
		
		return controller.getView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		controller.update(null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerix.market.game.download");
		// This registration must stay paired with the unregister in onPause, because unregistering
		// a receiver that is not registered throws IllegalArgumentException.
		getActivity().registerReceiver(downloadReceiver, filter);
		
		MobclickAgent.onPageStart("GameDownloadListFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(downloadReceiver);
		
		MobclickAgent.onPageEnd("GameDownloadListFragment");
	}
}
