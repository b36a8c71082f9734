/*
 * Controller for the installed-games list. init binds a GameInstalledListAdapter over the shared
 * Var.gameInstalledList to a drag-sort list. A row tap opens that game's detail screen, a drag
 * removal starts uninstalling the game at that position, and update only tells the adapter to
 * redraw.
 */
package com.ixlerix.market.view.mine.controllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.customui.listview.dragsortlistview.DragSortListView;
import com.ixlerix.market.global.customui.listview.dragsortlistview.DragSortListView.RemoveListener;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;

/**
 * 已下载游戏界面
 *
 */
public class GameInstalledListController<T> extends BaseController<T> implements AdapterView.OnItemClickListener,DragSortListView.RemoveListener{
    private GameInstalledListAdapter adapter;

    public GameInstalledListController(Context context) {
	super(context, R.layout.controller_game_installed_list);
    }

    @Override
    public void init() {
	// init must run before update, onItemClick or remove, since all of them use adapter.
	adapter = new GameInstalledListAdapter(context, Var.gameInstalledList);
	view.getListView(R.id.listView).setAdapter(adapter);
	view.getListView(R.id.listView).setOnItemClickListener(this);
	//RemoveListener
	((DragSortListView) view.getListView(R.id.listView)).setRemoveListener(this);
	//分割线
	view.getListView(R.id.listView).setDivider(new ColorDrawable(0xffcccccc));
	// 0xffcccccc is an opaque light grey, and the divider height is in pixels.
	view.getListView(R.id.listView).setDividerHeight(3);
    }

    @Override
    public void update(T data) {
	adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	Intent intent=new Intent();
	intent.setClass(context, GameInfoActivity.class);
	// SINGLE_TOP reuses a GameInfoActivity already at the top of the stack instead of stacking
	// another copy.
	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	intent.putExtra("GameBean", adapter.getItem(position));
	context.startActivity(intent);
    }

    /**
     * which indexes Var.gameInstalledList directly, relying on row positions matching that list as
     * it was passed to the adapter in init.
     */
    @Override
    public void remove(int which) {
	//卸载游戏
	ApkInfo.UnInstallAPK(Var.gameInstalledList.get(which).getApk(),context);
	adapter.notifyDataSetChanged();
    }

}
