/*
 * Hands the login activity's fragment list to the shared MyAdapter, so the pager's pages are
 * exactly the fragments in that list.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.view.login.LoginActivity;

/**
 * The login screen's pages: login, register, forgotten password.
 */
public class LoginPagerAdapter extends MyAdapter {

	@SuppressWarnings("unchecked")
	public LoginPagerAdapter(LoginActivity activity, FragmentManager fm) {
		super(fm, LoginActivity.getFragments(activity));
	}
}
