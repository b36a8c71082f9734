/*
 * Hosts the movie list controller in a fragment. onCreateView gets the controller from
 * LandMovieListController.init the first time and returns its view. onResume and onPause forward
 * to the controller and mark the page start and end for analytics. onDestroyView detaches the view
 * from its parent, so that the same view can be returned again by the next onCreateView.
 */
package com.ixlerix.market.land.view.movie.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.land.view.movie.controllers.LandMovieListController;
import com.umeng.analytics.MobclickAgent;

public class LandMovieListFragment extends BaseFragment {

    private LandMovieListController listController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller is kept across view re-creation; init is called only while this field is
        // still null.
        if (listController == null) {
            listController = LandMovieListController.init(getActivity());
        }
        return listController.getView();
    }

    @Override
    public void onPause() {
        super.onPause();
        listController.onPause();
        MobclickAgent.onPageEnd("LandMovieFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        listController.onResume();
        MobclickAgent.onPageStart("LandMovieFragment");
    }

    public void update() {
        if (listController != null) {
            listController.update(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) listController.getView().getParent()).removeView(listController.getView());
    }
}
