/*
 * Binds one VideoBean to a video list row. update writes the name, duration and intro text and
 * loads the preview image from the network with two placeholder drawables. A tap on that image,
 * wired in init, opens BigImageActivity.
 */
package com.ixlerix.market.view.list.controllers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.view.bigimage.BigImageActivity;

/**
 * 视频列表子项的逻辑类
 * 放大图片交给新的Activity处理
 */
public class VideoListItemController extends BaseController<VideoBean> implements OnClickListener {
	private VideoBean video; //对应的视频
	public VideoListItemController(Context context) {
		super(context, R.layout.view_video_item);
	}
	/**
	 * 刷新视图内容
	 */
	@Override
	public void update(VideoBean object) {
		video = object;
		view.setTextView(R.id.video_item_name, video.getName()); //设置名称
		view.setTextView(R.id.video_item_time, "时长："+video.getDuration()); //设置时长
		view.setTextView(R.id.video_item_intro, video.getIntro()); //设置简介
		IxleRixImageLoader.getInstance().setNetImage(video.getIcon(), view.getImageView(R.id.video_item_image),
				R.drawable.bg_64_2, R.drawable.bg_64); //加载预览图
	}
	/**
	 * 放大图片的点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The enlarged image's address is read from the tapped view's tag, not from the bound
		// video, so the tag must hold a String for the cast to succeed.
		intent.putExtra("url", (String)v.getTag());  //放大图片
		intent.setClass(context, BigImageActivity.class);//设置目标
		// SINGLE_TOP reuses BigImageActivity instead of stacking a second copy when it is already
		// on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);//启动Activity
	}
	/**
	 * 初始化
	 */
	@Override
	public void init() {
		view.getImageView(R.id.video_item_image).setOnClickListener(this); //视频预览图点击
	}
}
