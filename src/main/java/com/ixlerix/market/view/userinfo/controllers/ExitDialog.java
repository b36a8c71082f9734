/*
 * Confirms logging out. OK sends an exit request with the current token through NetXUtils, and the
 * reply arrives in handler. On success the global user is replaced by an empty UserBean, the
 * logged-in flag is cleared, the login screen is started, and both the dialog and its owner
 * activity close. On failure nothing happens and the dialog stays open.
 */
package com.ixlerix.market.view.userinfo.controllers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixlerix.market.R;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.constant.Finals;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;

public class ExitDialog extends Dialog{
	
	/**
	 * The context is cast to Activity to become the owner, and handler later uses that owner to
	 * start the login screen and to finish itself.
	 */
	public ExitDialog(Context context) {
		super(context);
		setOwnerActivity((Activity) context);
	}
	
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg2 == Const.REQUEST_STATE_SUCCEED ? Finals.USERINFO_EXIT_SUCCESS : Finals.USERINFO_EXIT_FAILURE) {
				case Finals.USERINFO_EXIT_SUCCESS:
					Var.user = new UserBean();
					Var.isLonIn = false;
					// The login screen is started before the dialog is dismissed and the owner is
					// finished, so the owner is still alive when it launches the next activity.
					Var.startActivity(Var.LOGIN, false, getOwnerActivity());
					dismiss();
					getOwnerActivity().finish();
					break;
				case Finals.USERINFO_EXIT_FAILURE:
					
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common);
		Button ok = (Button)findViewById(R.id.dialog_common_ok);
		Button cancel = (Button)findViewById(R.id.dialog_common_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetXUtils.exit(getContext(), handler, Var.user.getToken());
			}
		});
	}
}
