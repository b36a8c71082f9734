/*
 * Shows the orders screen, whose content view is built by an OrdersController. On each resume it
 * marks the orders activity as current in the shared Var globals and reports page and session
 * events to analytics. onPause closes both of these.
 */
package com.ixlerix.market.view.orders;

import android.content.Context;
import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.orders.controllers.OrdersController;
import com.umeng.analytics.MobclickAgent;

public class OrdersActivity extends BaseActivity {
    private Context context;
    private OrdersController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (controller == null) controller = new OrdersController(this);
        setContentView(controller.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Var.currActivity = Const.ACTIVITY_STATE.ORDERS;
        // Reset to the all-orders view on every resume, even if the unfinished tab was showing
        // before the pause. OrdersController's tab highlighting reads this value.
        Var.currView = Const.VIEW_STATE.ALLORDERS;
        MobclickAgent.onPageStart("OrdersActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrdersActivity");
        MobclickAgent.onPause(this);
    }
}
