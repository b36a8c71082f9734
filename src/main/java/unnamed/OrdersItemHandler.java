package unnamed;

import com.ixlerix.market.view.orders.controllers.OrdersItemController;

/**
 * Reply of an order's details asked for by an unpaid order's button: opens the order screen to
 * pay it.
 */
public class OrdersItemHandler extends AllOrdersHandler {

	public OrdersItemHandler(OrdersItemController controller) {
		super(OrdersItemController.getContextOf(controller), true);
	}
}
