package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.DownloadNotification;

/**
 * The game's icon arrived: the download notification shows it.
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
		DownloadNotification.getNotificationManager().notify((int) info.getId(), builder.build());
	}
}
