/*
 * Store screen whose whole layout comes from a new IxlerixStoreController. On resume it marks the
 * store as the current activity in Var and starts Umeng page and session tracking. On pause it
 * ends both, so each resume is paired with a pause.
 */
package com.ixlerix.market.view.store;

import android.content.Context;
import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.store.controllers.IxlerixStoreController;
import com.umeng.analytics.MobclickAgent;

public class IxlerixStoreActivity extends BaseActivity {
	private Context activityContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		
		setContentView(new IxlerixStoreController(this).getView());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity = ACTIVITY_STATE.STORE;
		MobclickAgent.onPageStart("IxlerixStoreActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("IxlerixStoreActivity");
		MobclickAgent.onPause(this);
	}

}
