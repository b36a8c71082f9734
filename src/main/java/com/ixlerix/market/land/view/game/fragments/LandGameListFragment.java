/*
 * Hosts the landscape game list in a fragment. It takes the list controller's view, refreshes the
 * list on resume and listens for the "com.ixlerix.market.game.download" broadcast while resumed,
 * through LandGameDownloadReceiver.
 */
package com.ixlerix.market.land.view.game.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.market.global.base.BaseFragment;
import com.ixlerix.market.land.view.game.controllers.LandGameListController;
import com.umeng.analytics.MobclickAgent;

import unnamed.LandGameDownloadReceiver;

public class LandGameListFragment extends BaseFragment {

    private LandGameListController listController;

    // 游戏下载广播接收
    private BroadcastReceiver downloadReceiver = new LandGameDownloadReceiver(this);

    // 供广播接收器访问列表控制器
    public static LandGameListController controllerOf(LandGameListFragment fragment) {
        return fragment.listController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The controller is obtained once per fragment instance and then reused, so later
        // onCreateView calls return the same view.
        if (listController == null) {
            listController = LandGameListController.init(getActivity());
        }

        return listController.getView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume; unregistering a receiver
        // that was never registered throws.
        getActivity().unregisterReceiver(downloadReceiver);
        MobclickAgent.onPageEnd("LandGameFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws rows on each resume so download states changed elsewhere show up.
        listController.update(null);
        // 注册广播接收
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixlerix.market.game.download");
        getActivity().registerReceiver(downloadReceiver, filter);

        MobclickAgent.onPageStart("LandGameFragment");
    }

    public void update() {
        if (this.listController != null) {
            listController.update(null);
        }
    }

    @Override
    public void onDestroyView() {
        // The reused controller view is detached from its old parent, because onCreateView returns
        // that same view again and Android won't add a view that already has a parent.
        super.onDestroyView();
        ((ViewGroup) listController.getView().getParent()).removeView(listController.getView());
    }

}
