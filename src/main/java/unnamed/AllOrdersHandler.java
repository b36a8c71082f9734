package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.orders.controllers.AllOrdersController;
import com.ixlerix.market.view.pay.activity.PayedActivity;

/**
 * Reply of an order's details asked for from the all-orders list: opens the order screen.
 */
public class AllOrdersHandler extends Handler {

	private final Context context;
	private final boolean toPay;

	public AllOrdersHandler(AllOrdersController controller) {
		this(AllOrdersController.getContextOf(controller), false);
	}

	/**
	 * @param toPay the order was opened to be paid ("topay")
	 */
	protected AllOrdersHandler(Context context, boolean toPay) {
		this.context = context;
		this.toPay = toPay;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(context, PayedActivity.class);
		intent.putExtra("orders", (OrdersBean) msg.obj);
		intent.putExtra("topay", toPay);
		context.startActivity(intent);
	}
}
