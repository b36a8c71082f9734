/*
 * Shows a SearchVideoController's view as a fragment. The controller is made once and reused when
 * the view is rebuilt, and it is refreshed with update(null) on each resume. Video results reach
 * it through setData, and page start and end are reported to the Umeng analytics agent.
 */
package com.ixlerix.market.view.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.view.search.controllers.SearchVideoController;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchVideoFragment extends BaseFragment {
	private SearchVideoController controller;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (controller == null) {
			controller = new SearchVideoController(getActivity());
		}
		return controller.getView();
	}

	@Override
	public void onResume() {
		super.onResume();
		controller.update(null);
		MobclickAgent.onPageStart("SearchVideoFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchVideoFragment");
	}
	
	public void setData(final List<VideoBean> list) {
		// Valid only after onCreateView has created the controller.
		controller.setData(list);
	}
	
}
