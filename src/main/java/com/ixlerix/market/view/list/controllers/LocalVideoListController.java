/*
 * Lists videos from the device's external media store. init binds a LocalVideoListAdapter to
 * Var.localVideoList and starts a LocalVideoLoadThread; pull-to-refresh starts a
 * LocalVideoRefreshThread. Both reach the private scan through the static loadLocalVideos bridge,
 * and LocalVideoHandler is built around this controller. Tapping a row opens
 * ParanomicPlayerActivity with the video's file path. Only a refresh listener is set, so there is
 * no load-more paging.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Media;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.example.paranomicplayer.ParanomicPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalVideoHandler;
import unnamed.LocalVideoLoadThread;
import unnamed.LocalVideoRefreshThread;

public class LocalVideoListController extends BaseController<Object> implements DialogInterface.OnClickListener,
		AdapterView.OnItemClickListener,LoadListView.IRefreshListener{
	private LocalVideoListAdapter adapter;
    public Handler handler;
    private TextView emptyView;
    
    public LocalVideoListController(Context context) {
    	super(context, R.layout.view_common_list);
    	this.handler = new LocalVideoHandler(LocalVideoListController.this);
    }

	@Override
	public void init() {
		adapter = new LocalVideoListAdapter(context, Var.localVideoList);
		this.view.getListView(R.id.common_content).setAdapter(adapter);
		((LoadListView)view.getView(R.id.common_content)).setOnRefreshListener(this);
		this.view.getListView(R.id.common_content).setOnItemClickListener(this);
		this.view.getListView(R.id.common_content).setDivider(new ColorDrawable(Color.LTGRAY));
		this.view.getListView(R.id.common_content).setDividerHeight(3);
		emptyView = this.view.getTextView(R.id.common_emptyview);
	  	new LocalVideoLoadThread(LocalVideoListController.this).start();

	}

	@Override
	public void update(Object data) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// Row 0 of the list view is skipped, and position n maps to adapter item n-1; for example,
		// position 1 plays the first video.
		if (position > 0 && position <= adapter.getCount()) {
			Intent intent = new Intent(context, ParanomicPlayerActivity.class);
			String url = adapter.getItem(position-1).getPath();
			// The media-store file path is passed under the ParanomicPlayerActivity.VIDEO_ID key.
			intent.putExtra(ParanomicPlayerActivity.VIDEO_ID, url); 
			context.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		new LocalVideoRefreshThread(LocalVideoListController.this).start();
	}

	// Lets the loading threads run the private scan
	public static List<LocalVideoBean> loadLocalVideos(LocalVideoListController controller) {
		return controller.loadLocalVideos();
	}
	
	private List<LocalVideoBean> loadLocalVideos() {
		ContentResolver cr = context.getContentResolver();
		// Asks only for title, duration, size and file path, sorted by last modification time,
		// newest first.
		Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Video.Media.TITLE, Video.Media.DURATION,
						Video.Media.SIZE, Video.Media.DATA }, null, null,
				Video.Media.DATE_MODIFIED + " DESC");
		// The cursor is moved to the first row and then advanced once per loop pass, so the loop
		// visits exactly getCount() rows. With no videos the count is 0 and an empty list is
		// returned.
		cur.moveToFirst();
		int num = cur.getCount();
		List<LocalVideoBean> videos=new ArrayList<LocalVideoBean>();
		LocalVideoBean video;
		for (int i = 0; i < num; i++) {
			video=new LocalVideoBean();
			video.setName(cur.getString(cur.getColumnIndex(Video.Media.TITLE)));
			// Duration and size are kept as strings; the item controller parses them and falls
			// back to placeholder text when parsing fails.
			video.setDuration(cur.getString(cur.getColumnIndex(Video.Media.DURATION)));
			video.setSize(cur.getString(cur.getColumnIndex(Video.Media.SIZE)));
			video.setPath(cur.getString(cur.getColumnIndex(Video.Media.DATA)));
			// A 387 by 290 mini thumbnail is extracted for each video, so the cost of a scan grows
			// with the number of videos.
			video.setScreenshot(XUtils.getVideoThumbnail(video.getPath(), 387, 290,
					Thumbnails.MINI_KIND));
			videos.add(video);
			cur.moveToNext();
		}
		// Closed only after the last row has been read.
		cur.close();
		return videos;
	}

}
