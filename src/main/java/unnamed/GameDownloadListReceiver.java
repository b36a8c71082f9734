/*
 * Redraws the download list's rows on each broadcast it receives, ignoring the intent's contents.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.view.downloadlist.fragments.GameDownloadListFragment;

/**
 * A game download moved on: the download list redraws its rows.
 */
public class GameDownloadListReceiver extends BroadcastReceiver {

	private final GameDownloadListFragment fragment;

	public GameDownloadListReceiver(GameDownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The controller is read through the fragment at each delivery, so the update goes to
		// whichever controller the fragment holds at that moment.
		GameDownloadListFragment.getController(fragment).update(null);
	}
}
