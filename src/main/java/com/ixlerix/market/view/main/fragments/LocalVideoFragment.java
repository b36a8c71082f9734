/*
 * Displays the main screen's local-video tab by handing its view, pause, resume and refresh to a
 * LocalVideoController that is built once and reused, and records page start and end for
 * analytics.
 */
package com.ixlerix.market.view.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.main.controllers.LocalVideoController;
import com.umeng.analytics.MobclickAgent;

/** 
 * 主界面本地视频Fragment
 * 
 */
public class LocalVideoFragment extends BaseFragment {

    private LocalVideoController localVideoController;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// The controller is built only on the first call, so a recreated view gets the same controller
	// and view back.
	if(localVideoController==null){
	    localVideoController=LocalVideoController.init(getActivity());
	}
	return localVideoController.getView();
    }

    /**
     * fragment暂停时
     */
    public void onPause() {
	super.onPause();
	localVideoController.onPause();
	MobclickAgent.onPageEnd("LocalVideoFragment");
    }
    
    /**
     * fragment显示时
     */
    public void onResume() {
	super.onResume();
	localVideoController.onResume();
	MobclickAgent.onPageStart("LocalVideoFragment");
    }
    
    /**
     * 更新数据
     */
    public void update() {
	// The null check lets this be called before onCreateView without failing.
	if(localVideoController!=null){
	    localVideoController.update(null);
	}
    }
    
    @Override
    public void onDestroyView() {
	// Detaches the reused view from its old parent so onCreateView can return it again; a View
	// cannot have two parents.
	super.onDestroyView();
	((ViewGroup) localVideoController.getView().getParent()).removeView(localVideoController.getView());
    }
}
