/*
 * Shows one order's details on the payment result screen and sends the user onward from it. The
 * constructor stores the order and fills the view at once through update, which writes into the
 * text view fields bound by init. update turns the order's state strings into labels: the unpaid
 * state changes the pay-mode and action texts, and the shipped state shows the recorded delivery
 * time and the logistics row. Both buttons finish this screen. Depending on the state, they first
 * close the activities held in the WeChat and Alipay entry classes' static lists, or reopen
 * PayActivity for another payment attempt.
 */
package com.ixlerix.market.view.pay.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.view.alipay.AliPayEntryActivity;
import com.ixlerix.market.view.pay.activity.PayActivity;
import com.ixlerix.market.wxapi.WXPayEntryActivity;

import java.util.Date;

public class PayedController extends BaseController<OrdersBean> implements View.OnClickListener {

	private TextView orderIdText;
	private TextView orderStateText;
	private TextView goodsNameText;
	private TextView goodsCountText;
	private TextView goodsKindText;
	private TextView goodsPriceText;
	private TextView freightText;
	private TextView couponText;
	private TextView totalPriceText;
	private TextView payModeText;
	private TextView deliveryTimeText;
	private TextView receiverNameText;
	private TextView receiverPhoneText;
	private TextView receiverAddressText;
	private TextView remarksText;
	private TextView regionText;
	private TextView actionText;
	
	/**
	 * The order being shown, kept so onClick can test its state and hand it to PayActivity.
	 */
	private OrdersBean orders;
	private View  backButton;
	private View payButton;
	
	/**
	 * The order is stored before update runs because onClick reads the field later. update writes
	 * into the text views, so they must already be bound when it is called here.
	 */
	public PayedController(Context context,OrdersBean t,boolean isNewOrder) {
		super(context, R.layout.view_payed);
		
		this.orders=t;
		update(orders);
	}
	
	
	@Override
	public void init() {
		
		backButton=view.getView(R.id.back_button);
		backButton.setOnClickListener(this);
		payButton=view.getView(R.id.pay_button);
		payButton.setOnClickListener(this);
		orderIdText=view.getTextView(R.id.order_id_textview);
		orderStateText=view.getTextView(R.id.order_state_textview);
		goodsNameText=view.getTextView(R.id.goods_name_textview);
		goodsCountText=view.getTextView(R.id.goods_count_textview);
		goodsKindText=view.getTextView(R.id.gameitem_type);
		goodsPriceText=view.getTextView(R.id.goods_price_textview);
		freightText=view.getTextView(R.id.freight_textview);
		couponText=view.getTextView(R.id.coupon_textview);
		totalPriceText=view.getTextView(R.id.total_price_textview);
		payModeText=view.getTextView(R.id.paymode_textview);
		deliveryTimeText=view.getTextView(R.id.delivery_time_textview);
		receiverNameText=view.getTextView(R.id.gameitem_name);
		receiverPhoneText=view.getTextView(R.id.receiver_phone_textview);
		receiverAddressText=view.getTextView(R.id.receiver_address_textview);
		remarksText=view.getTextView(R.id.remarks_textview);
		regionText=view.getTextView(R.id.region_textview);
		actionText=view.getTextView(R.id.action_textview);
	}

