/*
 * Shows the main screen's "others" tab through an OthersController built once and reused; unlike
 * its sibling tabs it forwards no pause, resume or refresh calls and records no analytics page.
 */
package com.ixlerix.market.view.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.main.controllers.OthersController;

/**
 * 主界面其他Fragment
 * 
 */
public class OthersFragment extends BaseFragment {
    
    private OthersController othersController;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	if(othersController==null){
	    othersController=OthersController.init(getActivity());
	}
	return othersController.getView();
    }
    /**
     * fragment显示时
     */
    public void onResume() {
	super.onResume();
    }
    
    @Override
    public void onDestroyView() {
	// Detaches the reused controller view so onCreateView can return it again, since a View cannot
	// have two parents.
	super.onDestroyView();
	((ViewGroup) othersController.getView().getParent()).removeView(othersController.getView());
    }
}
