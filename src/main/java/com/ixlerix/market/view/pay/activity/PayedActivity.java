/*
 * Shows the payment-finished screen. The OrdersBean and a topay flag (false when absent) are read
 * from the launching Intent and handed to a PayedController, whose view becomes the content and
 * which also receives resume and pause events.
 */
package com.ixlerix.market.view.pay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.view.pay.controllers.PayedController;

/**
 * @描述 支付已完成
 */
public class PayedActivity extends BaseActivity {

	private PayedController controller;
	private OrdersBean orders;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		orders = (OrdersBean) data.getSerializableExtra("orders");
		boolean topay = data.getBooleanExtra("topay", false);
		if (controller == null) {
			controller = new PayedController(this, orders,topay);
		}
		setContentView(controller.getView());
	}

	@Override
	public void onResume() {
		super.onResume();
		controller.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		controller.onPause();
	}
}
