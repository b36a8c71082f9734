/*
 * Shows the installed version name on the about screen, and records each visit's start and end
 * with Umeng analytics.
 */
package com.ixlerix.market.view.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.umeng.analytics.MobclickAgent;

/**
 * About the app (关于): the title bar (TitleFragment, with its back button), the app's name,
 * version and a few words about it.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		String version;
		try {
			// NameNotFoundException is checked, so it must be caught here; when it is thrown, the
			// label reads just "版本：".
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		((TextView) findViewById(R.id.about_version)).setText("版本：" + version);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this screen as the one in front in the shared Var state. It is set on every resume
		// so that it is right again after the user returns from another screen.
		Var.currActivity = ACTIVITY_STATE.ABOUT;
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutActivity");
		MobclickAgent.onPause(this);
	}
}
