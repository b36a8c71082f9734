/*
 * Builds the order form from the serialized "goods" extra, and passes resume and pause on to its
 * controller.
 */
package com.ixlerix.market.view.pay.activity;

import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.bean.GoodsBean;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.pay.controllers.OrderingController;

/**
 * @描述 下单: the order form for the goods of the "goods" extra (OrderingController).
 */
public class OrderingActivity extends BaseActivity {

	private OrderingController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSerializableExtra gives null when the extra is absent, and that null is what the
		// controller then receives.
		controller = new OrderingController(this, (GoodsBean) getIntent().getSerializableExtra("goods"));
		setContentView(controller.getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the order screen as the one in front in Var before the controller resumes.
		Var.currActivity = ACTIVITY_STATE.ORDERING;
		controller.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.onPause();
	}
}
