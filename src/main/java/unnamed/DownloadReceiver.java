package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.view.mine.fragments.GameInstalledListFragment;

/**
 * A game download moved on: the installed games list redraws its rows.
 */
public class DownloadReceiver extends BroadcastReceiver {

	private final GameInstalledListFragment fragment;

	public DownloadReceiver(GameInstalledListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GameInstalledListFragment.getController(fragment).update(null);
	}
}
