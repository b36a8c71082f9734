package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.view.mine.MineActivity;

/**
 * The "my resources" pages.
 */
public class MinePagerAdapter extends FragmentsPagerAdapter {

	public MinePagerAdapter(MineActivity activity, FragmentManager fm) {
		super(MineActivity.getFragments(activity), fm);
	}
}
