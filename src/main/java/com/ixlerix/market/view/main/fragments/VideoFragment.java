/*
 * Displays the main screen's video tab by handing its view, pause, resume and refresh to a
 * VideoController that is built once and reused, and records the page for analytics.
 */
package com.ixlerix.market.view.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.main.controllers.VideoController;
import com.umeng.analytics.MobclickAgent;

/** 
 * 主界面视频Fragment
 * 
 */
public class VideoFragment extends BaseFragment {

    private VideoController videoController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// The controller is built only on the first call, so a recreated view reuses the same
	// controller and its view.
	if(videoController==null){
	    videoController=VideoController.init(getActivity());
	}
	return videoController.getView();
    }

    /**
     * fragment暂停时
     */
    public void onPause() {
	super.onPause();
	videoController.onPause();
	MobclickAgent.onPageEnd("VideoFragment");
    }
    
    /**
     * fragment显示时
     */
    public void onResume() {
	super.onResume();
	videoController.onResume();
	MobclickAgent.onPageStart("VideoFragment");
    }
    
    /**
     * 更新数据
     */
    public void update() {
	if(videoController!=null){
	    videoController.update(null);
	}
    }
    
    @Override
    public void onDestroyView() {
	// The kept view must leave its old parent before it can be returned again from onCreateView,
	// because a View can have only one parent.
	super.onDestroyView();
	((ViewGroup) videoController.getView().getParent()).removeView(videoController.getView());
    }
}
