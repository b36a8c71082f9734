package com.ixlerix.market.land.view.video.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.land.view.video.controllers.LandVideoListController;
import com.umeng.analytics.MobclickAgent;

/**
 * Page 2 of the landscape main screen: the video list (LandVideoListController); it is redrawn
 * when a video download moves on.
 */
public class LandVideoListFragment extends BaseFragment {

	private LandVideoListController listController;

	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			update();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (listController == null) {
			listController = LandVideoListController.init(getActivity());
		}
		return listController.getView();
	}

	@Override
	public void onResume() {
		super.onResume();
		listController.update(null);
		getActivity().registerReceiver(downloadReceiver, new IntentFilter("com.ixlerix.market.video.download"));
		MobclickAgent.onPageStart("LandVideoFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(downloadReceiver);
		MobclickAgent.onPageEnd("LandVideoFragment");
	}

	public void update() {
		if (listController != null) {
			listController.update(null);
		}
	}

	/**
	 * The singleton's view outlives this fragment, so it leaves its old parent here to be added
	 * again by the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) listController.getView().getParent()).removeView(listController.getView());
	}
}
