/*
 * Drives the movie list. init wires a LoadListView to a LandMovieAdapter over the shared
 * Var.movieList, and creates a MovieHandler that onRefresh and onLoad pass to their NetXUtils
 * requests. The refresh callback reloads the list. The load callback asks for another page until
 * Var.MovieTotal items are held. update only tells the adapter to redraw. Tapping a row checks
 * connectivity and passes the item's url to DownloadBrowser, with this controller as the dialog
 * listener for onClick. The static accessors expose private fields to the handler and click
 * listeners.
 */
package com.ixlerix.market.land.view.movie.controllers;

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
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.main.controllers.LandMainController;
import com.ixlerix.market.view.downloadbrowser.DownloadBrowser;

import unnamed.MovieHandler;
import unnamed.MovieRefreshClickListener;
import unnamed.MovieMoreClickListener;

/**
 * Single shared controller for the movie list. It is created through init(Context) and
 * reused while the same context is passed.
 */
public class LandMovieListController<T> extends BaseController<T> implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IRefreshListener {

    /**
     * Last controller built by init(Context); it is replaced whenever a different context is
     * passed, so only one is kept at a time.
     */
    private static LandMovieListController instance;
    private LoadListView listView;
    private Handler handler;
    private LandMovieAdapter adapter;

    // 供外部的监听器和Handler访问内部状态
    public static Context contextOf(LandMovieListController controller) {
        return controller.context;
    }

    public static BaseView viewOf(LandMovieListController controller) {
        return controller.view;
    }

    public static LoadListView listViewOf(LandMovieListController controller) {
        return controller.listView;
    }

    public static Handler handlerOf(LandMovieListController controller) {
        return controller.handler;
    }

    public static LandMovieAdapter adapterOf(LandMovieListController controller) {
        return controller.adapter;
    }

    private LandMovieListController(Context context) {
        super(context, R.layout.land_movie);
    }

    /**
     * Later calls return the existing instance when given the same context, otherwise a new one.
     */
    public static LandMovieListController init(Context context) {
        // The comparison is by reference: a different Context object builds a new controller with
        // its own freshly inflated layout, even for an equal context.
        if (instance == null || instance.context != context) {
            instance = new LandMovieListController(context);
        }
        return instance;
    }

    @Override
    public void init() {
        // The handler is created first because onRefresh, which may be called at the end of this
        // method, hands it to NetXUtils.
        handler = new MovieHandler(this, null);
        listView = view.getLoadListView(R.id.land_movie_list);
        // LandMovieFragment 的下拉列表中，电影条目的数据源
        adapter = new LandMovieAdapter(context, Var.movieList);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        // 给“电影”界面的元素适配器设置响应函数
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
        view.getTextView(R.id.land_movie_refresh).setClickable(true);
        view.getTextView(R.id.land_movie_more).setClickable(true);
        view.getTextView(R.id.land_movie_refresh).setOnClickListener(new MovieRefreshClickListener(this));
        view.getTextView(R.id.land_movie_more).setOnClickListener(new MovieMoreClickListener(this));

        listView.setDivider(new ColorDrawable(Color.LTGRAY));// 设置分割颜色
        listView.setDividerHeight(3);// 设置分割线高度
        // Fetches by itself only when the shared list is empty and a network is connected; if
        // movies are already held, the existing list is just shown.
        if (Var.movieList.isEmpty() && XUtils.isNetworkConnected(context))
            onRefresh();
    }

    @Override
    public void update(T data) {
        // data is ignored; this only makes the adapter redraw from the list it was given in init.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 响应对“电影”列表的点击
        if (position > 0 && position <= adapter.getCount()) {
            // Offline, a short toast is shown and nothing else happens.
            if (!XUtils.isNetworkConnected(context)) {
                Toast.makeText(context, "\u6ca1\u6709\u53ef\u7528\u7684\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                return;
            }
            // This controller is passed as the DialogInterface.OnClickListener, so any dialog
            // raised there reports its button choice to onClick below.
            DownloadBrowser.checkBrowser(context, adapter.getItem(position - 1).getUrl(), this);
        }
    }

    @Override
    public void onRefresh() {
        // The handler field is only set in init, so a refresh before init would pass null.
        NetXUtils.getMovieList(context, handler);
    }

    @Override
    public void onLoad() {
        // Another page is requested only while fewer items are held than Var.MovieTotal. For
        // example, with 20 of 20 held, a tip is shown and loadComplete ends the list's loading
        // state at once, since no request was sent.
        if (Var.movieList.size() < Var.MovieTotal) {
            NetXUtils.addMovieList(context, handler);
        } else {
            LandMainController.setTip("\u62b1\u6b49\uff0c\u5df2\u7ecf\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86");
            listView.loadComplete();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hands both the dialog and the chosen button index on to DownloadBrowser.
        DownloadBrowser.downloadBrowser(context, dialog, which);
    }
}
