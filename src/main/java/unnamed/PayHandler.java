package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixlerix.market.global.bean.CouponBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.alipay.AliPayEntryActivity;
import com.ixlerix.market.view.pay.controllers.PayController;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Replies of the payment screen: a valid coupon lowers the amount; a confirmed payment goes to
 * the chosen pay app (Alipay, or WeChat when it is installed).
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
			if (orders.getPayMode() == 1) {
				payByAlipay((Activity) context, orders);
			} else if (!WXAPIFactory.createWXAPI(context, null).sendReq(weChatPay(orders))) {
				Toast.makeText(context, "未安装微信，请选择其他支付方式", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Alipay pays the order on a thread of its own; then its entry screen shows the order (with
	 * the state the server knows).
	 */
	private void payByAlipay(final Activity activity, final OrdersBean orders) {
		final String info = "out_trade_no=\"" + orders.getId() + "\"&subject=\"" + orders.getGoods().getName()
				+ "\"&total_fee=\"" + (orders.getPrices() - orders.getCoupon().getAmount()) + "\"";
		new Thread() {
			@Override
			public void run() {
				new PayTask(activity).pay(info, true);
				post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(activity, AliPayEntryActivity.class);
						intent.putExtra("orders", orders);
						activity.startActivity(intent);
					}
				});
			}
		}.start();
	}

	/** The WeChat payment of the order; WeChat answers to WXPayEntryActivity. */
	private static PayReq weChatPay(OrdersBean orders) {
		PayReq req = new PayReq();
		req.prepayId = orders.getId();
		req.packageValue = "Sign=WXPay";
		return req;
	}
}
