package unnamed;

import com.ixlerix.market.view.orders.controllers.UnfinishedOrdersController;

/**
 * Reply of an order's details asked for from the unfinished-orders list: opens the order screen.
 */
public class UnfinishedOrdersHandler extends AllOrdersHandler {

	public UnfinishedOrdersHandler(UnfinishedOrdersController controller) {
		super(UnfinishedOrdersController.getContextOf(controller), false);
	}
}
