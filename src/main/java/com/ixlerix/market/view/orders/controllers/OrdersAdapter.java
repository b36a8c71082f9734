/*
 * Supplies BasicAdapter with row controllers for orders. Each call creates a new
 * OrdersItemController, and the item argument is not used to choose it.
 */
package com.ixlerix.market.view.orders.controllers;

import android.content.Context;

import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BasicAdapter;
import com.ixlerix.market.global.bean.OrdersBean;

import java.util.List;

public class OrdersAdapter extends BasicAdapter<OrdersBean> {
    public OrdersAdapter(Context context, List<OrdersBean> dataset) {
        super(context, dataset);
    }

    @Override
    public BaseController<OrdersBean> getItemController(OrdersBean item) {
        return new OrdersItemController(context);
    }
}
