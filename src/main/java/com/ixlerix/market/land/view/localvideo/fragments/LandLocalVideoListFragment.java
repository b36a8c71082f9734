/*
 * Hosts the local-video list page. It reuses one list controller across view recreations, forwards
 * pause and resume to it, and reports page start and end to Umeng analytics under one page name.
 */
package com.ixlerix.market.land.view.localvideo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.land.view.localvideo.controllers.LandLocalVideoListController;
import com.umeng.analytics.MobclickAgent;

public class LandLocalVideoListFragment extends BaseFragment{

	private LandLocalVideoListController listController;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// The controller is shared for the activity, so every recreated view is the same View
		// object.
		if(listController==null){
			listController=LandLocalVideoListController.init(getActivity());
		} 
		 
		return listController.getView();
	}

	@Override
	public void onPause() {
		super.onPause();
		listController.onPause();
		MobclickAgent.onPageEnd("LandLocalVideoFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		listController.onResume();
		MobclickAgent.onPageStart("LandLocalVideoFragment");
	}
	
	
	/**
	 * LandMainController calls this. Before the first onCreateView the controller is null, and the
	 * call does nothing.
	 */
	public void update(){
		if(listController!=null){
			listController.update(null);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Detaching the shared view here lets the next onCreateView return it again, since a View
		// that already has a parent cannot be added to another.
		super.onDestroyView();
	    ((ViewGroup) listController.getView().getParent()).removeView(listController.getView()); 
	}
	
	
	
}
