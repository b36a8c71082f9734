/*
 * Caller-side callback for one video download, with the same structure as the game one. Each
 * lifecycle event broadcasts "com.ixlerix.market.video.download" with the video attached. On
 * success it first reports completion through NetXUtils.videoDownloadCallback, passing the video
 * id and the current user's token.
 */
package com.ixlerix.market.global.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class VideoRequestCallBack extends RequestCallBack<File> {

	private VideoBean videoBean;
	private Context context;

	public VideoRequestCallBack(Context context, VideoBean videoBean) {
		this.context = context;
		this.videoBean = videoBean;
	}

	@Override
	public void onStart() {
		notifyChanged();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		notifyChanged();
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// 下载完成后回调
		NetXUtils.videoDownloadCallback(context, new Handler(),
				videoBean.getId(), Var.user.getToken());
		// The completion report is sent before the broadcast; this requires Var.user to be set.
		notifyChanged();

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		notifyChanged();

	}

	@Override
	public void onCancelled() {
		notifyChanged();
	}

	private void notifyChanged() {
		sendDownloadBroadcast();
	}

	private void sendDownloadBroadcast() {
		Intent intent = new Intent("com.ixlerix.market.video.download");
		// The Intent extra requires VideoBean to be Serializable or Parcelable.
		intent.putExtra("video", videoBean);
		context.sendBroadcast(intent);
	}
}
