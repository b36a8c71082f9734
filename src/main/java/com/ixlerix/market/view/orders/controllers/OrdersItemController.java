/*
 * Binds one order row. init looks up the row's views once. update fills them from an OrdersBean
 * and keeps that bean for the action button. An order whose state equals the unpaid literal shows
 * the action button instead of a state label. Pressing the button requests the order's details
 * through NetXUtils, and the reply goes to an OrdersItemHandler built for this row. The displayed
 * price is the order price minus the coupon amount.
 */
package com.ixlerix.market.view.orders.controllers;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.CouponBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import unnamed.OrdersItemHandler;

public class OrdersItemController extends BaseController<OrdersBean> implements View.OnClickListener {
    private ImageView imageView;

    private TextView orderIdView;
    private TextView goodsNameView;
    private TextView countView;
    private TextView kindView;
    private TextView stateView;
    private TextView descView;
    private TextView priceView;

    private Button actionButton;

    private OrdersBean orders;

    private Handler handler = new OrdersItemHandler(this);

    // Gives the handler access to the controller's context.
    public static Context getContextOf(OrdersItemController controller) {
        return controller.context;
    }

    public OrdersItemController(Context context) {
        super(context, R.layout.view_orders_item);
    }

    @Override
    public void init() {
        imageView = view.getImageView(R.id.iv_orders_img);
        actionButton = view.getButton(R.id.btn_orders_action);
        actionButton.setOnClickListener(this);

        orderIdView = view.getTextView(R.id.tv_orders_id);
        goodsNameView = view.getTextView(R.id.tv_orders_name);

        countView = view.getTextView(R.id.tv_orders_count);
        kindView = view.getTextView(R.id.tv_orders_kind);
        stateView = view.getTextView(R.id.tv_orders_state);

        descView = view.getTextView(R.id.tv_orders_desc);
        priceView = view.getTextView(R.id.tv_orders_price);
    }

    @Override
    public void update(OrdersBean dataset) {
        // Kept for onClick, so update must have run at least once before the button can act.
        orders = dataset;
        orderIdView.setText(dataset.getId());
        goodsNameView.setText(dataset.getGoods().getName());
        countView.setText("x " + dataset.getCount());
        kindView.setText(dataset.getGoods().getKind());
        // Exact string comparison: a null state throws here. Any other value, including an empty
        // one, takes the else branch and is shown as text.
        if (dataset.getOrderState().equals("未支付")) {
            stateView.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            stateView.setText(dataset.getOrderState());
            stateView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        }
        // replace swaps every occurrence before Html.fromHtml parses the markup; with a count of
        // 3, each $count$ becomes 3.
        String text = context.getString(R.string.orders_desc);
        // The description fills the $count$ placeholder with the value getCount returns.
        descView.setText(Html.fromHtml(text.replace("$count$", String.valueOf(dataset.getCount()))));
        // A missing coupon is replaced, and so is one whose id is null, "0" or empty and whose
        // amount is exactly 0.0. The new CouponBean is stored on the bean itself, so later
        // getCoupon calls see it. A coupon with such an id but a nonzero amount is kept.
        if (dataset.getCoupon() == null || ((dataset.getCoupon().getId() == null || dataset.getCoupon().getId().equals("0") || dataset.getCoupon().getId().equals("")) && dataset.getCoupon().getAmount() == 0.0)) {
            dataset.setCoupon(new CouponBean());
        }
        // Example: prices 100.0 with a coupon amount of 15.5 gives 84.5 before formatting; no
        // floor at zero is applied.
        double price = dataset.getPrices() - dataset.getCoupon().getAmount();
        priceView.setText(XUtils.numberFormat(price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_orders_action:
                // Uses the order kept by the last update together with the token of Var.user.
                NetXUtils.getOrderInfo(context, handler, Var.user.getToken(), orders.getId());
                break;
        }
    }
}
