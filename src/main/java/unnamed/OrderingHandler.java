/*
 * Handles the server's reply to placing an order: a failure shows the message as a toast, and a
 * success copies the new id and state into the controller's own OrdersBean, then opens the payment
 * activity with it, marked as a new order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.pay.activity.PayActivity;
import com.ixlerix.market.view.pay.controllers.OrderingController;

/**
 * Reply of the new order: the order gets the number and state the server gave it and goes to the
 * payment screen.
 */
public class OrderingHandler extends Handler {

	private final OrderingController controller;

	public OrderingHandler(OrderingController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = OrderingController.contextOf(controller);
		// The progress is hidden before the state check, so it also goes away when the order
		// fails.
		OrderingController.hideProgressOf(controller);
		if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		OrdersBean created = (OrdersBean) msg.obj;
		OrdersBean orders = OrderingController.ordersOf(controller);
		// The controller's order keeps all its other fields; only the id and the state come from
		// the reply.
		orders.setId(created.getId());
		orders.setOrderState(created.getOrderState());
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("orders", orders);
		// isNewOrder tells PayActivity that this order was just created.
		intent.putExtra("isNewOrder", true);
		context.startActivity(intent);
	}
}
