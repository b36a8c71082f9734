/*
 * Drives the online video list. init wires a LoadListView to an adapter over the shared
 * Var.videoList and creates a VideoDataHandler. That handler receives the results of the NetXUtils
 * fetches started by onRefresh (pull down) and onLoad (reaching the bottom). update only tells the
 * adapter to redraw from Var.videoList. A tap on a row checks the URL and the network, then opens
 * ParanomicPlayerActivity with that URL and the current screen orientation.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.ILoadListener;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.example.paranomicplayer.ParanomicPlayerActivity;

import unnamed.RetryClickListener;
import unnamed.VideoDataHandler;

/**
 * 视频列表的逻辑类
 */
public class VideoListController extends BaseController<VideoBean> implements OnItemClickListener,ILoadListener,IRefreshListener{
	/**
	 * Created in init and passed to every NetXUtils call, so fetch results come back through it;
	 * it stays null until init runs.
	 */
	private Handler handler; //消息处理器
	/**
	 * Static accessors give code outside the class read access to these private fields, given an
	 * instance.
	 */
	public static Context getContext(VideoListController controller){return controller.context;}
	public static BaseView getBaseView(VideoListController controller){return controller.view;}
	public static VideoListAdapter getAdapter(VideoListController controller){return controller.adapter;}
	public static Handler getHandler(VideoListController controller){return controller.handler;}
	private VideoListAdapter adapter; //列表适配器
	public VideoListController(Context context) {
		super(context, R.layout.view_common_list);
	}

	@Override
	public void init() {
		//初始化消息处理器
		handler = new VideoDataHandler(this, null);
		//初始化Adapter
		adapter = new VideoListAdapter(context, Var.videoList);
		//列表监听设置
		view.getListView(R.id.video_list_load).setAdapter(adapter); //设置适配器
		((LoadListView)view.getView(R.id.video_list_load)).setOnLoadListener(this);//列表滑动到底部监听
		((LoadListView)view.getView(R.id.video_list_load)).setOnRefreshListener(this);//列表上部拖动刷新监听
		view.getListView(R.id.video_list_load).setOnItemClickListener(this); //列表点击监听
		//列表空视图设置
		view.getTextView(R.id.video_list_empty).setText("即将推出，敬请期待！"); //默认提示
		// The offline text overwrites the default hint set just above, so this check has to come
		// after it.
		if(!XUtils.isNetworkConnected(context)){
			view.getTextView(R.id.video_list_empty).setText("无网络连接,请连接网络后点击重试"); //没有网络连接
		}
		view.getTextView(R.id.video_list_empty).setClickable(true);
		view.getTextView(R.id.video_list_empty).setOnClickListener(new RetryClickListener(this));
		//设置分隔线
		view.getListView(R.id.video_list_load).setDivider(new ColorDrawable(Color.LTGRAY));
		view.getListView(R.id.video_list_load).setDividerHeight(3);
		//列表有数据时隐藏空视图
		if(!adapter.isEmpty()){
			view.getTextView(R.id.video_list_empty).setVisibility(View.GONE);
		}else if(XUtils.isNetworkConnected(context)){
			onRefresh();
		}
	}

	@Override
	public void update(VideoBean object) {
		adapter.notifyDataSetChanged(); //通知适配器更新视图
	}

	/**
	 * 视频列表点击响应
	 * 进入到全景播放页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// List positions are one ahead of adapter indexes: position 3 reads adapter item 2, while
		// position 0 and any position past the last item are ignored.
		if(position-1<0||position-1>=adapter.getCount()){
			return;
		}
		String url = adapter.getItem(position-1).getUrl();
		// Any URL shorter than five characters, including an empty one, is treated as unplayable.
		if(url==null||url.equals("")||url.length()<5){
			Toast.makeText(context, "对不起，该视频暂时无法播放", Toast.LENGTH_SHORT).show();
		}else{
			//检查网络连接，再进入播放界面
			if(XUtils.isNetworkConnected(context)){
				Intent intent = new Intent(context,ParanomicPlayerActivity.class);//创建Intent
				intent.putExtra(ParanomicPlayerActivity.VIDEO_ID, url); //设置视频URL
				intent.putExtra(ParanomicPlayerActivity.APP_ORIENT, isLandscape(context));  //设置屏幕方向
				context.startActivity(intent);
			}else{
				Toast.makeText(context, "没有可用的网络连接", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 判断当前方向是横屏还是竖屏
	 * 
	 * @return 横屏时返回true
	 */
	public boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 下拉刷新
	 * 重新加载数据
	 */
	@Override
	public void onRefresh() {
		//重新获取视频列表
		NetXUtils.getVideoList(context, handler);
	}
	/**
	 * 滑动到底部加载监听
	 */
	@Override
	public void onLoad() {
		// Paging stops once the shared list reaches Var.VideoTotal. With 20 of 35 loaded, another
		// page is requested. With 35 of 35, the user is told nothing is left and loadComplete ends
		// the loading state that the scroll started.
		if(Var.videoList.size()<Var.VideoTotal){
			NetXUtils.addVideoList(context, handler);
		}else{
			Toast.makeText(context, "抱歉，已经没有更多内容了", Toast.LENGTH_SHORT).show();
			((LoadListView)view.getListView(R.id.video_list_load)).loadComplete();
		}
	}
}
