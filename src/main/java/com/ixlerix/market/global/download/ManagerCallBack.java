/*
 * Wraps an optional caller callback for one DownloadInfo. On each event it copies the handler's
 * state into the record, saves the record through DbManager, and only then forwards the event to
 * baseCallBack if one is set. onLoading also stores the total and current byte counts, which
 * DownloadNotification.update divides to get a percentage. The user tag is read from and written
 * to the base callback, so it is null when there is none.
 */
package com.ixlerix.market.global.download;

import com.ixlerix.market.global.database.DbManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class ManagerCallBack extends RequestCallBack<File> {

	public RequestCallBack<File> getBaseCallBack() {
		return baseCallBack;
	}

	public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
		this.baseCallBack = baseCallBack;
	}

	private RequestCallBack<File> baseCallBack;

	private DownloadInfo downloadInfo;
	final DownloadManager downloadManager;

	/**
	 * The callback may be null; each forward checks for this first.
	 */
	ManagerCallBack(DownloadManager downloadManager,
			DownloadInfo downloadInfo, RequestCallBack callBack) {
		this.downloadManager = downloadManager;
		this.baseCallBack = callBack;
		this.downloadInfo = downloadInfo;

	}

	@Override
	public Object getUserTag() {
		return baseCallBack == null ? null : baseCallBack.getUserTag();
	}

	@Override
	public void setUserTag(Object userTag) {
		if (baseCallBack != null)
			baseCallBack.setUserTag(userTag);
	}

	@Override
	public void onStart() {
		HttpHandler<File> handler = this.downloadInfo.getHandler();
		// A record with no handler keeps its stored state, but it is still saved.
		if (handler != null) {
			downloadInfo.setState(handler.getState());
		}
		DbManager.updateDownloadInfo(downloadInfo);
		if (baseCallBack != null)
			baseCallBack.onStart();
	}

	@Override
	public void onCancelled() {
		HttpHandler<File> handler = this.downloadInfo.getHandler();
		if (handler != null) {
			downloadInfo.setState(handler.getState());
		}
		DbManager.updateDownloadInfo(downloadInfo);
		if (baseCallBack != null)
			baseCallBack.onCancelled();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		HttpHandler<File> handler = this.downloadInfo.getHandler();
		if (handler != null) {
			downloadInfo.setState(handler.getState());
		}
		// Both are byte counts, e.g. total 10000 and current 2500 are stored as file length and
		// progress.
		downloadInfo.setFileLength(total);
		downloadInfo.setProgress(current);
		DbManager.updateDownloadInfo(downloadInfo);
		if (baseCallBack != null)
			baseCallBack.onLoading(total, current, isUploading);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		HttpHandler<File> handler = this.downloadInfo.getHandler();
		if (handler != null) {
			downloadInfo.setState(handler.getState());
		}
		// The record is saved before the caller's callback runs, so the stored state is already
		// current when that callback executes.
		DbManager.updateDownloadInfo(downloadInfo);
		if (baseCallBack != null)
			baseCallBack.onSuccess(responseInfo);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		HttpHandler<File> handler = this.downloadInfo.getHandler();
		if (handler != null) {
			downloadInfo.setState(handler.getState());
		}
		DbManager.updateDownloadInfo(downloadInfo);
		if (baseCallBack != null)
			baseCallBack.onFailure(error, msg);
	}

}
