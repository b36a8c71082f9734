/*
 * Logs under the DownloadNotification tag that a download's icon failed to load; the notification
 * and builder passed in are not kept, so the notification stays as it was.
 */
package unnamed;

import android.app.Notification;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.DownloadNotification;

/**
 * The game's icon could not be had: the download notification keeps its small icon.
 */
public class NotificationImageErrorListener implements Response.ErrorListener {

	private final DownloadInfo info;

	public NotificationImageErrorListener(DownloadNotification notification, Notification.Builder builder,
			DownloadInfo info) {
		this.info = info;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The download's id identifies it in the warning, followed by the Volley error's text.
		Log.w("DownloadNotification", "no icon for download " + info.getId() + ": " + error);
	}
}
