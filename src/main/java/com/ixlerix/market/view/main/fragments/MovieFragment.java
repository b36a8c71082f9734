/*
 * Displays the main screen's movie tab by handing its view, pause, resume and refresh to a
 * MovieController that is built once and reused, and records the page for analytics.
 */
package com.ixlerix.market.view.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.main.controllers.MovieController;
import com.umeng.analytics.MobclickAgent;

/** 
 * 主界面影视Fragment
 * 
 */
public class MovieFragment extends BaseFragment {

    private MovieController movieController;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// The controller is created once, so later onCreateView calls return the same view.
	if(movieController==null){
	    movieController=MovieController.init(getActivity());
	}
	return movieController.getView();
    }

    /**
     * fragment暂停时
     */
    public void onPause() {
	super.onPause();
	movieController.onPause();
	MobclickAgent.onPageEnd("MovieFragment");
    }
    
    /**
     * fragment显示时
     */
    public void onResume() {
	super.onResume();
	movieController.onResume();
	MobclickAgent.onPageStart("MovieFragment");
    }
    
    /**
     * 更新数据
     */
    public void update() {
	if(movieController!=null){
	    movieController.update(null);
	}
    }
    
    @Override
    public void onDestroyView() {
	// The kept view is removed from its parent so it can be attached again when the view is
	// recreated.
	super.onDestroyView();
	((ViewGroup) movieController.getView().getParent()).removeView(movieController.getView());
    }
}
