/*
 * Drives the video list. init wires a LoadListView to a LandVideoAdapter over the shared
 * Var.videoList and creates a VideoHandler that onRefresh and onLoad pass to their NetXUtils
 * requests. It also sets up two prompt text views that stay visible while the list is empty.
 * Tapping a row checks the video url and connectivity, then starts ParanomicPlayerActivity with
 * the url and whether the screen is landscape. onLoad stops asking for pages once Var.VideoTotal
 * items are held, and update only redraws the adapter. The static accessors expose private fields
 * to the handler and prompt listeners.
 */
package com.ixlerix.market.land.view.video.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.example.paranomicplayer.ParanomicPlayerActivity;

import unnamed.VideoRetryClickListener;
import unnamed.VideoRefreshClickListener;
import unnamed.VideoHandler;

/**
 * Single shared controller for the video list. It is created through init(Context) and
 * reused while the same context is passed.
 */
public class LandVideoListController<T> extends BaseController<T> implements AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IRefreshListener {
    /**
     * Last controller built by init(Context); it is replaced whenever a different context is
     * passed, so only one is kept at a time.
     */
    private static LandVideoListController instance;
    private LoadListView listView;
    private LandVideoAdapter adapter;
    private Handler handler;

    // 供外部的监听器和Handler访问内部状态
    public static BaseView viewOf(LandVideoListController controller) {
        return controller.view;
    }

    public static Context contextOf(LandVideoListController controller) {
        return controller.context;
    }

    public static LoadListView listViewOf(LandVideoListController controller) {
        return controller.listView;
    }

    public static LandVideoAdapter adapterOf(LandVideoListController controller) {
        return controller.adapter;
    }

    public static Handler handlerOf(LandVideoListController controller) {
        return controller.handler;
    }

    private LandVideoListController(Context context) {
        super(context, R.layout.land_video);
    }

    /**
     * Later calls return the existing instance when given the same context, otherwise a new one.
     */
    public static LandVideoListController init(Context context) {
        // The comparison is by reference: a different Context object builds a new controller with
        // its own freshly inflated layout.
        if (instance == null || instance.context != context) {
            instance = new LandVideoListController(context);
        }
        return instance;
    }

    @Override
    public void init() {
        // The handler is created first because onRefresh, which may be called at the end of this
        // method, hands it to NetXUtils.
        handler = new VideoHandler(this, null);
        listView = view.getLoadListView(R.id.land_video_list);
        // LandVideoFragment 的下拉列表中，视频条目的数据源
        adapter = new LandVideoAdapter(context, Var.videoList);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        // 给“视频”界面的元素适配器设置响应函数
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    /*
    获得空内容（即连接不上网络时）的提示控件
    并修改控件内容
     */
        view.getTextView(R.id.land_video_prompt).setText("\u5373\u5c06\u63a8\u51fa\uff0c\u656c\u8bf7\u671f\u5f85\uff01");
        // Both prompts get the same default text first; the offline branch below overwrites it, so
        // the offline text wins when no network is connected.
        view.getTextView(R.id.land_video_prompt2).setText("\u5373\u5c06\u63a8\u51fa\uff0c\u656c\u8bf7\u671f\u5f85\uff01");

        if (!XUtils.isNetworkConnected(context)) {
            view.getTextView(R.id.land_video_prompt).setText("\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u8fde\u63a5\u7f51\u7edc\u540e\u70b9\u51fb\u91cd\u8bd5");
            view.getTextView(R.id.land_video_prompt2).setText("\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u8fde\u63a5\u7f51\u7edc\u540e\u70b9\u51fb\u91cd\u8bd5");
        }

        view.getTextView(R.id.land_video_prompt).setClickable(true);
        view.getTextView(R.id.land_video_prompt2).setClickable(true);
        // The first prompt gets a retry listener and the second a refresh listener; both are given
        // this controller.
        view.getTextView(R.id.land_video_prompt).setOnClickListener(new VideoRetryClickListener(this));
        view.getTextView(R.id.land_video_prompt2).setOnClickListener(new VideoRefreshClickListener(this));

        //设置列表分割线
        listView.setDivider(new ColorDrawable(Color.LTGRAY));// 设置分割颜色
        listView.setDividerHeight(3);// 设置分割线高度

        // The prompts are hidden only when the adapter already has rows. With an empty list they
        // stay visible, and a request starts only if a network is connected, so offline the prompt
        // text stays until the user taps it.
        if (!adapter.isEmpty()) {
            view.getTextView(R.id.land_video_prompt).setVisibility(View.GONE);
            view.getTextView(R.id.land_video_prompt2).setVisibility(View.GONE);
        } else if (XUtils.isNetworkConnected(context)) {
            onRefresh();
        }
    }

    @Override
    public void update(T data) {
        // data is ignored; this only makes the adapter redraw from the list it was given in init.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 响应对“精彩视频”列表的点击，播放相应的视频
        if (position <= 0 || position > adapter.getCount()) {
            return;
        }
        String videoUrl = adapter.getItem(position - 1).getUrl();
        // Null, empty and any url shorter than five characters are refused with a toast; for
        // example, a four-character url never reaches the player.
        if (videoUrl == null || videoUrl.equals("") || videoUrl.length() < 5) {
            Toast.makeText(context, "\u5bf9\u4e0d\u8d77\uff0c\u8be5\u89c6\u9891\u6682\u65f6\u65e0\u6cd5\u64ad\u653e", Toast.LENGTH_SHORT).show();
            return;
        }
        // The url check comes first, so an unplayable item shows its own toast even when offline.
        if (!XUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "\u6ca1\u6709\u53ef\u7528\u7684\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent=new Intent(context,ParanomicPlayerActivity.class);
        // The url goes under ParanomicPlayerActivity.VIDEO_ID, and the orientation flag under
        // APP_ORIENT.
        intent.putExtra(ParanomicPlayerActivity.VIDEO_ID, videoUrl);
        //传入当前屏幕是否为横屏
        intent.putExtra(ParanomicPlayerActivity.APP_ORIENT,isLandscape(context));
        context.startActivity(intent);
    }

    /**
     * True only for ORIENTATION_LANDSCAPE; portrait and undefined orientations both give false.
     */
    public boolean isLandscape(Context context){
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

    }

    @Override
    public void onRefresh() {
        // The handler field is only set in init, so a refresh before init would pass null.
        NetXUtils.getVideoList(context, handler);
    }

    @Override
    public void onLoad() {
        // Another page is requested only while fewer items are held than Var.VideoTotal. For
        // example, with 30 of 30 held, a tip is shown and loadComplete ends the list's loading
        // state at once, since no request was sent.
        if (Var.videoList.size() < Var.VideoTotal) {
            NetXUtils.addVideoList(context, handler);
        } else {
            LandMainController.setTip("\u62b1\u6b49\uff0c\u5df2\u7ecf\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86");
            listView.loadComplete();
        }
    }
}
