package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.view.downloadlist.fragments.VideoDownloadListFragment;

/**
 * A video download moved on: the video download list redraws its rows.
 */
public class VideoDownloadListReceiver extends BroadcastReceiver {

	private final VideoDownloadListFragment fragment;

	public VideoDownloadListReceiver(VideoDownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		VideoDownloadListFragment.getController(fragment).update(null);
	}
}
