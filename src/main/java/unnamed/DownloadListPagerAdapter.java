/*
 * Builds the download list's pager by passing MyAdapter the fragment manager and the fragment list
 * that DownloadListActivity holds.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.view.downloadlist.DownloadListActivity;

/**
 * The download list's pages.
 */
public class DownloadListPagerAdapter extends MyAdapter {

	@SuppressWarnings("unchecked")
	public DownloadListPagerAdapter(DownloadListActivity activity, FragmentManager fm) {
		super(fm, DownloadListActivity.getFragments(activity));
	}
}
