/*
 * Drives the game list screen. The adapter is bound to the shared Var.gameList. Pull-to-refresh
 * and load-more send requests through NetXUtils with this controller's handler, and update only
 * tells the adapter to redraw. Tapping a row opens GameInfoActivity with the tapped GameBean, and
 * the retry listener on the empty view holds this controller.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.ILoadListener;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;

import java.util.List;

import unnamed.GameListHandler;
import unnamed.GameRetryClickListener;

public class GameListController extends BaseController<List<GameBean>>
		implements AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IRefreshListener {
	private GameListAdapter adapter;
	public Handler handler;

	public GameListController(Context context) {
		super(context, R.layout.view_common_list);
		// Assigned before the possible onRefresh below, so the first request already has a handler
		// to report to.
		handler = new GameListHandler(GameListController.this);
		// Fetches only when no games are cached and a network is up; with cached games or no
		// connection, nothing is requested here.
		if (Var.gameList.isEmpty() && XUtils.isNetworkConnected(context))
			onRefresh();
	}

	@Override
	public void init() {
		adapter = new GameListAdapter(context, Var.gameList);
		view.getListView(R.id.common_content).setAdapter(adapter);
		((LoadListView) view.getView(R.id.common_content))
				.setOnLoadListener(this);
		((LoadListView) view.getView(R.id.common_content))
				.setOnRefreshListener(this);
		view.getListView(R.id.common_content).setOnItemClickListener(this);
		view.getTextView(R.id.common_emptyview).setText("无网络连接,请连接网络后点击重试");
		view.getTextView(R.id.common_emptyview).setClickable(true);
		view.getTextView(R.id.common_emptyview).setOnClickListener(
				new GameRetryClickListener(this));
		view.getListView(R.id.common_content).setDivider(new ColorDrawable(Color.LTGRAY));
		view.getListView(R.id.common_content).setDividerHeight(3);
	}

	@Override
	public void update(List<GameBean> data) {
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// Position 0 is not a data row: position 1 maps to item 0 and position getCount() to the
		// last item, so anything outside 1..getCount() is ignored.
		if (position > 0 && position <= adapter.getCount()) {
			Intent intent = new Intent();
			intent.setClass(context, GameInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("GameBean",
					adapter.getItem(position - 1));
			context.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		NetXUtils.getGameList(context, handler);
	}

	@Override
	public void onLoad() {
		// Asks for another page only while fewer games are loaded than Var.GameTotal. For example,
		// 20 loaded of 20 shows the no-more toast and ends the footer's loading state instead.
		if (Var.gameList.size() < Var.GameTotal) {
			NetXUtils.addGameList(context, handler);
		} else {
			Toast.makeText(context, "抱歉，已经没有更多内容了", Toast.LENGTH_SHORT)
					.show();
			((LoadListView) view.getListView(R.id.common_content))
					.loadComplete();
		}

	}

}
