/*
 * Hosts a LoginController's form view and keeps the controller across view recreations, so the
 * same view is returned each time.
 */
package com.ixlerix.market.view.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.login.controllers.LoginController;

/**
 * Page 0 of the login screen: the login form (LoginController).
 */
public class LoginFragment extends BaseFragment {
	LoginController controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (controller == null)
			controller = new LoginController(getActivity());
		return controller.getView();
	}

	@Override
	public void onDestroyView() {
		// The reused view must leave its old parent first; otherwise attaching it again in the
		// next onCreateView would fail, because a view can have only one parent.
		super.onDestroyView();
		((ViewGroup) controller.getView().getParent()).removeView(controller
				.getView());
	}
}
