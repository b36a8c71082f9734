/*
 * Shows the payment screen for one order. The OrdersBean and an isNewOrder flag (true when absent)
 * come from the launching Intent and go to a PayController, whose view becomes the content. An
 * Intent delivered later through onNewIntent reuses that controller and redraws it with the new
 * order. Resume and pause events are passed on to the controller.
 */
package com.ixlerix.market.view.pay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.view.pay.controllers.PayController;

/**
 * @描述 支付
 */
public class PayActivity extends BaseActivity {

	private PayController controller;
	private OrdersBean orders;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data=getIntent();
		orders=(OrdersBean)data.getSerializableExtra("orders");
		///是否是创建新的订单
		boolean isNewOrder = data.getBooleanExtra("isNewOrder",true);
		if(controller==null){
			controller=new PayController(this, orders,isNewOrder);
		}
		setContentView(controller.getView());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		orders=(OrdersBean)intent.getSerializableExtra("orders");
		boolean isNewOrder = intent.getBooleanExtra("isNewOrder",true);
		if(controller==null){
			controller=new PayController(this, orders,isNewOrder);
		} else {
			// The flag is set before update(orders) because update reads it to enable or disable
			// the coupon widgets.
			controller.setIsNewOrder(isNewOrder);
		}
		controller.update(orders);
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
