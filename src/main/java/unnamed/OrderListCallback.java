package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.orders.OrdersActivity;
import com.ixlerix.market.view.store.controllers.IxlerixStoreController;

import java.util.List;

/**
 * Reply of "my orders" in the shop (or of the login they waited for): the orders become
 * Var.ordersList (the unpaid ones also Var.unfinishedOrdersList) and the orders screen opens.
 */
public class OrderListCallback extends Handler {

	private final Context context;
	/** the login screen that asked for the orders, closed once they show */
	private Activity login;

	public OrderListCallback(IxlerixStoreController controller) {
		this.context = IxlerixStoreController.getContext(controller);
	}

	/** The orders asked for right after logging in (LoginHandler, "goto" ORDERS). */
	public OrderListCallback(Activity login) {
		this.context = login;
		this.login = login;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (login != null) {
			login.finish();
		}
		if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		Var.ordersList.clear();
		Var.ordersList.addAll((List<OrdersBean>) msg.obj);
		Var.unfinishedOrdersList.clear();
		for (OrdersBean orders : Var.ordersList) {
			if ("未支付".equals(orders.getOrderState())) {
				Var.unfinishedOrdersList.add(orders);
			}
		}
		Intent intent = new Intent(context, OrdersActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
