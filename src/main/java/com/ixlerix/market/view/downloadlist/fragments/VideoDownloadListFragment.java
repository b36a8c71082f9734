/*
 * Shows the video download list through a VideoDownloadListController that onCreateView creates
 * once and whose view it returns. While the fragment is resumed, a receiver built with this
 * fragment listens for the video download broadcast action. Analytics page tracking starts in
 * onResume and ends in onPause under the same page name.
 */
package com.ixlerix.market.view.downloadlist.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.downloadlist.controllers.VideoDownloadListController;
import com.umeng.analytics.MobclickAgent;

import unnamed.VideoDownloadListReceiver;

public class VideoDownloadListFragment extends BaseFragment {

	private VideoDownloadListController controller;
	private BroadcastReceiver downloadReceiver = new VideoDownloadListReceiver(this);	
	
	/**
	 * Gives code holding a fragment reference its controller; the result is null before
	 * onCreateView has run.
	 */
	public static VideoDownloadListController getController(VideoDownloadListFragment videoDownloadListFragment) {
		return videoDownloadListFragment.controller;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The controller survives repeated view creation, so the list view is built only once per
		// fragment.
		if (controller == null)
		{
			controller = new VideoDownloadListController(getActivity());
		}
		
		return controller.getView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerix.market.video.download");
		// Registered on every resume and removed on every pause; the two calls must stay balanced,
		// since unregistering a receiver that is not registered throws IllegalArgumentException.
		getActivity().registerReceiver(downloadReceiver, filter);
		
		MobclickAgent.onPageStart("VideoDownloadListFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(downloadReceiver);
		
		MobclickAgent.onPageEnd("VideoDownloadListFragment");
	}
}
