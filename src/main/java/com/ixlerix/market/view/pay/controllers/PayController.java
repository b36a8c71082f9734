/*
 * Drives the payment screen for an existing OrdersBean. It shows goods, freight, total, coupon
 * discount and amount to pay, and records the pay mode, which is 2 unless mode one is tapped. When
 * isNewOrder is true the coupon box and code field are editable. Checking the box, or typing a
 * code whose trimmed length is 10 or 4, sends that code to NetXUtils.checkCoupon. Confirm sends
 * the token, order id, coupon code (empty when unchecked) and pay mode to confirmPayment. Network
 * replies go to a PayHandler built with this controller, which the static accessors let it read.
 */
package com.ixlerix.market.view.pay.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.AddressBean;
import com.ixlerix.market.global.bean.CouponBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.Date;

import unnamed.PayHandler;

/**
 * @描述 订单支付页面的控制器
 */
public class PayController extends BaseController<OrdersBean> implements
		TextWatcher, OnClickListener, OnCheckedChangeListener {

	private ProgressDialog progressDialog = null;
	private OrdersBean orders;
	/**
	 * Set by the constructor or setIsNewOrder; update, onCheckedChanged and afterTextChanged read
	 * it to gate all coupon editing.
	 */
	private boolean isNewOrder = true;
	/**
	 * ---------------视图控件---------------------
	 */
	/** 商品名称 */
	private TextView nameText, priceText, kindText, countText, freightText,
			totalText, couponDiscountText, payAmountText, dateText;
	/** 支付方式一 **/
	private View payModeOneView;
	private ImageView payModeOneCheck;
	/** 支付方式二 **/
	private View payModeTwoView;
	private ImageView payModeTwoCheck;
	/** 使用优惠券选择框 **/
	private CheckBox couponCheckBox;
	/** 优惠券码输入框 */
	private EditText couponInput;
	/** 返回按钮 */
	private View backButton, confirmButton;

	/**
	 * ---------------变量区-------------------------------
	 */
	private boolean couponChecked = false;
	/**
	 * Holds the trimmed field text captured before each edit, so afterTextChanged can skip
	 * verifying a code that has not changed.
	 */
	private String couponCode;

	@Override
	public void init() {
		backButton = view.getView(R.id.view_back_button);
		backButton.setOnClickListener(this);
		confirmButton = view.getView(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);

		payModeTwoView = view.getView(R.id.view_item_two);
		payModeTwoView.setOnClickListener(this);
		payModeOneView = view.getView(R.id.view_item_one);
		payModeOneView.setOnClickListener(this);
		payModeTwoCheck = view.getImageView(R.id.image_two);
		payModeOneCheck = view.getImageView(R.id.image_one);

		couponCheckBox = view.getCheckBox(R.id.check_coupon);
		couponCheckBox.setOnCheckedChangeListener(this);
		couponInput = view.getEditText(R.id.edit_coupon);
		couponInput.addTextChangedListener(this);
		/** 商品规格 */
		kindText = view.getTextView(R.id.text_item);
		/** 商品名称 */
		nameText = view.getTextView(R.id.text_goods_name);
		/** 商品数量 */
		countText = view.getTextView(R.id.text_count);
		/** 商品价格 */
		priceText = view.getTextView(R.id.text_price);
		/** 商品运费 */
		freightText = view.getTextView(R.id.text_freight);
		/** 订单总额（未扣除优惠券） */
		totalText = view.getTextView(R.id.text_total);
		/** 优惠抵扣 */
		couponDiscountText = view.getTextView(R.id.text_discount);
		/** 实付款 */
		payAmountText = view.getTextView(R.id.text_amount);
		/** 送达时间 */
		dateText = view.getTextView(R.id.text_date);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param orders
	 *            订单Bean
	 * @param isNewOrder
	 *            优惠券是否可选
	 */
	public PayController(Context context, OrdersBean orders, boolean isNewOrder) {
		super(context, R.layout.view_pay);
		this.orders = orders;
		this.isNewOrder = isNewOrder;
		// Mode 2 is the default before any tap and overwrites whatever the order carried. update
		// runs last and reads the widgets assigned in init.
		this.orders.setPayMode(2);
		update(orders);
	}

	@Override
	public void update(OrdersBean obj) {
		if (obj != null) {
			kindText.setText(obj.getGoods().getKind());
			nameText.setText(obj.getGoods().getName());
			countText.setText("x " + obj.getCount());
			priceText.setText("￥"
					+ XUtils.numberFormat(obj.getGoods().getPrice()));
			freightText.setText("￥" + XUtils.numberFormat(obj.getFreight()));
			totalText.setText("￥" + XUtils.numberFormat(obj.getPrices()));

			if (isNewOrder) {
				couponCheckBox.setEnabled(true);
				couponInput.setEnabled(true);
			} else {
				couponCheckBox.setEnabled(false);
				couponInput.setEnabled(false);
			}

			// A coupon counts as absent when it is null, or when its id is null, "0" or empty and
			// its amount is 0. It is then replaced by an empty CouponBean, so the later
			// getCoupon() calls here and in onClick get an object. For example, id "0" with amount
			// 0 clears the box, but id "0" with amount 5 counts as present.
			if (obj.getCoupon() == null
					|| ((obj.getCoupon().getId() == null
							|| obj.getCoupon().getId().equals("0") || obj
							.getCoupon().getId().equals("")) && obj.getCoupon()
							.getAmount() == 0)) {
				obj.setCoupon(new CouponBean());
				couponCheckBox.setChecked(false);
				if (isNewOrder) {
					view.getView(R.id.linear_code).setVisibility(View.VISIBLE);
				} else {
					view.getView(R.id.linear_code).setVisibility(View.GONE);
				}
			} else {
				couponCheckBox.setChecked(true);
				couponInput.setText(obj.getCoupon().getId());
				view.getView(R.id.linear_code).setVisibility(View.VISIBLE);
			}
			// Moves the cursor to the end of whatever code is shown.
			couponInput.setSelection(couponInput.getText().toString().length());
			couponDiscountText.setText("-￥"
					+ XUtils.numberFormat(obj.getCoupon().getAmount()));
			// The amount to pay is the total minus the coupon amount: 37.5 with a 5.0 coupon shows
			// numberFormat(32.5). Freight is displayed but not added here.
			payAmountText.setText("实付：￥"
					+ XUtils.numberFormat(obj.getPrices()
							- obj.getCoupon().getAmount()));
			// 如果新创建的订单地址栏为空，则配备个空
			if (obj.getAddress() == null) {
				obj.setAddress(new AddressBean());
			}
			// 43200000 ms is 12 hours, so the date shown is the day 12 hours from now; at 20:00 it
			// already shows tomorrow.
			dateText.setText(XUtils.dateToString(new Date(
					System.currentTimeMillis() + 43200000L),
					"yyyy-MM-dd"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_button:// 点击取消或返回
			((Activity) context).finish();
			break;
		case R.id.btn_confirm:// 点击确认，准备支付
			// The field text is copied into the coupon first, so the blank check below tests what
			// the user typed.
			orders.getCoupon().setId(couponInput.getText().toString());
			if (couponChecked && (orders.getCoupon().getId() == null || orders.getCoupon().getId().trim().equals(""))){
				Toast.makeText(context, "请输入优惠券ID", Toast.LENGTH_SHORT).show();
			} else {
				NetXUtils.confirmPayment(context, handler, Var.user.getToken(), orders.getId(),
						couponChecked ? orders.getCoupon().getId() : "",
						orders.getPayMode() + "");
				// The dialog is closed only through hideProgressOf.
				showProgress("正在准备支付");
			}
			break;
		case R.id.view_item_two:// 使用支付方式二
			// The check images are swapped so that only one mode appears selected.
			orders.setPayMode(2);
			payModeTwoCheck.setImageResource(R.drawable.icon_steps_cur);
			payModeOneCheck.setImageResource(R.drawable.icon_steps_default);
			break;
		case R.id.view_item_one:// 使用支付方式一
			orders.setPayMode(1);
			payModeOneCheck.setImageResource(R.drawable.icon_steps_cur);
			payModeTwoCheck.setImageResource(R.drawable.icon_steps_default);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Recorded before the isNewOrder check. When update checks the box for an old order that
		// has a coupon, confirm still sends that code.
		couponChecked = isChecked;
		if (!isNewOrder) {
			return;
		}
		if (couponChecked) { // 勾选使用优惠券，尝试验证
			// Only trimmed codes of length 10 or 4 are verified; any other length leaves the box
			// checked and sends no request.
			if (couponInput.getText().toString().trim().length() == 10
					|| couponInput.getText().toString().trim().length() == 4) {
				verifyCoupon(couponInput.getText().toString().trim());
			}
		}
		// 取消勾选使用优惠券，需要执行的事情
		else {
			// Unchecking drops the coupon and redraws. update puts an empty CouponBean in its
			// place and recomputes the discount and pay amount without it.
			orders.setCoupon(null);
			update(orders);
		}
	}

	/**
	 * 在输入框中的内容改变前调用，记录改变前的优惠券码
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		couponCode = s.toString().trim();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 在输入框中的内容改变后调用
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Edits take effect only while the box is checked on a new order.
		if (couponCheckBox.isChecked() && isNewOrder) {
			//用户删除输入
			if(s.toString().trim().length() != 10
					&& s.toString().trim().length() != 4){
				// If a verified coupon's code no longer has a valid length, its amount is zeroed
				// and the screen redrawn so the old discount disappears. update then sets the same
				// text back, which re-enters this method but stops here because the amount is now
				// 0.
				if(orders.getCoupon().getAmount() > 0.0){//已经验证了优惠券
					orders.getCoupon().setAmount(0.0);
					orders.getCoupon().setId(s.toString().trim());
					update(orders);
				}
			}
			//用户新输入，尝试验证
			else if (couponCode == null
					|| !couponCode.equals(s.toString().trim())) {
				// For example, with "ABCD" already in the field, adding a trailing space still
				// trims to "ABCD", which equals couponCode, so no new request is sent.
				verifyCoupon(s.toString().trim());
			}
		}
	}

	private void verifyCoupon(String code) {
		// Starts the check and then shows the progress dialog; the result is delivered through
		// handler.
		NetXUtils.checkCoupon(context, handler, code);
		showProgress("正在验证优惠券！");
	}

	/** 处理Message的handler */
	Handler handler = new PayHandler(this);

	public static Context contextOf(PayController controller) {
		return controller.context;
	}

	public static OrdersBean ordersOf(PayController controller) {
		return controller.orders;
	}

	/**
	 * PayActivity.onNewIntent calls this before update, so the next redraw uses the new flag.
	 */
	public void setIsNewOrder(boolean isNewOrder) {
		this.isNewOrder = isNewOrder;
	}

	/**
	 * Builds one spinner dialog on first use that the back key cannot cancel; later calls only
	 * change its message.
	 */
	private void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("请稍等");
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public static void hideProgressOf(PayController controller) {
		controller.hideProgress();
	}

	private void hideProgress() {
		// Dismisses only when showing, so repeated calls do nothing.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
