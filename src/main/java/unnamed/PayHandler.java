package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.bean.CouponBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.pay.activity.PayedActivity;
import com.ixlerix.market.view.pay.controllers.PayController;

/**
 * Replies of the payment screen: a valid coupon lowers the amount; a confirmed payment opens the
 * order's result screen with the state the server reports.
 */
public class PayHandler extends Handler {

	private final PayController controller;

	public PayHandler(PayController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = PayController.contextOf(controller);
		PayController.hideProgressOf(controller);
		OrdersBean orders = PayController.ordersOf(controller);
		if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		} else if (msg.arg1 == Const.REQUEST_COUPON) {
			orders.setCoupon((CouponBean) msg.obj);
			controller.update(orders);
		} else if (msg.arg1 == Const.REQUEST_CONFIRM_PAYMENT) {
			orders.setOrderState(((OrdersBean) msg.obj).getOrderState());
			Intent intent = new Intent(context, PayedActivity.class);
			intent.putExtra("orders", orders);
			context.startActivity(intent);
		}
	}
}
