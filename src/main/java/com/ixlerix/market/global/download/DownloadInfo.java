package com.ixlerix.market.global.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download, a row of the xUtils database (DbManager): id is the task id that the database
 * gives on the first save; parentKind and parentId name the game (or video) it belongs to. The
 * state is stored through unnamed.StateColumnConverter; the handler lives only in memory.
 */
public class DownloadInfo {

	/** 任务id */
	private long id;

	/** 下载状态 */
	private HttpHandler.State state;

	/** 正在下载的任务 */
	private transient HttpHandler<File> handler;

	/** 下载地址 */
	private String downloadUrl;

	/** 文件名 */
	private String fileName;

	/** 保存路径 */
	private String fileSavePath;

	/** 已下载字节数 */
	private long progress;

	/** 文件大小 */
	private long fileLength;

	private boolean autoResume;

	private boolean autoRename;

	/** 添加时间 */
	private long time;

	/** 所属的游戏或视频id */
	private String parentId;

	/** 所属的种类 (Const.KIND_*) */
	private int parentKind;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getParentKind() {
		return parentKind;
	}

	public void setParentKind(int parentKind) {
		this.parentKind = parentKind;
	}

	/**
	 * true when the download had finished but its file is gone (the APK was deleted).
	 */
	public boolean checkApkDelete() {
		return state == HttpHandler.State.SUCCESS
				&& (fileSavePath == null || !new File(fileSavePath).exists());
	}
}
