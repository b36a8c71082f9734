/*
 * Drives the all-orders list. The list view is bound to an OrdersAdapter built over the shared
 * Var.ordersList, so update only asks the adapter to redraw. Tapping a row requests that order's
 * details through NetXUtils, and the reply goes to the AllOrdersHandler built for this controller.
 */
package com.ixlerix.market.view.orders.controllers;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

import unnamed.AllOrdersHandler;

public class AllOrdersController extends BaseController<List<OrdersBean>> implements AdapterView.OnItemClickListener {
    private OrdersAdapter adapter;
    private Handler handler = new AllOrdersHandler(this);

    // Gives the handler access to the controller's context.
    public static Context getContextOf(AllOrdersController controller) {
        return controller.context;
    }

    public AllOrdersController(Context context) {
        super(context, R.layout.view_orders_list);
    }

    @Override
    public void init() {
        adapter = new OrdersAdapter(context, Var.ordersList);
        view.getListView(R.id.lv_orders).setAdapter(adapter);
        view.getListView(R.id.lv_orders).setOnItemClickListener(this);
        view.getListView(R.id.lv_orders).setDivider(new ColorDrawable(-3355444));
        // setDivider recomputes the divider height from the drawable, so the zero height has to be
        // applied after it.
        view.getListView(R.id.lv_orders).setDividerHeight(0);
    }

    @Override
    public void update(List<OrdersBean> dataset) {
        // The dataset argument is ignored; the rows shown depend on what the adapter was given in
        // init.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Needs a non-null Var.user for the token. The order id is taken from the adapter item at
        // the tapped position.
        NetXUtils.getOrderInfo(context, handler, Var.user.getToken(), adapter.getItem(position).getId());
    }
}
