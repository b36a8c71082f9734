package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.view.list.fragment.GameListFragment;

/**
 * A game download moved on: the game list redraws its rows (the buttons follow the download).
 */
public class GameDownloadReceiver extends BroadcastReceiver {

	private final GameListFragment fragment;

	public GameDownloadReceiver(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GameListFragment.getController(fragment).update(null);
	}
}
