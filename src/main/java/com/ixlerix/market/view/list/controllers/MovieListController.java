/*
 * Drives the movie list screen. init creates the MovieHandler, binds a MovieListAdapter to the
 * shared Var.movieList, and wires load-more, refresh, row taps and the retry empty view. It also
 * fetches the first page when nothing is cached and a network is up. update only tells the adapter
 * to redraw. Tapping a row hands the movie's URL to DownloadBrowser, which can show a dialog whose
 * choice comes back to onClick.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.ILoadListener;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.downloadbrowser.DownloadBrowser;

import unnamed.MovieHandler;
import unnamed.MovieRetryClickListener;

public class MovieListController extends BaseController<MovieBean> implements
		DialogInterface.OnClickListener, AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IRefreshListener {
	private MovieListAdapter adapter;
	private Handler handler;

	public MovieListController(Context context) {
		super(context, R.layout.view_movie_list);
	}

	@Override
	public void init() {

		// Created at the start of init, before the onRefresh at its end, so the first request has
		// a handler.
		this.handler = new MovieHandler(MovieListController.this, null);
		adapter = new MovieListAdapter(context, Var.movieList);
		this.view.getListView(R.id.common_content).setAdapter(adapter);
		((LoadListView) view.getView(R.id.common_content))
				.setOnLoadListener(this);
		((LoadListView) view.getView(R.id.common_content))
				.setOnRefreshListener(this);
		this.view.getListView(R.id.common_content).setOnItemClickListener(this);
		view.getTextView(R.id.common_emptyview).setText("无网络连接,请连接网络后点击重试");
		view.getTextView(R.id.common_emptyview).setClickable(true);
		view.getTextView(R.id.common_emptyview).setOnClickListener(
				new MovieRetryClickListener(this));
		this.view.getListView(R.id.common_content).setDivider(new ColorDrawable(Color.LTGRAY));
		this.view.getListView(R.id.common_content).setDividerHeight(3);
		if (Var.movieList.isEmpty() && XUtils.isNetworkConnected(context))
			onRefresh();
	}

	@Override
	public void update(MovieBean data) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes the dialog and the chosen button straight to DownloadBrowser, which handles the
		// choice.
		DownloadBrowser.downloadBrowser(context, dialog, which);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (position > 0 && position <= adapter.getCount()) {
			// Without a connection only a toast is shown. Otherwise the row at position n, which
			// is item n-1, is handed over, so row 0 is never used.
			if (XUtils.isNetworkConnected(context) == false) {
				Toast.makeText(context, "没有可用的网络连接", Toast.LENGTH_SHORT).show();
			} else {
				DownloadBrowser.checkBrowser(context, adapter.getItem(position-1)
						.getUrl(), this);
			}
		}
	}

	@Override
	public void onRefresh() {
		NetXUtils.getMovieList(context, handler);
	}

	@Override
	public void onLoad() {
		// Requests another page only while fewer movies are loaded than Var.MovieTotal. At or
		// above that total, the footer is finished and a no-more toast is shown.
		if (Var.movieList.size() < Var.MovieTotal) {
			NetXUtils.addMovieList(context, handler);
		} else {
			Toast.makeText(context, "抱歉，已经没有更多内容了", Toast.LENGTH_SHORT)
					.show();
			((LoadListView) view.getListView(R.id.common_content))
					.loadComplete();
		}
	}
}
