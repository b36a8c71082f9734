/*
 * Hosts the password-reset controller's view inside a fragment. It creates the controller once and
 * returns the same view each time the fragment's view is rebuilt.
 */
package com.ixlerix.market.view.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.login.controllers.ForgetPasswordController;

public class ForgetPasswordFragment extends BaseFragment {
	private ForgetPasswordController controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The controller outlives view destruction, so typed text and button state carry over.
		// getActivity() must be a LoginActivity for its clicks to work.
		if (controller == null)
			controller = new ForgetPasswordController(getActivity());
		return controller.getView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// A View can have only one parent, so it is detached here. Otherwise, adding the same view
		// again after the next onCreateView would throw IllegalStateException.
		super.onDestroyView();
		((ViewGroup) controller.getView().getParent()).removeView(controller
				.getView());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
