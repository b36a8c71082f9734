/*
 * Drives the video download list the same way the game list is driven: init builds an adapter over
 * the shared Var.videoDownloadList and wires item clicks, drag-sort removal and dividers. update
 * redraws from that list. init must run first, because it creates the adapter. Row taps and drag
 * removals reach this class but have no effect in its handlers.
 */
package com.ixlerix.market.view.downloadlist.controllers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.customui.listview.dragsortlistview.DragSortListView;
import com.ixlerix.market.global.variables.Var;

public class VideoDownloadListController<T> extends BaseController<T> implements
		AdapterView.OnItemClickListener, DragSortListView.RemoveListener {

	private VideoDownloadListAdapter adapter;

	public VideoDownloadListController(Context context) {
		super(context, R.layout.c_listview);
	}

	@Override
	public void init() {
		// Like the game list, the adapter holds the Var list itself, so in-place changes appear
		// after notifyDataSetChanged.
		adapter = new VideoDownloadListAdapter(context, Var.videoDownloadList);
		view.getListView(R.id.list).setAdapter(adapter);
		view.getListView(R.id.list).setOnItemClickListener(this);
		((DragSortListView)view.getListView(R.id.list)).setRemoveListener(this);
		view.getListView(R.id.list).setDivider(new ColorDrawable(Color.LTGRAY));
		view.getListView(R.id.list).setDividerHeight(3);
		
	}

	@Override
	public void update(T data) {

		// The argument is ignored; the rows are simply redrawn.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
	}

	@Override
	public void remove(int which) {
	}

}
