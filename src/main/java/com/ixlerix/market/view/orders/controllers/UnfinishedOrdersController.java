/*
 * Drives the unfinished-orders list. The list view is bound to an OrdersAdapter built over the
 * shared Var.unfinishedOrdersList, so update only asks the adapter to redraw. Tapping a row
 * requests that order's details through NetXUtils, and the reply goes to the
 * UnfinishedOrdersHandler built for this controller. It uses the same list layout as the
 * all-orders list.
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

import unnamed.UnfinishedOrdersHandler;

public class UnfinishedOrdersController extends BaseController<List<OrdersBean>> implements AdapterView.OnItemClickListener {
    private OrdersAdapter adapter;
    private Handler handler = new UnfinishedOrdersHandler(this);

    // Gives the handler access to the controller's context.
    public static Context getContextOf(UnfinishedOrdersController controller) {
        return controller.context;
    }

    public UnfinishedOrdersController(Context context) {
        super(context, R.layout.view_orders_list);
    }

    @Override
    public void init() {
        adapter = new OrdersAdapter(context, Var.unfinishedOrdersList);
        view.getListView(R.id.lv_orders).setAdapter(adapter);
        view.getListView(R.id.lv_orders).setOnItemClickListener(this);
        view.getListView(R.id.lv_orders).setDivider(new ColorDrawable(-3355444));
        // setDivider recomputes the divider height from the drawable, so the zero height has to
        // come after it.
        view.getListView(R.id.lv_orders).setDividerHeight(0);
    }

    @Override
    public void update(List<OrdersBean> dataset) {
        // The dataset argument is ignored; what is shown depends on the list handed to the adapter
        // in init.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Needs a non-null Var.user for the token. The id comes from the adapter item at the
        // tapped position.
        NetXUtils.getOrderInfo(context, handler, Var.user.getToken(), adapter.getItem(position).getId());
    }
}
