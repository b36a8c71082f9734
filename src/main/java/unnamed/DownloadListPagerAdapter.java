package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.view.downloadlist.DownloadListActivity;

/**
 * The download list's pages.
 */
public class DownloadListPagerAdapter extends FragmentsPagerAdapter {

	public DownloadListPagerAdapter(DownloadListActivity activity, FragmentManager fm) {
		super(DownloadListActivity.getFragments(activity), fm);
	}
}
