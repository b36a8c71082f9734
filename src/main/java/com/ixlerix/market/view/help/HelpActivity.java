/*
 * Shows the help screen: onCreate builds a HelpController and uses its view as the content, and
 * onResume stores HELP in the shared Var.currActivity each time the screen returns to the
 * foreground.
 */
package com.ixlerix.market.view.help;

import android.os.Bundle;

import com.ixlerix.market.global.base.BaseActivity;
import com.ixlerix.market.global.constant.Const.ACTIVITY_STATE;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.help.controllers.HelpController;

public class HelpActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HelpController<Object> help = new HelpController<Object>(HelpActivity.this);
		setContentView(help.getView());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Var.currActivity=ACTIVITY_STATE.HELP;
	}
}
