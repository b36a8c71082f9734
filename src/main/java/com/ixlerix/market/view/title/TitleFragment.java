/*
 * Shows the shared title bar as a fragment. The first onCreateView builds a TitleController on the
 * hosting activity and returns its view, and later calls return that same view. onDestroyView
 * detaches the view from its parent, because Android will not attach a view that still has one.
 */
package com.ixlerix.market.view.title;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.title.controllers.TitleController;

public class TitleFragment<T> extends BaseFragment{

	
	/**
	 * Null until the first onCreateView, then kept for the fragment's life so the same view is
	 * reused.
	 */
	private TitleController<T> controller;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(controller == null)
			controller = new TitleController<T>(getActivity());
		return controller.getView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup)controller.getView().getParent()).removeView(controller.getView());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	
}
