/*
 * Gives the mine activity's fragment list to MyAdapter, so the pager shows those fragments as its
 * pages.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.view.mine.MineActivity;

/**
 * The "my resources" pages.
 */
public class MinePagerAdapter extends MyAdapter {

	@SuppressWarnings("unchecked")
	public MinePagerAdapter(MineActivity activity, FragmentManager fm) {
		super(fm, MineActivity.getFragments(activity));
	}
}
