/*
 * Posts one progress notification per download through a single shared instance, using the record
 * id cast to int as the notification id. Each Notification.Builder is kept in a map keyed by its
 * DownloadInfo so that update can redraw the progress bar later. The icon is fetched afterwards
 * through the Volley queue in Var.httpQueue, and the image listeners receive the builder and info.
 * The constructor registers NotificationReceiver for the action that GameRequestCallBack
 * broadcasts; unregisterReceiver undoes this. When a download succeeds, update shows 100%, removes
 * the notification and passes the file to ApkInfo.InstallApk.
 */
package com.ixlerix.market.global.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.ixlerix.market.R;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.http.HttpHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.NotificationImageErrorListener;
import unnamed.NotificationImageListener;
import unnamed.NotificationReceiver;

public class DownloadNotification {
	private Context context;
	/**
	 * Static so that getNotificationManager can reach it; it is set only when the first instance
	 * is built and is null before then.
	 */
	private static NotificationManager notificationManager;
	/**
	 * update looks builders up by the DownloadInfo it receives, so it needs the key that
	 * showDownloadNotification stored.
	 */
	private Map<DownloadInfo, Notification.Builder> builders;
	private static DownloadNotification instance;
	
	public static NotificationManager getNotificationManager(){
		return notificationManager;
	}
	
	private BroadcastReceiver receiver = new NotificationReceiver(this);
	
	private DownloadNotification(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		builders = new HashMap<DownloadInfo, Notification.Builder>();
		//注册广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerix.market.game.download");
		this.context.registerReceiver(receiver, filter);
	}
	
	/**
	 * The context from the first call is kept for later calls; contexts passed afterwards are
	 * ignored.
	 */
	public static DownloadNotification getInstance(Context context){
		if(instance == null){
			instance = new DownloadNotification(context);
		}
		
		return instance;
	}

	/**
	 * 显示下载通知栏
	 * 
	 * @param title
	 * @param iconUrl
	 * @param info
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") public void showDownloadNotification(String title, String iconUrl,
			final DownloadInfo info) {
		//先显示通知，然后获取icon，更新消息显示。
		@SuppressWarnings("deprecation")
		Notification.Builder builder = new Notification.Builder(context);
		// Starts at 0 out of 100 and is not ongoing, so the user can swipe it away.
		builder.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(false).setContentTitle(title)
				.setContentText("正从示例商店下载：0%")
				.setProgress(100, 0, false)
				.setSmallIcon(R.drawable.icon_notify_download);

		// 显示通知，然后更新通知
		notificationManager.notify((int)info.getId(), builder.build());
		builders.put(info, builder); //保存通知构造者，以备状态监听时使用获取进度和通知id，即info的id
		
		// 使用Volley下载图片，可以监听结果
		ImageRequest imageRequest = new ImageRequest(iconUrl,
				new NotificationImageListener(this,builder, info),
				0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
				new NotificationImageErrorListener(this,builder, info));
		Var.httpQueue.add(imageRequest);
	}

	// 更新通知栏
	/*
	 * 下载完成后，从通知栏删除，然后跳转到安装界面。
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	@SuppressLint("NewApi") public void update(DownloadInfo downloadInfo, GameBean gameBean) {
		if (downloadInfo == null) {
			return;
		}

		// Percent is integer division of longs, e.g. progress 2500 of a 10000-byte file gives 25.
		// Only LOADING and SUCCESS change the notification.
		if (downloadInfo.getState() == HttpHandler.State.LOADING) {
			builders.get(downloadInfo)
					.setProgress(
							100,
							(int) (downloadInfo.getProgress() * 100 / downloadInfo
									.getFileLength()), false)
					.setContentText(
							"正从示例商店下载："
									+ downloadInfo.getProgress() * 100
									/ downloadInfo.getFileLength() + "%");
			notificationManager.notify((int)(downloadInfo.getId()),
					builders.get(downloadInfo).build());
		} else if (downloadInfo.getState() == HttpHandler.State.SUCCESS) {
			// The full bar is posted and then removed immediately before the installer starts.
			builders.get(downloadInfo).setProgress(100, 100, false)
					.setContentText("正从示例商店下载：100%");
			notificationManager.notify((int)(downloadInfo.getId()),
					builders.get(downloadInfo).build());
			cancel((int)(downloadInfo.getId())); // 下载完成后，停止通知，并删除通知内容
			ApkInfo.InstallApk(downloadInfo.getFileSavePath(), context);
		}
	}


	/**
	 * The id must be the record id cast to int, matching the value used when the notification was
	 * posted.
	 */
	public void cancel(int id){
		notificationManager.cancel(id);
	}
	
	public void cancelAll() { // 停止通知，并删除通知内容
		notificationManager.cancelAll();
	}
	
	public void unregisterReceiver(){
		context.unregisterReceiver(receiver);
	}
	
}
