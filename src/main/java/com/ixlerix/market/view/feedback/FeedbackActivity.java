/*
 * Hosts the feedback screen, whose whole content is the view of a new FeedbackController. On
 * resume it records FEEDBACK as the current activity in the shared Var state and starts analytics
 * tracking. On pause it ends that tracking with the same page name.
 */
package com.ixlerix.market.view.feedback;

import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.feedback.controllers.FeedbackController;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(new FeedbackController(this).getView());
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity = ACTIVITY_STATE.FEEDBACK;
		MobclickAgent.onPageStart("FeedbackActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("FeedbackActivity");
		MobclickAgent.onPause(this);
	}
	
}
