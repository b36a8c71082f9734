/*
 * Caller-side callback for one game download. Every lifecycle event broadcasts the
 * "com.ixlerix.market.game.download" action with the game attached, the same action
 * DownloadNotification's receiver is registered for. On success it first reports completion
 * through NetXUtils.gameDownloadCallback.
 */
package com.ixlerix.market.global.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class GameRequestCallBack extends RequestCallBack<File> {
	private GameBean gameBean;
	private Context context;

	public GameRequestCallBack(Context context, GameBean gameBean) {
		this.context = context;
		this.gameBean = gameBean;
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
		// Needs Var.user to be set, since the current user's token is sent with the game id; the
		// report is made before the broadcast.
		NetXUtils.gameDownloadCallback(context, new Handler(), gameBean.getId(),
				Var.user.getToken());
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
		Intent intent = new Intent("com.ixlerix.market.game.download");
		// The Intent extra requires GameBean to be Serializable or Parcelable.
		intent.putExtra("game", gameBean);
		context.sendBroadcast(intent);
	}
}
