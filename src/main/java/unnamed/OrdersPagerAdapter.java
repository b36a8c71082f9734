/*
 * Gives the orders controller's fragment list to MyAdapter, so the pager's pages are the fragments
 * in that list.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.view.orders.controllers.OrdersController;

/**
 * The orders screen's pages: all orders, unfinished orders.
 */
public class OrdersPagerAdapter extends MyAdapter {

	@SuppressWarnings("unchecked")
	public OrdersPagerAdapter(OrdersController controller, FragmentManager fm) {
		super(fm, OrdersController.getFragments(controller));
	}
}
