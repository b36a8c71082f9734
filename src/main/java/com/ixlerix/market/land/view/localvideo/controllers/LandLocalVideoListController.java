/*
 * Drives the local-video screen: init binds a LoadListView to an adapter over the shared
 * Var.localVideoList, wires up taps and pull-to-refresh, and starts a LoadVideosThread.
 * queryLocalVideos reads every video row that MediaStore reports for external storage into beans
 * that carry thumbnails. update only asks the adapter to redraw, so a change to Var.localVideoList
 * appears once update or another notifyDataSetChanged runs. A tap on a row starts
 * ParanomicPlayerActivity with that video's file path.
 */
package com.ixlerix.market.land.view.localvideo.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.example.paranomicplayer.ParanomicPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListHandler;
import unnamed.LoadVideosThread;
import unnamed.RefreshVideosThread;

public class LandLocalVideoListController extends BaseController<Object> implements DialogInterface.OnClickListener,AdapterView.OnItemClickListener,LoadListView.IRefreshListener{

	public Handler handler=new ListHandler(this);
	/**
	 * Holds the last controller built by init(Context), and is replaced whenever a different
	 * context comes in.
	 */
	private static LandLocalVideoListController instance;

	
	private LandLocalVideoAdapter adapter;
	private LinearLayout footerLayout;
	private TextView leftTextView;
	private TextView rightTextView;
	
	// accessors used by the handler and loader threads
	public static BaseView getBaseView(LandLocalVideoListController controller){
		return controller.view;
	}
	
	public static LandLocalVideoAdapter getAdapter(LandLocalVideoListController controller){
		return controller.adapter;
	}
	
	public static LinearLayout getFooterLayout(LandLocalVideoListController controller){
		return controller.footerLayout;
	}
	
	public static TextView getLeftTextView(LandLocalVideoListController controller){
		return controller.leftTextView;
	}
	
	public static TextView getRightTextView(LandLocalVideoListController controller){
		return controller.rightTextView;
	}
	
	private LandLocalVideoListController(Context context){
		super(context,R.layout.land_localvideo_list);
	}
	
	/**
	 * Returns the existing instance while the same context is passed; a different context gets a new instance.
	 */
	public static LandLocalVideoListController init(Context context){
		if(instance==null||instance.context!=context){
			return instance = new LandLocalVideoListController(context);
		} else {
			return instance;
		}
	}
	
	@Override
	public void init() {
		// The first draw shows whatever Var.localVideoList already holds, since the loader thread
		// is only started at the end of init.
		adapter = new LandLocalVideoAdapter(context, Var.localVideoList);
		view.getListView(R.id.localvideo_list).setAdapter(adapter);
		((LoadListView)view.getView(R.id.localvideo_list)).setOnRefreshListener(this);
		view.getListView(R.id.localvideo_list).setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
		footerLayout=view.getLinearLayout(R.id.footer);
		leftTextView=view.getTextView(R.id.footer_text3);
		rightTextView=view.getTextView(R.id.footer_text4);
		view.getListView(R.id.localvideo_list).setDivider(new ColorDrawable(Color.LTGRAY));
		view.getListView(R.id.localvideo_list).setDividerHeight(3);
		// Started last, so the adapter, the listeners and the footer fields are all set before the
		// thread can touch them.
		new LoadVideosThread(this).start();
	}

	@Override
	public void update(Object obj) {
		adapter.notifyDataSetChanged();
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count one row before the first video. With 3 videos, positions 1 to 3 open
		// items 0 to 2, while position 0 or anything from 4 up does nothing.
		if(position>0&&position<=adapter.getCount()){
			String videoId=null;
			Intent intent = new Intent(context, ParanomicPlayerActivity.class);
			videoId=adapter.getItem(position-1).getPath();
			// The extra under VIDEO_ID carries the file path taken from MediaStore's DATA column,
			// not a numeric id.
			intent.putExtra(ParanomicPlayerActivity.VIDEO_ID, videoId);
	    	context.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// Each pull-to-refresh starts its own RefreshVideosThread.
		new RefreshVideosThread(this).start();
	}
	
	/**
	 * A static entry point to the private query for helper classes, returning a raw List of
	 * LocalVideoBean.
	 */
	public static List loadLocalVideos(LandLocalVideoListController controller){
		return controller.queryLocalVideos();
	}
	
	/**
	 * Runs on the calling thread and blocks for the whole query, plus one XUtils.getVideoThumbnail
	 * call per video.
	 */
	private List<LocalVideoBean> queryLocalVideos(){
		// Only the title, duration, size and file path are fetched, with the newest-modified video
		// first.
		Cursor c=context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
				new String[]{MediaStore.Video.Media.TITLE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DATA}, 
				null, null, MediaStore.Video.Media.DATE_MODIFIED+" DESC");
		// On an empty cursor moveToFirst returns false, but count is then 0, so the loop reads no
		// row and an empty list comes back.
		c.moveToFirst();
		int count=c.getCount();
		List<LocalVideoBean> list=new ArrayList<LocalVideoBean>();
		for(int i=0;i<count;i++){
			LocalVideoBean vb=new LocalVideoBean();
			vb.setName(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
			vb.setDuration(c.getString(c.getColumnIndex(MediaStore.Video.Media.DURATION)));
			vb.setSize(c.getString(c.getColumnIndex(MediaStore.Video.Media.SIZE)));
			vb.setPath((c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA))));
			// The thumbnail is requested at 160 by 100 in MINI_KIND and stored in the bean, so the
			// grid cell only sets a ready bitmap.
			vb.setScreenshot(XUtils.getVideoThumbnail(vb.getPath(), 160, 100, MediaStore.Images.Thumbnails.MINI_KIND));
			list.add(vb);
			c.moveToNext();
		}
		// The beans hold strings copied out by getString, so closing the cursor here leaves them
		// intact.
		c.close();
		return list;
	}
	
}
