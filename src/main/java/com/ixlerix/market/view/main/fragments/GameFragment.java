/*
 * Displays the main screen's game tab by handing its view, pause, resume and refresh to a
 * GameController that is built once and reused, and records the page for analytics.
 */
package com.ixlerix.market.view.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.main.controllers.GameController;
import com.umeng.analytics.MobclickAgent;

/** 
 * 主界面游戏Fragment
 * 
 */
public class GameFragment extends BaseFragment {
    
    private GameController gameController;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// The controller is built only on the first call, so a recreated view reuses the same
	// controller and its view.
	if(gameController==null){
	    gameController=GameController.init(getActivity());
	}
	return gameController.getView();
    }

    /**
     * fragment暂停时
     */
    public void onPause() {
	super.onPause();
	gameController.onPause();
	MobclickAgent.onPageEnd("GameFragment");
    }
    
    /**
     * fragment显示时
     */
    public void onResume() {
	super.onResume();
	gameController.onResume();
	MobclickAgent.onPageStart("GameFragment");
    }
    
    /**
     * 更新数据
     */
    public void update() {
	if(gameController!=null){
	    gameController.update(null);
	}
    }

    @Override
    public void onDestroyView() {
	// The reused view must leave its old parent here, because a View can have only one parent and
	// returning it again from onCreateView would otherwise throw.
	super.onDestroyView();
	((ViewGroup) gameController.getView().getParent()).removeView(gameController.getView());
    }
}
