package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.view.search.fragments.SearchGameFragment;

/**
 * A game download moved on: the game search results redraw their rows.
 */
public class SearchGameDownloadReceiver extends BroadcastReceiver {

	private final SearchGameFragment fragment;

	public SearchGameDownloadReceiver(SearchGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SearchGameFragment.getController(fragment).update(null);
	}
}
