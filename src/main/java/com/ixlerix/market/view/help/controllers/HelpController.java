/*
 * Controller for the help screen that gives BaseController the activity_help layout; init and
 * update do nothing.
 */
package com.ixlerix.market.view.help.controllers;

import android.content.Context;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;

public class HelpController<T> extends BaseController<T> {
	
	public HelpController(Context context) {
		super(context,R.layout.activity_help);
	}

	@Override
	public void init() {
		

	}

	@Override
	public void update(T data) {
		
	}

}
