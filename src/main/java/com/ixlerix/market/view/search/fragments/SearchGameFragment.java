/*
 * Hosts a SearchGameController's view as a fragment and forwards game search results to it through
 * setData. The controller is made once, its view is reused when the fragment view is rebuilt, and
 * it is refreshed with update(null) on each resume. While resumed, the fragment listens for the
 * game download broadcast action and reports page start and end to the Umeng analytics agent.
 */
package com.ixlerix.market.view.search.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.view.search.controllers.SearchGameController;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.SearchGameDownloadReceiver;

public class SearchGameFragment extends BaseFragment {
	private SearchGameController controller;
	/**
	 * Built with this fragment so that it can reach the controller through getController. It is
	 * registered in onResume and unregistered in onPause, so registration and removal stay paired.
	 */
	private BroadcastReceiver downloadReceiver = new SearchGameDownloadReceiver(this);
	
	// Used by the download receiver to reach the controller.
	public static SearchGameController getController(SearchGameFragment fragment) {
		return fragment.controller;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (controller == null) {
			// Created only on the first view creation, so the controller and its state survive
			// later view rebuilds.
			controller = new SearchGameController(getActivity());
		}
		return controller.getView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		controller.update(null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerix.market.game.download");
		getActivity().registerReceiver(downloadReceiver, filter);
		MobclickAgent.onPageStart("SearchGameFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(downloadReceiver);
		MobclickAgent.onPageEnd("SearchGameFragment");
	}
	
	public void setData(final List<GameBean> list) {
		// Valid only after onCreateView has run; before that the controller is still null.
		controller.setData(list);
	}
	
}
