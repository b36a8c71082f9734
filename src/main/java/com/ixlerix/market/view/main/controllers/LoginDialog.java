package com.ixlerix.market.view.main.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixlerix.market.view.login.LoginActivity;

/**
 * Asked on the main screen's start while nobody is signed in: "登录" opens the login screen,
 * "以后再说" closes the dialog.
 */
public class LoginDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public LoginDialog(Context context) {
		super(context);
		setTitle("提示");
		setMessage("您还没有登录，登录后可以评分、购物和同步您的资料。");
		setButton(BUTTON_POSITIVE, "登录", this);
		setButton(BUTTON_NEGATIVE, "以后再说", this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			Intent intent = new Intent(getContext(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			getContext().startActivity(intent);
		}
		dismiss();
	}
}
