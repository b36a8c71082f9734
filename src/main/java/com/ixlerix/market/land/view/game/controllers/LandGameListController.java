/*
 * Controls the landscape game list screen: a LoadListView backed by the global Var.gameList, with
 * pull-to-refresh, load-more paging and item clicks that open GameInfoActivity. Network results
 * arrive through LandGameListHandler, which reaches the list and adapter through the static
 * accessors. One instance is cached per Context through init(Context).
 */
package com.ixlerix.market.land.view.game.controllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.main.controllers.LandMainController;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;

import unnamed.LandGameListHandler;
import unnamed.LeftTabClickListener;
import unnamed.RightTabClickListener;

public class LandGameListController<T> extends BaseController<T> implements AdapterView.OnItemClickListener,
        LoadListView.ILoadListener, LoadListView.IRefreshListener {

    private LandGameAdapter adapter;
    private LoadListView listView;
    /**
     * A field initializer runs after super() but before the constructor body, so the handler
     * already exists when the constructor calls onRefresh().
     */
    public Handler handler = new LandGameListHandler(this);
    /**
     * Shared instance for the current context. init(Context) replaces it when given a different
     * context.
     */
    private static LandGameListController instance;

    // 供外部的处理器和监听器访问内部成员
    public static Context contextOf(LandGameListController controller) {
        return controller.context;
    }

    public static BaseView viewOf(LandGameListController controller) {
        return controller.view;
    }

    public static LoadListView listViewOf(LandGameListController controller) {
        return controller.listView;
    }

    public static LandGameAdapter adapterOf(LandGameListController controller) {
        return controller.adapter;
    }

    private LandGameListController(Context context) {
        super(context, R.layout.fragment_land_game);
        // The first fetch happens only when the shared list is still empty and the device is
        // connected; otherwise the existing Var.gameList is shown as it is.
        if (Var.gameList.isEmpty() && XUtils.isNetworkConnected(context))
            onRefresh();
    }

    public static LandGameListController init(Context context) {
        // Contexts are compared by identity, so a different Activity gets a new controller and the
        // old one is replaced.
        if (instance == null || instance.context != context) {
            instance = new LandGameListController(context);
        }
        return instance;
    }

    @Override
    public void init() {
        listView = view.getLoadListView(R.id.lv_game_download);
        // The adapter is built over the shared Var.gameList, so data added there becomes visible
        // after notifyDataSetChanged.
        adapter = new LandGameAdapter(context, Var.gameList);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();

        view.getTextView(R.id.tv_left_tabmenu).setClickable(true);
        view.getTextView(R.id.tv_right_tabmenu).setClickable(true);
        view.getTextView(R.id.tv_left_tabmenu).setOnClickListener(new LeftTabClickListener(this));
        view.getTextView(R.id.tv_right_tabmenu).setOnClickListener(new RightTabClickListener(this));
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(3);
    }

    @Override
    public void update(T data) {
        // The argument is ignored; the call only redraws rows from the adapter's current data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        NetXUtils.getGameList(context, handler);
    }

    @Override
    public void onLoad() {
        // Paging continues only while fewer games are loaded than Var.GameTotal. For example, 20
        // of 45 triggers another request, while 45 of 45 shows the "no more" tip and ends the
        // loading state.
        if (Var.gameList.size() < Var.GameTotal) {
            NetXUtils.addGameList(context, handler);
        } else {
            LandMainController.setTip("抱歉，已经没有更多内容了");
            listView.loadComplete();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest are shifted by one, so list position 1 maps to
        // adapter item 0; positions past getCount() are ignored.
        if (position > 0 && position <= adapter.getCount()) {
            Intent intent = new Intent();
            intent.setClass(context, GameInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Passing the bean as an extra requires GameBean to be Serializable or Parcelable.
            intent.putExtra("GameBean", adapter.getItem(position - 1));
            context.startActivity(intent);
        }

    }

}
