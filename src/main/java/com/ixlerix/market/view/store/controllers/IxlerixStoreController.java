/*
 * Runs the store screen. init binds the views and asks NetXUtils for the goods list, passing a
 * handler built with this controller, and the static accessors let that outside code reach the
 * private state. The commodity list lives in a static field, while each screen keeps a map from
 * commodity to text view, the selected commodity and a banner flipper. applySelection and
 * loadBanners redraw the detail texts and banners from the selection, falling back to the list
 * when nothing is chosen. Buying and listing orders require Var.isLonIn; otherwise the login
 * screen opens with a goto target.
 */
package com.ixlerix.market.view.store.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.CommodityBean;
import com.ixlerix.market.global.bean.CommodityListBean;
import com.ixlerix.market.global.bean.GoodsBean;
import com.ixlerix.market.global.bean.ImageBean;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.banner.controllers.CustomViewFlipper;
import com.ixlerix.market.view.login.LoginActivity;
import com.ixlerix.market.view.pay.activity.OrderingActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BannerImageLoader;
import unnamed.CommodityImageLoader;
import unnamed.OrderListCallback;
import unnamed.StoreHandler;

public class IxlerixStoreController extends
		BaseController<CommodityListBean> implements DialogInterface.OnClickListener, View.OnClickListener {
	/**
	 * Static, so it is shared by every instance and outlives the screen. loadBanners reads it when
	 * nothing is selected, so it must be set before banners load in that case.
	 */
	private static CommodityListBean commodityList;
	
	public static Context getContext(IxlerixStoreController controller) {
		return controller.context;
	}

	public static CommodityListBean getCommodityList() {
		return commodityList;
	}
	
	public static void setCommodityList(CommodityListBean list) {
		IxlerixStoreController.commodityList = list;
	}
	
	public static void loadBanners(IxlerixStoreController controller) {
		controller.loadBanners();
	}
	
	public static Map getCommodityViews(IxlerixStoreController controller) {
		return controller.commodityViews;
	}
	
	public static void setSelectedCommodity(IxlerixStoreController controller, CommodityBean commodity) {
		controller.selectedCommodity = commodity;
	}
	
	public static CommodityBean getSelectedCommodity(IxlerixStoreController contrller) {
		return contrller.selectedCommodity;
	}
	
	public static GridLayout getGridLayout(IxlerixStoreController controller) {
		return controller.gridLayout;
	}
	
	public static void applySelection(IxlerixStoreController controller) {
		controller.applySelection();
	}
	
	/**
	 * Keyed by commodity; applySelection looks up the selected commodity here, so any selected
	 * commodity needs an entry.
	 */
	private Map<CommodityBean, TextView> commodityViews;
	private CommodityBean selectedCommodity;
	/**
	 * Replaced by an order-list callback when the order list is requested, so it holds whichever
	 * handler was made last.
	 */
	private Handler handler;
	
	private CustomViewFlipper bannerFlipper;
	
	private GridLayout gridLayout;
	
	private View backView;
	private View buyView;
	private Button orderListButton;
	
	private TextView nameText;
	private TextView titleText;
	private TextView descriptionText;
	private TextView priceText;
	
	public IxlerixStoreController(Context context) {
		super(context, R.layout.activity_ixlerix_store);
	}

	@Override
	public void init() {
		handler = new StoreHandler(this, null);
		commodityViews = new HashMap<CommodityBean, TextView>();
		
		bannerFlipper = (CustomViewFlipper) view.getView(R.id.image_flipper);
		gridLayout = view.getGridLayout(R.id.commodityGridLayout);
		
		backView = view.getView(R.id.back);
		backView.setOnClickListener(this);
		buyView = view.getView(R.id.button_buy);
		buyView.setOnClickListener(this);
		orderListButton = (Button) view.getView(R.id.list_order);
		orderListButton.setOnClickListener(this);
		
		nameText = view.getTextView(R.id.commodity_name);
		titleText = view.getTextView(R.id.commodity_title);
		descriptionText = view.getTextView(R.id.commodity_descriptions);
		priceText = view.getTextView(R.id.commodity_price);
		
		// Issued after every view field is set, so anything the response reaches through this
		// controller is already bound.
		NetXUtils.getGoodsListUrl(context, handler);
	}
	
	@Override
	public void update(CommodityListBean data) {
		if (data != null) {
			nameText.setText(data.getName());
			titleText.setText(data.getTitle());
			descriptionText.setText(data.getDescription());
			// The amount is formatted with the pattern ######0.00, which asks for two decimals,
			// and shown behind a yuan sign.
			priceText.setText("￥" + XUtils.numberFormat(data.getPrice(), "######0.00"));
			// Runs after the list's own texts are set, so a selected commodity's texts overwrite
			// them.
			applySelection();
		}	
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			((Activity) context).finish();
			break;
		case R.id.button_buy:
			// Buying is gated on isLonIn; without it the user is sent to login with STORE as the
			// goto target.
			if (Var.isLonIn) {
				// With nothing selected, a dialog asks for a colour and the break leaves the
				// switch without opening checkout.
				if (selectedCommodity == null) {
					new AlertDialog.Builder(context)
					.setTitle("提示").setMessage("请选择颜色！")
					.setCancelable(false)
					.setNegativeButton("好的", this)
					.show();
					break;
				}
				
				// Only the id, icon, name, kind, price and title are copied into the GoodsBean
				// passed to OrderingActivity as the goods extra.
				GoodsBean goods = new GoodsBean();
				goods.setId(selectedCommodity.getId());
				goods.setIcon(selectedCommodity.getIcon());
				goods.setName(selectedCommodity.getName());
				goods.setKind(selectedCommodity.getKind());
				goods.setPrice(selectedCommodity.getPrice());
				goods.setTitle(selectedCommodity.getTitle());
				intent = new Intent();
				intent.setClass(context, OrderingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.putExtra("goods", goods);
				context.startActivity(intent);
			} else {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("goto", ACTIVITY_STATE.STORE);
				context.startActivity(intent);
			}
			break;
		case R.id.list_order:
			intent = new Intent();
			if (Var.isLonIn) {
				handler = new OrderListCallback(this);
				NetXUtils.getOrderList(context, handler, Var.user.getToken());
			} else {
				intent.setClass(context,LoginActivity.class);
				intent.putExtra("goto", ACTIVITY_STATE.ORDERS);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog's one button only closes it, which AlertDialog does by itself.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
	private void applySelection() {
		// Every commodity text is first reset to the plain background so that only the selected
		// one stays highlighted.
		Collection<TextView> texts = commodityViews.values();
		for (TextView textView : texts) {
			textView.setBackgroundResource(R.drawable.store_commodity_text);
		}
		
		if (selectedCommodity != null) {
			// The selected commodity must be a key in commodityViews; otherwise get returns null
			// here.
			commodityViews.get(selectedCommodity).setBackgroundResource(R.drawable.store_commodity_text_on);
			nameText.setText(selectedCommodity.getName());
			titleText.setText(selectedCommodity.getTitle());
			descriptionText.setText(selectedCommodity.getDescription());
			priceText.setText("￥" + XUtils.numberFormat(selectedCommodity.getPrice(), "######0.00"));
		}
	}
	
	private void loadBanners() {
		// With no selection, the banners come from the list's images; otherwise they come from the
		// selected commodity's banner. A null source leaves the current banners in place.
		if (selectedCommodity == null) {
			if (commodityList.getImages() != null) {
				
				// Old banner views are removed first, so switching sources replaces the images
				// instead of appending to them.
				bannerFlipper.removeAllViews();
				List<ImageBean> images = commodityList.getImages();
				for (ImageBean image : images) {
					ImageView imageView = new ImageView(context);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					imageView.setLayoutParams(params);
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					// Each image is loaded by a runnable posted to a new Handler on this thread's
					// looper, so it runs after the loop has added the view.
					new Handler().post(new CommodityImageLoader(
							this, image, imageView));
					bannerFlipper.addView(imageView);
				}
			}
		} else {

			if (selectedCommodity.getBanner() != null) {
				bannerFlipper.removeAllViews();
				
				List<ImageBean> images = selectedCommodity.getBanner();
				for (ImageBean image : images) {
					
					ImageView imageView = new ImageView(context);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					imageView.setLayoutParams(params);
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					new Handler().post(new BannerImageLoader(
							this, image, imageView));
					bannerFlipper.addView(imageView);
				}
			}
		}
	}

}
