/*
 * Shows the UserInfoController's view. On resume and pause it records the page in the shared Var
 * state and in Umeng analytics.
 */
package com.ixlerix.market.view.userinfo;

import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.userinfo.controllers.UserInfoController;
import com.umeng.analytics.MobclickAgent;

/**
 * The signed-in user's profile (我的资料): editing, password, logout; all in UserInfoController.
 */
public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No field keeps the controller; only its view is held, as the content view.
		setContentView(new UserInfoController(this).getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity = ACTIVITY_STATE.USERINFO;
		// onPageStart and onPageEnd bracket one visit to the page, so each resume must be matched
		// by the pause below.
		MobclickAgent.onPageStart("UserInfoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserInfoActivity");
		MobclickAgent.onPause(this);
	}
}
