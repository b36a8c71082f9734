/*
 * Drives the order-entry screen for a single GoodsBean. It shows product details with a running
 * total, prefills recipient fields from Var.user, and keeps the quantity at 1 or more. init asks
 * whether to use Baidu location, and the location callbacks write province, city and district,
 * then stop locating. Submitting checks name, phone and address and asks whether to save the
 * details; createOrder then builds an OrdersBean from the fields and sends it with the user token
 * through NetXUtils, with an OrderingHandler given as the handler. The static accessors serve code
 * that holds a controller reference, such as the listeners and handler constructed with this.
 */
package com.ixlerix.market.view.pay.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.AddressBean;
import com.ixlerix.market.global.bean.GoodsBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.lbs.ILocationCallBack;
import com.ixlerix.market.global.lbs.LocationUtils;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.baidu.location.BDLocation;

import java.util.regex.Pattern;

import unnamed.AutoLocationNoListener;
import unnamed.AutoLocationYesListener;
import unnamed.OrderingHandler;
import unnamed.SaveAddressNoListener;
import unnamed.SaveAddressYesListener;

/**
 * 
 * @描述 下单页面的控制器
 */
public class OrderingController extends BaseController<GoodsBean> implements OnClickListener,
		ILocationCallBack {

	/**
	 * Created by showProgress on first use and reused for every later progress message.
	 */
	private ProgressDialog progressDialog = null;
	private GoodsBean goods;
	/**
	 * ---------------视图控件---------------------
	 */
	/** 商品图片 */
	private ImageView goodsImage;
	/** 商品名称 */
	private TextView nameText, priceText, kindText, countText, totalText;
	/** 详细规格 */
	private TextView titleText;
	/** 收件人姓名 */
	private EditText nameInput;
	/** 收件人手机号 */
	private EditText phoneInput;
	/** 省 */
	private EditText provinceInput;
	/** 市 */
	private EditText cityInput;
	/** 区 */
	private EditText districtInput;
	/** 街道地址 */
	private EditText addressInput;
	/** 备注留言 */
	private EditText remarksInput;
	/** 返回按钮 */
	private View backButton;
	/** 提交订单按钮 */
	private View submitButton;
	/** 商品数量加一 */
	private ImageButton increaseButton;
	/** 商品数量减一 */
	private ImageButton decreaseButton;
	/** 清空填入项 */
	private TextView clearButton;
	/**
	 * ---------------变量区-------------------------------
	 */
	/** 商品数量 */
	private int quantity = 1;
	/** 订单 */
	private OrdersBean orders;

	/**
	 * Set only by getLocation; both location callbacks call stop on it, so they rely on
	 * getLocation having run first.
	 */
	private LocationUtils locationUtils;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 */
	public OrderingController(Context context, GoodsBean goods) {
		super(context, R.layout.view_ordering);
		// Must be assigned before update, which loads the image from this field rather than from
		// its argument.
		this.goods = goods;
		update(goods);

	}

	@Override
	public void init() {
		goodsImage = view.getImageView(R.id.image_goods);
		backButton = view.getView(R.id.view_back_button);
		backButton.setOnClickListener(this);
		decreaseButton = view.getImageButton(R.id.ibtn_decrease);
		decreaseButton.setOnClickListener(this);
		increaseButton = view.getImageButton(R.id.ibtn_increase);
		increaseButton.setOnClickListener(this);
		submitButton = view.getView(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		/** 商品信息 **/
		nameText = view.getTextView(R.id.text_name);
		titleText = view.getTextView(R.id.text_title);
		priceText = view.getTextView(R.id.text_price);
		kindText = view.getTextView(R.id.text_item);
		countText = view.getTextView(R.id.text_count);
		totalText = view.getTextView(R.id.text_amount);
		/** 地址信息 **/
		clearButton = view.getTextView(R.id.text_clear);
		clearButton.setOnClickListener(this);
		nameInput = view.getEditText(R.id.edit_name);
		phoneInput = view.getEditText(R.id.edit_phone);
		provinceInput = view.getEditText(R.id.edit_province);
		cityInput = view.getEditText(R.id.edit_city);
		districtInput = view.getEditText(R.id.edit_district);
		addressInput = view.getEditText(R.id.edit_address);
		remarksInput = view.getEditText(R.id.edit_marks);

		// The answer is handled by the listener classes, each given this controller; the dialog
		// cannot be dismissed without choosing.
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("是否自动获取当前位置")
				.setPositiveButton("是", new AutoLocationYesListener(this))
				.setNegativeButton("否", new AutoLocationNoListener(this))
				.setCancelable(false).show();
	}
	
	//开启百度定位
	public void getLocation(){
		//初始化封装类
		LocationUtils.init(context);
		// Passes this controller in as the callback, whose onLocationSucceed and onLocationFailure
		// below receive the result.
		locationUtils = LocationUtils.getInstance(this);
		//开启定位
		locationUtils.start();
	}

	@Override
	public void update(GoodsBean obj) {
		// With null goods every widget is left unchanged. The total is the unit price times the
		// current quantity, so 12.5 × 1 shows numberFormat(12.5). Name, phone and street address
		// come from Var.user; province, city and district are left for location or typing.
		if (obj != null) {

			IxleRixImageLoader.getInstance().setNetImage(goods.getIcon(),
					goodsImage, R.drawable.default_goods,
					R.drawable.default_goods);
			nameText.setText(obj.getName());////商品名称
			titleText.setText(obj.getTitle());///商品标题
			priceText.setText("￥" + XUtils.numberFormat(obj.getPrice()));///商品单价
			kindText.setText(obj.getKind());//商品种类
			countText.setText(quantity + "");//商品数量
			totalText.setText("合计：￥"
					+ XUtils.numberFormat(obj.getPrice() * quantity));/// 总价
			nameInput.setText(Var.user.getName());//填入个人信息
			phoneInput.setText(Var.user.getPhone());
			addressInput.setText(Var.user.getAddr());

		}
	}

	/**
	 * 名字是否填写
	 * 
	 * @return
	 */
	private boolean isNameFilled() {
		// Only exactly empty text fails, so a name made of spaces passes.
		return !nameInput.getText().toString().equals("");
	}

	/**
	 * 手机号是否合法
	 * 
	 * @return
	 */
	private boolean isPhoneValid() {
		if (phoneInput.getText().toString().equals("")) {
			return false;
		}
		// Accepts exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more. "13812345678"
		// matches, "12812345678" fails on the second digit, and a 10-digit number fails on length.
		Pattern pattern = Pattern.compile("^[1][3578]\\d{9}$");
		return pattern.matcher(phoneInput.getText().toString()).matches();
	}

	/**
	 * 地址是否填写
	 * 
	 * @return
	 */
	private boolean isAddressFilled() {
		// Only the street field is checked; province, city and district may stay empty.
		return !addressInput.getText().toString().equals("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_button:///点击退出
			((Activity) context).finish();
			break;
		case R.id.btn_submit:///点击确认，尝试提交订单
			// Checks run in the order name, phone, address and stop at the first failure, so each
			// tap shows at most one toast.
			if (!isNameFilled()) {
				Toast.makeText(context, "请输入收件人姓名！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!isPhoneValid()) {
				Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!isAddressFilled()) {
				Toast.makeText(context, "请输入收货地址！", Toast.LENGTH_SHORT).show();
				return;
			}
			/** 点击提交后，弹框询问是否保存收货信息到个人资料 **/
			new AlertDialog.Builder(context).setTitle("提示")
					.setMessage("是否保存收货信息到我的资料？")
					.setCancelable(false)
					.setPositiveButton("确认",new SaveAddressYesListener(this))
					.setNegativeButton("取消",new SaveAddressNoListener(this)).show();
			break;
		case R.id.ibtn_increase:///商品加一
			// Going above 1 re-enables the minus button, which decrease disables at 1.
			quantity = quantity + 1;
			if (quantity > 1) {
				decreaseButton.setEnabled(true);
			}
			countText.setText(quantity + "");
			totalText.setText("合计：￥"
					+ XUtils.numberFormat(goods.getPrice() * quantity));
			break;
		case R.id.ibtn_decrease:///商品减一
			// Clamped at 1 with the minus button disabled. From 2, one tap gives 1, disables the
			// button, and makes the total equal to the unit price.
			quantity = quantity - 1;
			if (quantity <= 1) {
				quantity = 1;
				decreaseButton.setEnabled(false);
			}
			countText.setText(quantity + "");
			totalText.setText("合计：￥"
					+ XUtils.numberFormat(goods.getPrice() * quantity));
			break;
		// Province, city and district are not cleared here.
		case R.id.text_clear:///清空填写的地址信息
			nameInput.setText("");
			phoneInput.setText("");
			addressInput.setText("");
			remarksInput.setText("");
			break;
		default:
			break;
		}
	}


	
	/** 生成订单 */
	public static void doSubmit(OrderingController controller){
		// Public static entry point, so code outside this class that holds a controller can start
		// the private order creation.
		controller.createOrder();
	}
	
	private void createOrder() {
		// createOrder does not hide this dialog itself; hideProgressOf exists for that.
		showProgress("正在生成订单");
		AddressBean address = new AddressBean();
		address.setName(nameInput.getText().toString());
		address.setPhone(phoneInput.getText().toString());
		address.setProvince(provinceInput.getText().toString());
		address.setCity(cityInput.getText().toString());
		address.setDistrict(districtInput.getText().toString());
		address.setAddress(addressInput.getText().toString());
		address.setRemarks(remarksInput.getText().toString());
		address.setDeliveryTime("0");

		// The order is kept in the field, where ordersOf exposes it after the request is sent.
		orders = new OrdersBean();
		// With price 12.5 and quantity 3, prices is 37.5 and count is 3. Count is parsed back from
		// countText, which every quantity change sets equal to quantity.
		orders.setPrices(goods.getPrice() * quantity);
		orders.setGoods(goods);
		orders.setCount(Integer.parseInt(countText.getText().toString()));
		// Freight is fixed at 0. Like prices and delivery time, it is not among the values sent
		// below, which are the token, goods id, count as a string, and the address fields.
		orders.setFreight(0.0);
		orders.setAddress(address);
		/*
		 * 将用户Token和订单信息提交给后台
		 */
		NetXUtils.submitOrder(context, handler, Var.user.getToken(),
				orders.getGoods().getId(), orders.getCount() + "",
				orders.getAddress().getName(),
				orders.getAddress().getPhone(),
				orders.getAddress().getProvince(),
				orders.getAddress().getCity(),
				orders.getAddress().getDistrict(),
				orders.getAddress().getAddress(),
				orders.getAddress().getRemarks());

	}

	/**
	 * Fills only province, city and district from the fix, leaving the other fields as typed. It
	 * uses locationUtils, so getLocation must have started it.
	 */
	@Override
	public void onLocationSucceed(BDLocation location) {
		// 获取当前定位的geo信息
		provinceInput.setText(location.getProvince());
		cityInput.setText(location.getCity());
		districtInput.setText(location.getDistrict());
		// 定位完成后停止定位
		locationUtils.stop();
	}

	@Override
	public void onLocationFailure(BDLocation location, String failReason) {
		// Shows the failure reason as a toast and leaves every address field untouched.
		Toast.makeText(context, failReason, Toast.LENGTH_SHORT).show();
		// 定位失败也停止定位
		locationUtils.stop();
	}

	private void showProgress(String message) {
		// The dialog is built once as a spinner that the back key cannot cancel; after that, only
		// its message changes per call.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("请稍等");
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	public static void hideProgressOf(OrderingController controller){
		controller.hideProgress();
	}
	
	private void hideProgress() {
		// Dismisses only when showing, so a call with the dialog already closed does nothing.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 处理Message的handler */
	public Handler handler = new OrderingHandler(this);



	/**
	 * These static accessors expose private state to callers that hold a controller reference,
	 * such as objects constructed with this controller.
	 */
	public static Context contextOf(OrderingController controller){
		return controller.context;
	}
	
	public static OrdersBean ordersOf(OrderingController controller){
		return controller.orders;
	}
	
	
	public static EditText nameInputOf(OrderingController controller){
		return controller.nameInput;
	}
	
	public static EditText phoneInputOf(OrderingController controller){
		return controller.phoneInput;
	}
	
	public static EditText addressInputOf(OrderingController controller){
		return controller.addressInput;
	}


}
