/*
 * Puts the SettingController's view on screen. On resume and pause it records the page in the
 * shared Var state and in Umeng analytics.
 */
package com.ixlerix.market.view.setting;

import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.setting.controllers.SettingController;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings screen (软件设置): the switches, clearing the cache, sharing; all in SettingController.
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No field keeps the controller; only its view is held, as the content view.
		setContentView(new SettingController(this).getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity = ACTIVITY_STATE.SETTING;
		// onPageStart and onPageEnd bracket one visit to the page, so each resume must be matched
		// by the pause below.
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}
}
