package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a screen's fragment list, in list order (the pager adapters of the screens extend it).
 */
public class FragmentsPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	@SuppressWarnings("unchecked")
	public FragmentsPagerAdapter(List fragments, FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
