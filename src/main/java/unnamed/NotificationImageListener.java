package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.DownloadNotification;
import com.lidroid.xutils.http.HttpHandler;

/**
 * The game's icon arrived: the download notification shows it (while the download goes on).
 */
public class NotificationImageListener implements Response.Listener<Bitmap> {

	private final Notification.Builder builder;
	private final DownloadInfo info;

	public NotificationImageListener(DownloadNotification notification, Notification.Builder builder,
			DownloadInfo info) {
		this.builder = builder;
		this.info = info;
	}

	@Override
	public void onResponse(Bitmap icon) {
		builder.setLargeIcon(icon);
		// a download that ended or was paused before the icon came has no notification any more
		if (info.getState() != HttpHandler.State.SUCCESS && info.getState() != HttpHandler.State.CANCELLED) {
			DownloadNotification.getNotificationManager().notify((int) info.getId(), builder.build());
		}
	}
}
