package unnamed;

import android.support.v4.view.ViewPager;

import com.ixlerix.market.global.constant.Const.VIEW_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.orders.controllers.OrdersController;

/**
 * The orders pager turned: Var.currView follows (0 all orders, 1 unfinished) and the tabs are
 * restyled.
 */
public class OrdersPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final OrdersController controller;

	public OrdersPageChangeListener(OrdersController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageSelected(int position) {
		Var.currView = position == 0 ? VIEW_STATE.ALLORDERS : VIEW_STATE.UNFINISHEDORDERS;
		OrdersController.refreshTabs(controller);
	}
}
