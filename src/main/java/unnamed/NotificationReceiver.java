/*
 * Receives broadcasts carrying a GameBean under "game", looks up its DownloadInfo in
 * Var.downloadManager by kind and id, and passes both to the notification's update.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.download.DownloadNotification;
import com.ixlerix.market.global.variables.Var;

/**
 * Game download broadcasts (extra "game") move the game's download notification on.
 */
public class NotificationReceiver extends BroadcastReceiver {

	private final DownloadNotification notification;

	public NotificationReceiver(DownloadNotification notification) {
		this.notification = notification;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GameBean game = (GameBean) intent.getSerializableExtra("game");
		// A broadcast without the extra is ignored, since the lookup needs the game's kind and id.
		if (game != null) {
			notification.update(Var.downloadManager.getDownloadInfo(game.getKind(), game.getId()), game);
		}
	}
}
