/*
 * Hosts the downloaded-videos list, whose view comes from a controller created on the first view
 * creation and reused after that. The fragment itself only reports page start and page end to
 * analytics on resume and pause.
 */
package com.ixlerix.market.view.mine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.mine.controllers.VideoDownloadedListController;
import com.umeng.analytics.MobclickAgent;

public class VideoDownloadedListFragment extends BaseFragment {
    private VideoDownloadedListController controller;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later view creations hand back the existing controller's view.
        if (controller == null) controller = new VideoDownloadedListController(getActivity());
        return controller.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoDownloadedListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoDownloadedListFragment");
    }
}
