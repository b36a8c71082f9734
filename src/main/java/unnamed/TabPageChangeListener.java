package unnamed;

import android.support.v4.view.ViewPager;

import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.main.controllers.LandMainController;

/**
 * The landscape main screen's pager turned to a page: Var.currView follows it (0 game, 1 movie,
 * 2 video, 3 local video) and the tabs are restyled.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final LandMainController controller;

	public TabPageChangeListener(LandMainController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageSelected(int position) {
		Var.currView = MainPageChangeListener.PAGES[position];
		LandMainController.updateTabStyles(controller);
	}
}
