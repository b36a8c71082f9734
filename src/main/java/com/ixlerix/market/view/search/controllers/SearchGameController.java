/*
 * Shows game search results in a LoadListView backed by the shared Var.searchGameList.
 * Pull-to-refresh reruns the search, and reaching the end loads the next page. Both requests go
 * through NetXUtils with a SearchGameHandler tied to this controller, which can reach its view,
 * context and adapter through the static accessors. Tapping a row opens GameInfoActivity for that
 * game.
 */
package com.ixlerix.market.view.search.controllers;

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
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.ILoadListener;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;

import java.util.List;

import unnamed.SearchGameHandler;

public class SearchGameController extends BaseController<List<GameBean>>
		implements AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IRefreshListener {

	Handler handler = new SearchGameHandler(this);
	
	private SearchGameAdapter adapter;

	// Accessors used by the handler
	public static BaseView viewOf(SearchGameController controller) {
		return controller.view;
	}

	public static Context contextOf(SearchGameController controller) {
		return controller.context;
	}

	public static SearchGameAdapter adapterOf(SearchGameController controller) {
		return controller.adapter;
	}

	public SearchGameController(Context context) {
		super(context, R.layout.view_common_list);
	}

	@Override
	public void init() {
		// The adapter is built on Var.searchGameList, so changes to that shared list appear after
		// notifyDataSetChanged.
		adapter=new SearchGameAdapter(context,Var.searchGameList);
		view.getListView(R.id.game_listview).setAdapter(adapter);
	
		((LoadListView) view.getView(R.id.game_listview))
		.setOnLoadListener(this);
		((LoadListView) view.getView(R.id.game_listview))
		.setOnRefreshListener(this);
		
		view.getListView(R.id.game_listview).setOnItemClickListener(this);
		view.getView(R.id.game_search_progressbar).setVisibility(View.GONE);
		
		// Light gray dividers, 3 pixels high.
		view.getListView(R.id.game_listview).setDivider(new ColorDrawable(Color.LTGRAY));
		view.getListView(R.id.game_listview).setDividerHeight(3);

	}

	@Override
	public void update(List<GameBean> t) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the adapter's list, then redraws.
	 */
	public void setData(List<GameBean> list) {
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoad() {
		// Pages until the loaded count reaches the search's total: 20 loaded of 45 fetches more,
		// 45 of 45 shows the end message.
		if (Var.searchGameList.size() < Var.SearchGameTotal) {
			NetXUtils.addSearchGame(context, handler, Var.SearchKeyWord);
		} else {
			Toast.makeText(context, "抱歉，已经没有更多内容了", Toast.LENGTH_SHORT).show();
			((LoadListView) view.getListView(R.id.game_listview)).loadComplete();
		}
	}

	/**
	 * Refresh reruns the first-page search with the stored keyword instead of paging.
	 */
	@Override
	public void onRefresh() {
		NetXUtils.searchGame(context, handler, Var.SearchKeyWord);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
		
		// List positions run one ahead of adapter indexes, and position 0 is not a data row.
		// Position 3 opens adapter item 2, while position 0 or anything past the count does
		// nothing. SINGLE_TOP reuses a GameInfoActivity already at the top of the task.
		if (i > 0 && i <= adapter.getCount()) {
			Intent intent = new Intent();
			intent.setClass(context, GameInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("GameBean", adapter.getItem(i - 1));
			context.startActivity(intent);
		}
	}

}
