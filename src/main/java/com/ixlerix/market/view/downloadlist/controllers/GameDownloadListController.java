/*
 * Drives the game download list: init builds an adapter over the shared Var.gameDownloadList and
 * wires item clicks, drag-sort removal and dividers on the list view. update only redraws the
 * list. A tap opens the game's detail screen, and a removal deletes the game through Var. The
 * adapter exists only after init, so init must run before any of the other methods.
 */
package com.ixlerix.market.view.downloadlist.controllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.customui.listview.dragsortlistview.DragSortListView;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;

public class GameDownloadListController<T> extends BaseController<T> implements
		AdapterView.OnItemClickListener, DragSortListView.RemoveListener {

	private GameDownloadListAdapter adapter;

	public GameDownloadListController(Context context) {
		super(context, R.layout.c_listview);
	}

	@Override
	public void init() {
		adapter = new GameDownloadListAdapter(context, Var.gameDownloadList);
		// The adapter holds the Var list itself, so changes Var makes to that list in place appear
		// after notifyDataSetChanged.
		view.getListView(R.id.list).setAdapter(adapter);
		view.getListView(R.id.list).setOnItemClickListener(this);
		((DragSortListView)view.getListView(R.id.list)).setRemoveListener(this);
		view.getListView(R.id.list).setDivider(new ColorDrawable(Color.LTGRAY));
		view.getListView(R.id.list).setDividerHeight(2);
		
	}

	@Override
	public void update(T data) {

		// The argument is ignored; the rows are redrawn from whatever the shared list holds now.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(context, GameInfoActivity.class);
		// SINGLE_TOP reuses a GameInfoActivity instance already at the top of the task instead of
		// stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("GameBean", adapter.getItem(position));
		context.startActivity(intent);
	}

	@Override
	public void remove(int which) {
		
		// The game is looked up by position before Var removes it, so the index still matches the
		// row the user removed.
		Var.removeDownloadGame(Var.gameDownloadList.get(which));
		adapter.notifyDataSetChanged();
		
	}

}