	@Override
	public void update(OrdersBean orders) {
		
		// A null order leaves every field as the layout defines it.
		if (orders!=null) {
			orderIdText.setText(orders.getId());
			orderStateText.setText(orders.getOrderState());
			
			goodsNameText.setText(orders.getGoods().getName());
			goodsCountText.setText("x "+orders.getCount());
			goodsKindText.setText(orders.getGoods().getKind());
			// Prices, freight and coupon go through XUtils.numberFormat behind a yuan sign, and
			// the coupon is shown as a deduction.
			goodsPriceText.setText("￥"+XUtils.numberFormat(orders.getGoods().getPrice()));
			freightText.setText("￥"+XUtils.numberFormat(orders.getFreight()));
			couponText.setText("-￥"+XUtils.numberFormat(orders.getCoupon().getAmount()));
			// The total is the order prices minus the coupon amount, so prices 100 and coupon 20
			// show "￥" followed by 80 as formatted. getCoupon must be non-null here and on the
			// coupon line.
			totalPriceText.setText("￥"+XUtils.numberFormat((orders.getPrices()-orders.getCoupon().getAmount())));
			
			// An unpaid order shows the unpaid text as its pay mode. Otherwise pay mode 1 shows
			// Alipay, 2 shows WeChat Pay, and any other value a generic online-payment label.
			if (("未支付").equals(orders.getOrderState())) {
				payModeText.setText("未支付");
			}else {
				payModeText.setText(orders.getPayMode()==1?"支付宝":orders.getPayMode()==2?"微信支付":"网络支付");
			}
			
			// Shipped orders show the recorded delivery time under a delivery-time caption. All
			// other orders get an estimate caption and the date twelve hours from now as
			// yyyy-MM-dd, so at 15:00 the estimate is tomorrow's date and at 09:00 it is today's.
			if ("已发货".equals(orders.getOrderState())) {
				view.setTextView(R.id.estimated_time_textview, "发货时间：");
				deliveryTimeText.setText(orders.getAddress().getDeliveryTime());
			} else {
				view.setTextView(R.id.estimated_time_textview, "预计发货时间：");
				deliveryTimeText.setText(XUtils.dateToString(new Date(System.currentTimeMillis()+12*60*60*1000),"yyyy-MM-dd"));
			}
			receiverNameText.setText(orders.getAddress().getName());
			receiverPhoneText.setText(orders.getAddress().getPhone());
			receiverAddressText.setText(orders.getAddress().getAddress());
			remarksText.setText(orders.getAddress().getRemarks());
			
			// Province, city and district are joined with full-width commas.
			regionText.setText(orders.getAddress().getProvince()+"，"+orders.getAddress().getCity()+"，"+orders.getAddress().getDistrict());
			// The action label reads "pay again" for unpaid orders and "confirm" otherwise;
			// onClick acts on the order state, not on this text.
			if (("未支付").equals(orders.getOrderState())) {
				actionText.setText("重新支付");
			}else {
				actionText.setText("确认");
			}
			
			// The logistics company and bill number are filled, and their row made visible, only
			// for shipped orders. Other states leave the row's visibility as the layout sets it.
			if ("已发货".equals(this.orders.getOrderState())) {
				view.setTextView(R.id.company_name_textview, this.orders.getLogisticsId());
				view.setTextView(R.id.bill_id_textview,"单号："+this.orders.getBillId());
				view.getView(R.id.bill_id_lay).setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Back finishes every activity in both payment entry lists and empties the lists so they
		// stop holding finished activities. It then finishes the host, which must be an Activity
		// for the cast.
		case R.id.back_button:{
			for (Activity activity : WXPayEntryActivity.acticities) {
				activity.finish();
			}
			WXPayEntryActivity.acticities.clear();
			for (Activity activity : AliPayEntryActivity.acticities) {
				activity.finish();
			}
			AliPayEntryActivity.acticities.clear();
			((Activity) context).finish();
			break;
		}
		case R.id.pay_button:{
			// A paid order closes the payment entry activities the same way back does before this
			// screen finishes.
			if (orders.getOrderState().equals("已支付")) {
				for (Activity activity : WXPayEntryActivity.acticities) {
					activity.finish();
				}
				WXPayEntryActivity.acticities.clear();
				for (Activity activity : AliPayEntryActivity.acticities) {
					activity.finish();
				}
				AliPayEntryActivity.acticities.clear();
			}
			// An unpaid order reopens PayActivity with the same order and isNewOrder false.
			// CLEAR_TOP brings an existing PayActivity in the task forward and drops the
			// activities above it. Any other state only finishes this screen.
			if (orders.getOrderState().equals("未支付")) {
				Intent intent = new Intent();
				intent.setClass(context, PayActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("orders", orders);
				intent.putExtra("isNewOrder", false);
				context.startActivity(intent);
			} 
			((Activity) context).finish();
			break;
		}
		
		default:
			break;
		}
		
	}

}
