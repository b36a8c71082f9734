/*
 * Backs the sliding menu. It fills a list from the menu_items string array, opens a different
 * activity for each item clicked, and shows a user icon chosen by Var.isLonIn. Between onResume
 * and onPause it keeps a broadcast receiver registered for the action
 * "com.ixlerix.market.head.change", and onResume also refreshes the icon. MainController calls
 * these two hooks when its menu opens and closes.
 */
package com.ixlerix.market.view.main.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.about.AboutActivity;
import com.ixlerix.market.view.downloadlist.DownloadListActivity;
import com.ixlerix.market.view.feedback.FeedbackActivity;
import com.ixlerix.market.view.login.LoginActivity;
import com.ixlerix.market.view.mine.MineActivity;
import com.ixlerix.market.view.setting.SettingActivity;
import com.ixlerix.market.view.store.IxlerixStoreActivity;
import com.ixlerix.market.view.userinfo.UserInfoActivity;

import unnamed.HeadChangeReceiver;
import unnamed.OthersMenuAdapter;

public class OthersController extends BaseController<String> implements
		OnItemClickListener {
	private static OthersController instance;

	/**
	 * Filled by init() from resources; null until then.
	 */
	private String[] menuItems;

	/**
	 * One receiver object per controller, reused across every register and unregister pair.
	 */
	private BroadcastReceiver headChangeReceiver = new HeadChangeReceiver(this);

	// Static access for helper classes outside this package
	public static Context contextOf(OthersController controller) {
		// Exposes the context this instance was built with.
		return controller.context;
	}

	public static String[] menuItemsOf(OthersController controller) {
		return controller.menuItems;
	}

	private OthersController(Context context) {
		super(context, R.layout.menulayout);
		// Sets the user icon right away. update ignores its argument, so null is fine.
		update(null);
	}

	public static OthersController init(Context context) {
		if (instance == null || instance.context != context) {
			instance = new OthersController(context);
		}
		return instance;
	}

	@Override
	public void init() {
		// Item labels are matched literally in onItemClick, so the array entries and the case
		// strings must stay identical.
		menuItems = context.getResources().getStringArray(R.array.menu_items);

		view.getListView(R.id.menu_listview).setDividerHeight(0);
		view.getListView(R.id.menu_listview).setOnItemClickListener(this);

		view.getListView(R.id.menu_listview).setAdapter(
				new OthersMenuAdapter(this));
	}

	@Override
	public void update(String data) {
		// Logged in shows one drawable and logged out another; nothing else about the user is read
		// here.
		if (Var.isLonIn) {
			view.getImageView(R.id.menu_user_icon).setImageResource(
					R.drawable.icon_loged);
		} else {
			view.getImageView(R.id.menu_user_icon).setImageResource(
					R.drawable.icon_logging);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent();
		// Dispatches on the label text of the clicked item, not its position. Reordering the array
		// keeps working, but renaming a label breaks its case, and an unknown label does nothing.
		switch (parent.getAdapter().getItem(position).toString()) {
		case "我的资料":
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// When not logged in, the login screen opens instead, carrying a "goto" extra set to
			// USERINFO.
			if (Var.isLonIn) {
				intent.setClass(context, UserInfoActivity.class);
			} else {
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("goto", ACTIVITY_STATE.USERINFO);
			}
			context.startActivity(intent);
			break;
		case "下载列表":
			intent.setClass(context, DownloadListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			break;
		case "我的资源":
			intent.setClass(context, MineActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			break;
		case "蚁视商城":
			intent.setClass(context, IxlerixStoreActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			break;
		case "软件设置":
			intent.setClass(context, SettingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			break;
		case "意见反馈":
			intent.setClass(context, FeedbackActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			break;
		case "关于蚁视":
			intent.setClass(context, AboutActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on each resume and unregistered in onPause, so the two must stay paired:
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		IntentFilter headChangeFilter = new IntentFilter();
		headChangeFilter.addAction("com.ixlerix.market.head.change");
		context.registerReceiver(headChangeReceiver, headChangeFilter);
		update(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		context.unregisterReceiver(headChangeReceiver);
	}

}
