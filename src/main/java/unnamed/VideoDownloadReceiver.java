package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.view.list.fragment.VideoListFragment;

/**
 * A video download moved on: the video list redraws its rows.
 */
public class VideoDownloadReceiver extends BroadcastReceiver {

	private final VideoListFragment fragment;

	public VideoDownloadReceiver(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		VideoListFragment.getController(fragment).update(null);
	}
}
