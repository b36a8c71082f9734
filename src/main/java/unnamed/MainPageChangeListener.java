package unnamed;

import android.support.v4.view.ViewPager;

import com.ixlerix.market.global.constant.Const.VIEW_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.main.controllers.MainController;

/**
 * The main screen's pager turned to a page: Var.currView follows it (0 game, 1 movie, 2 video,
 * 3 local video) and the tabs are restyled.
 */
public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	static final VIEW_STATE[] PAGES = { VIEW_STATE.GAME, VIEW_STATE.MOVIE, VIEW_STATE.VIDEO,
			VIEW_STATE.LOCALVIDEO };

	private final MainController controller;

	public MainPageChangeListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageSelected(int position) {
		Var.currView = PAGES[position];
		controller.updateTabStyles();
	}
}
