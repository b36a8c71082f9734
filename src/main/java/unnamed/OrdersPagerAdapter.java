package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.view.orders.controllers.OrdersController;

/**
 * The orders screen's pages: all orders, unfinished orders.
 */
public class OrdersPagerAdapter extends FragmentsPagerAdapter {

	public OrdersPagerAdapter(OrdersController controller, FragmentManager fm) {
		super(OrdersController.getFragments(controller), fm);
	}
}
