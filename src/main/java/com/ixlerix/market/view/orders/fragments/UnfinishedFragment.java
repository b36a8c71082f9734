/*
 * Shows unfinished orders through an UnfinishedOrdersController, which is created on the first
 * onCreateView and then reused for later view requests; update refills it from the shared
 * Var.unfinishedOrdersList.
 */
package com.ixlerix.market.view.orders.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.orders.controllers.UnfinishedOrdersController;

public class UnfinishedFragment extends BaseFragment {
	private UnfinishedOrdersController controller;

	public UnfinishedFragment(){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(controller == null){
			controller = new UnfinishedOrdersController(getActivity());
		}
		return controller.getView();
	}
	
	/**
	 * Must follow onCreateView, because controller stays null until that method assigns it.
	 */
	public void update(){
		controller.update(Var.unfinishedOrdersList);
	}
}
