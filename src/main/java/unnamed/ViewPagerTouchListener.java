package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ixlerix.market.view.login.LoginActivity;

/**
 * Keeps the login screen's pager from being swiped: its pages change only through the buttons
 * (LoginActivity.setCurrentItem, which also sets Var.currView).
 */
public class ViewPagerTouchListener implements View.OnTouchListener {

	public ViewPagerTouchListener(LoginActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
