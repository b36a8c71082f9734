/*
 * Tracks every download as a DownloadInfo record, held in an in-memory list and mirrored to the
 * database through DbManager, and drives each transfer through one shared HttpUtils whose thread
 * pool size caps how many run at once. On construction it loads the stored records, drops those
 * whose APK file was deleted, and retires downloads of games that are already installed, filling
 * Var.gameDownloadList and Var.gameInstalledList. Game-level calls find a record by parent kind
 * and id and show a progress notification through DownloadNotification. Every transfer gets a
 * ManagerCallBack, which saves state changes before passing events on to the caller's callback.
 */
package com.ixlerix.market.global.download;

import android.content.Context;

import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.bean.IxleRixBean;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.bean.ScreenshotBean;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.database.DbManager;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StateColumnConverter;

public class DownloadManager {
	/**
	 * Records in the order they were added; each lookup returns the first match, and add, remove
	 * and persist all act on these same objects.
	 */
	private List<DownloadInfo> downloadInfoList;
	/**
	 * Default pool size of 3; setMaxDownloadThread keeps this value and httpUtils in step.
	 */
	private int maxDownloadThread = 3;
	private HttpUtils httpUtils;
	private Context context;

	public DownloadManager(Context context) {
		// Registered before any record is read, so the State field of DownloadInfo can be mapped
		// to and from a database column.
		ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class,
				new StateColumnConverter(this, null));
		this.context = context;
		this.downloadInfoList = DbManager.findDownloadInfoAll();
		// A null result from the database is treated as an empty list so later add and remove
		// calls have a list to work on.
		if (downloadInfoList == null) {
			this.downloadInfoList = new ArrayList<DownloadInfo>();
		} else {
			// Runs before the game lookup so records for deleted APKs are not matched to games.
			removeApkDeletedDownloads();

			Var.gameDownloadList = DbManager
					.findDownloadGameBean(downloadInfoList);
			if (Var.gameDownloadList != null
					&& Var.gameDownloadList.size() > 0) {
				List<GameBean> dd = new ArrayList<GameBean>();
				// Installed games are collected first and removed afterwards, because removing
				// from a list during a for-each loop would throw ConcurrentModificationException.
				for (GameBean g : Var.gameDownloadList) {
					if (ApkInfo.CheckApkExist(g.getApk(), this.context)) {
						dd.add(g);
					}
				}
				for (GameBean g : dd) {
					// installed: the download goes, the game's record stays (and the APK, unless
					// Var.isInstalledClear)
					this.installedDownload(g.getKind(), g.getId());
				}
				Var.gameDownloadList.removeAll(dd);
			}

		}
		// 已安装的游戏：数据库里记下的游戏中已安装的 (MineActivity)
		Var.gameInstalledList = new ArrayList<GameBean>();
		// Covers every stored game, whether or not it has a download; a null result is iterated as
		// an empty list.
		List<GameBean> games = DbManager.findAll(GameBean.class);
		for (GameBean g : games == null ? new ArrayList<GameBean>() : games) {
			if (ApkInfo.CheckApkExist(g.getApk(), this.context)) {
				// Screenshots are attached from the ScreenshotBean rows whose parentId equals the
				// game's id.
				g.setImages(DbManager.<ScreenshotBean>findAll(
						Selector.from(ScreenshotBean.class).where("parentId", "=", g.getId())));
				Var.gameInstalledList.add(g);
			}
		}
		// Every download and resume goes through this one instance, so its pool size limits
		// concurrent transfers.
		this.httpUtils = new HttpUtils();
		httpUtils.configRequestThreadPoolSize(maxDownloadThread);
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/**
	 * Linear search on the record id; returns null when the list is empty or nothing matches.
	 */
	public DownloadInfo getDownloadInfo(long taskId) {
		if (downloadInfoList == null || downloadInfoList.size() < 1) {
			return null;
		}
		for (DownloadInfo b : downloadInfoList) {
			if (taskId == b.getId()) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Both kind and id must match; parentId must not be null because equals is called on it.
	 */
	public DownloadInfo getDownloadInfo(int parentKind, String parentId) {
		if (downloadInfoList == null || downloadInfoList.size() < 1) {
			return null;
		}
		for (DownloadInfo b : downloadInfoList) {
			if (parentKind == b.getParentKind()
					&& parentId.equals(b.getParentId())) {
				return b;
			}
		}
		return null;
	}

	// add new download
	public DownloadInfo addNewDownload(IxleRixBean bean) {
		return addNewDownload(bean, null);
	}

	/**
	 * For a GameBean this adds the game to Var.gameDownloadList, starts the transfer, links the
	 * record to the game, saves it and shows a notification. Any exception is printed and whatever
	 * info was set so far is returned. For any other bean no download starts and null is returned.
	 */
	public DownloadInfo addNewDownload(IxleRixBean bean,
			RequestCallBack<File> callback) {
		DownloadInfo info = null;
		String title = "";
		try {
			if (bean instanceof GameBean) {
				GameBean gameBean = (GameBean) bean;
				Var.gameDownloadList.add(gameBean);
				title = gameBean.getName();
				// Takes the last path segment as the file name, e.g. ".../files/game.apk" gives
				// "game.apk", saved as Config.DOWNLOAD_DIV + "game.apk" with auto-resume on and
				// auto-rename off.
				String filename = gameBean.getUrl().substring(
						gameBean.getUrl().lastIndexOf('/') + 1);
				info = this.addNewDownload(gameBean.getUrl(), filename,
						Config.DOWNLOAD_DIV + filename, true, false, callback);
				// Parent kind and id are set before saving so the stored record can later be found
				// by getDownloadInfo(kind, id).
				info.setParentId(gameBean.getId());
				info.setParentKind(gameBean.getKind());
				DbManager.saveDownloadInfo(info);
				if (info != null) {
					DownloadNotification.getInstance(context).showDownloadNotification(
							title, gameBean.getIcon(), info);
				}
			} else if (bean instanceof VideoBean) {
				VideoBean videoBean = (VideoBean) bean;
			}

		} catch (Exception e) {
			// 要捕获探测到的异常，以防闪退
			e.printStackTrace();
		}
		return info;
	}

	/*
	 * filename 服务器文件名
	 */
	public DownloadInfo addNewDownload(String url, String filename,
			String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) throws DbException {

		// Builds the record and starts the transfer at once, storing the handler and its first
		// state. The record is appended to the list but not written to the database here; the game
		// overload saves it.
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setTime(System.currentTimeMillis());
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setAutoRename(autoRename);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setFileName(filename);
		downloadInfo.setFileSavePath(target);
		HttpHandler<File> handler = httpUtils.download(url, target, autoResume,
				autoRename, new ManagerCallBack(this, downloadInfo, callback));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
		downloadInfoList.add(downloadInfo);
		return downloadInfo;
	}

	// resume download
	public void resumeDownload(int index, RequestCallBack<File> callback) {
		resumeDownload(downloadInfoList.get(index), callback);
	}

	public void resumeDownload(long taskId, RequestCallBack<File> callback) {
		resumeDownload(getDownloadInfo(taskId), callback);
	}

	public void resumeDownload(int parentKind, String parentId,
			RequestCallBack<File> callback) {
		resumeDownload(getDownloadInfo(parentKind, parentId), callback);
	}

	/**
	 * Non-game beans are ignored; for a game the matching record is resumed and its notification
	 * shown again.
	 */
	public void resumeDownload(IxleRixBean bean, RequestCallBack<File> callback) {
		if (bean instanceof GameBean) {
			GameBean gameBean = (GameBean) bean;
			DownloadInfo info = getDownloadInfo(gameBean.getKind(),
					gameBean.getId());
			resumeDownload(info, callback);
			DownloadNotification.getInstance(context).showDownloadNotification(gameBean.getName(),
					gameBean.getIcon(), info);
		}
	}

	/**
	 * Does nothing when no record matches the game.
	 */
	public void resumeDownload(GameBean game, RequestCallBack<File> callback) {
		DownloadInfo d = getDownloadInfo(game.getKind(), game.getId());
		if (d != null) {
			resumeDownload(d, callback);
			DownloadNotification.getInstance(context).showDownloadNotification(game.getName(),
					game.getIcon(), d);
		}
	}

	/**
	 * Reissues the request with the stored URL, path and flags so it targets the same file. The
	 * new handler replaces the old one, and its state is saved.
	 */
	public void resumeDownload(DownloadInfo downloadInfo,
			RequestCallBack<File> callback) {
		HttpHandler<File> handler = this.httpUtils.download(
				downloadInfo.getDownloadUrl(),
				downloadInfo.getFileSavePath(),
				downloadInfo.isAutoResume(),
				downloadInfo.isAutoRename(),
				new ManagerCallBack(this, downloadInfo, callback));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
		DbManager.updateDownloadInfo(downloadInfo);
	}

	// remove download
	public void removeDownload(int index) {
		removeDownload(downloadInfoList.get(index));
	}

	public void removeDownload(int parentKind, String parentId) {
		removeDownload(getDownloadInfo(parentKind, parentId));
	}

	public void removeDownload(long taskId) {
		removeDownload(getDownloadInfo(taskId));
	}

	/**
	 * Removes the record from the list, cancels a running handler, clears the notification,
	 * deletes the file on disk and deletes the database row, in that order.
	 */
	public void removeDownload(DownloadInfo downloadInfo) {
		downloadInfoList.remove(downloadInfo);
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		// The notification id is the record id cast to int, the same id showDownloadNotification
		// posts under.
		DownloadNotification.getInstance(context).cancel((int) downloadInfo.getId());
		File f = new File(downloadInfo.getFileSavePath());
		f.delete();
		DbManager.deleteDownloadInfo(downloadInfo);
	}

	public void installedDownload(int parentKind, String parentId) {
		installedDownload(getDownloadInfo(parentKind, parentId));
	}

	/**
	 * Unlike removeDownload, this leaves the notification alone and deletes the file only when
	 * Var.isInstalledClear is set.
	 */
	public void installedDownload(DownloadInfo downloadInfo) {
		downloadInfoList.remove(downloadInfo);
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		if (Var.isInstalledClear) {
			File f = new File(downloadInfo.getFileSavePath());
			f.delete();
		}

		DbManager.installedDeleteDownloadInfo(downloadInfo);
	}

	// stop download
	public void stopDownload(int index) {
		stopDownload(downloadInfoList.get(index));
	}

	public void stopDownload(long taskId) {
		stopDownload(getDownloadInfo(taskId));
	}

	/**
	 * A live handler is cancelled and its callbacks update the state; a record with no live
	 * handler is marked CANCELLED directly so it still reads as stopped. The record is then saved
	 * and its notification cleared.
	 */
	public void stopDownload(DownloadInfo downloadInfo) {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		} else {
			downloadInfo.setState(HttpHandler.State.CANCELLED);
		}
		DbManager.updateDownloadInfo(downloadInfo);
		DownloadNotification.getInstance(context).cancel((int) downloadInfo.getId());
	}

	/**
	 * Same rule for each record, followed by one batch write; notifications are not cleared here.
	 */
	public void stopAllDownload() {
		for (DownloadInfo downloadInfo : downloadInfoList) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null && !handler.isCancelled()) {
				handler.cancel();
			} else {
				downloadInfo.setState(HttpHandler.State.CANCELLED);
			}
		}
		DbManager.updateDownloadInfoAll(downloadInfoList);
	}

	// back all downloadInfo to DB
	public void backupDownloadInfoList() {
		for (DownloadInfo downloadInfo : downloadInfoList) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				downloadInfo.setState(handler.getState());
			}
		}
		DbManager.updateDownloadInfoAll(downloadInfoList);
	}

	public int getMaxDownloadThread() {
		return maxDownloadThread;
	}

	public void setMaxDownloadThread(int maxDownloadThread) {
		this.maxDownloadThread = maxDownloadThread;
		// Applied at once to the shared httpUtils.
		httpUtils.configRequestThreadPoolSize(maxDownloadThread);
	}

	/**
	 * 删除了apk则从下载列表中清除
	 */
	private void removeApkDeletedDownloads() {

		List<DownloadInfo> dd = new ArrayList<DownloadInfo>();
		for (DownloadInfo downloadInfo : downloadInfoList) {
			if (downloadInfo.checkApkDelete()) {
				dd.add(downloadInfo);
			}
		}
		downloadInfoList.removeAll(dd);
	}
}
