/*
 * Runs the movie search result list, which supports paging, pull-to-refresh and taps that start a
 * download through DownloadBrowser. init wires a SearchMovieAdapter over the shared
 * Var.searchMovieList and registers this as the load, refresh and item listener. A refresh or a
 * load sends a NetXUtils request with Var.SearchKeyWord and this handler. Each reply is merged by
 * ListReply.apply, and then the adapter is notified. A tap calls DownloadBrowser.checkBrowser with
 * this as the dialog listener, and the chosen button comes back to onClick.
 */
package com.ixlerix.market.view.search.controllers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.ILoadListener;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.downloadbrowser.DownloadBrowser;

import java.util.List;

import unnamed.ListReply;

public class SearchMovieController extends BaseController<List<MovieBean>> implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener,
                ILoadListener, IRefreshListener {

        private SearchMovieAdapter movieAdapter;

        public SearchMovieController(Context context) {
                super(context, R.layout.downloadlistview);
        }

        @Override
        public void init() {
                movieAdapter = new SearchMovieAdapter(context, Var.searchMovieList);
                view.getListView(R.id.unit_list).setAdapter(movieAdapter);
                ((LoadListView) view.getView(R.id.unit_list)).setOnLoadListener(this);
                ((LoadListView) view.getView(R.id.unit_list)).setOnRefreshListener(this);
                view.getListView(R.id.unit_list).setOnItemClickListener(this);
                view.getView(R.id.downloadGroup).setVisibility(View.GONE);
                view.getListView(R.id.unit_list).setDivider(new ColorDrawable(Color.LTGRAY));
                view.getListView(R.id.unit_list).setDividerHeight(3);
        }

        @Override
        public void update(List<MovieBean> data) {
                // The argument is ignored; the adapter redraws from the list it already holds.
                movieAdapter.notifyDataSetChanged();
        }

        public void setData(List<MovieBean> data) {
                movieAdapter.setData(data);
                movieAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoad() {
                // Another page is fetched only while fewer than Var.SearchMovieTotal items are
                // held. With 20 of 45 held, more are fetched; with 45 of 45, the toast shows instead.
                if (Var.searchMovieList.size() < Var.SearchMovieTotal) {
                        NetXUtils.addSearchMovie(context, handler, Var.SearchKeyWord);
                } else {
                        Toast.makeText(context, "抱歉，已经没有更多内容了", Toast.LENGTH_SHORT).show();
                        ((LoadListView) view.getListView(R.id.unit_list)).loadComplete();
                }
        }

        @Override
        public void onRefresh() {
                // Searches again with the current keyword, and the reply arrives in handler.
                NetXUtils.searchMovie(context, handler, Var.SearchKeyWord);
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header, so items start at 1
                if (position > 0 && position <= movieAdapter.getCount())
                        DownloadBrowser.checkBrowser(context, movieAdapter.getItem(position - 1).getUrl(), this);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
                // Passes the dialog and the pressed button (which) on unchanged.
                DownloadBrowser.downloadBrowser(context, dialog, which);
        }

        // Receives search results (BaseWebService: arg1 the request, arg2 the state): the first
        // page replaces Var.searchMovieList, a loaded page is appended, a failure is told
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        ListReply.apply(context, msg, Var.searchMovieList, Const.REQUEST_SEARCHMOVIE, null,
                                        (LoadListView) view.getListView(R.id.unit_list), null);
                        // Runs for every reply, so the list redraws after both a replace and an
                        // append.
                        movieAdapter.notifyDataSetChanged();
                };
        };
}
