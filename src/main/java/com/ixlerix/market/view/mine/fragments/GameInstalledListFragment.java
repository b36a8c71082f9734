/*
 * Shows the installed-games list through a controller that is built once and then reused, and
 * listens for game download broadcasts only while the fragment is in the foreground. onResume
 * refreshes the controller, registers the receiver for the download action and starts analytics
 * page tracking. onPause unregisters the receiver and ends page tracking, so each registration is
 * matched by one unregistration.
 */
package com.ixlerix.market.view.mine.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.view.mine.controllers.GameInstalledListController;
import com.umeng.analytics.MobclickAgent;

import unnamed.DownloadReceiver;

public class GameInstalledListFragment extends BaseFragment {
    private GameInstalledListController controller;

    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    // Gives the download receiver access to the controller.
    public static GameInstalledListController getController(GameInstalledListFragment fragment) {
        return fragment.controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first view creation; later calls return the same controller's view
        // instead of inflating a new one.
        if (controller == null) controller = new GameInstalledListController(getActivity());
        return controller.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having run before onResume, as the fragment lifecycle orders
        // them. Null is passed because no dataset is supplied here.
        controller.update(null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixlerix.market.game.download");
        getActivity().registerReceiver(downloadReceiver, filter);
        MobclickAgent.onPageStart("GameInstalledListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(downloadReceiver);
        MobclickAgent.onPageEnd("GameInstalledListFragment");
    }
}
