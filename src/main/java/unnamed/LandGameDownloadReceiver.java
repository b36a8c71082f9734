package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.land.view.game.fragments.LandGameListFragment;

/**
 * A game download moved on: the landscape game list redraws its rows.
 */
public class LandGameDownloadReceiver extends BroadcastReceiver {

	private final LandGameListFragment fragment;

	public LandGameDownloadReceiver(LandGameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LandGameListFragment.controllerOf(fragment).update(null);
	}
}
