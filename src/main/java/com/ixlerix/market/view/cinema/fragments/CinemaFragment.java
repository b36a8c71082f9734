/*
 * Hosts a CinemaController in a fragment: the controller is built once with the hosting activity
 * and supplies the fragment's view, and a configuration change asks it to refresh with a null
 * model.
 */
package com.ixlerix.market.view.cinema.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.cinema.controllers.CinemaController;

/**
 * 电影
 */
public class CinemaFragment extends BaseFragment {

	private CinemaController cinemaController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Reuses the controller already built, so a recreated view comes from the same controller
		// instance.
		if (cinemaController == null) {
			cinemaController = new CinemaController(getActivity());
		}
		return cinemaController.getView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		cinemaController.update(null);
	}

}
