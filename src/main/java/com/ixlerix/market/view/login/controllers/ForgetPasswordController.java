/*
 * Drives the password-reset page. It wires the back, get-code and submit buttons, and asks
 * NetXUtils for a verification code or a password reset, passing this controller's handler with
 * each request. It keeps the get-code button's label and color in step with the cooldown flag and
 * Var.lastTime. Both of these are static in Var.
 */
package com.ixlerix.market.view.login.controllers;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.LoginActivity;

import unnamed.AuthCountdownTask;
import unnamed.ForgetPasswordHandler;

public class ForgetPasswordController<T> extends BaseController<T> implements
		View.OnClickListener {
	/**
	 * Given to every NetXUtils call and used to post the countdown task. It is built with a
	 * reference to this controller.
	 */
	public Handler handler = new ForgetPasswordHandler(this);

	// Gives the handler and countdown classes access to the controller's context
	public static Context contextOf(ForgetPasswordController controller) {
		return controller.context;
	}
	
	public ForgetPasswordController(Context context) {
		super(context, R.layout.view_forget_password);
	}

	@Override
	public void init() {
		view.getView(R.id.login_back).setOnClickListener(this);
		view.getView(R.id.login_get_auth).setOnClickListener(this);
		view.getView(R.id.login_submit).setOnClickListener(this);
		
		// RegisterController reads the same static flag and lastTime, so a code requested on
		// either page keeps this button in countdown on both pages.
		if (Var.isAuthEnable()) {
			view.getButton(R.id.login_get_auth).setText("获取验证码");
			view.getButton(R.id.login_get_auth)
					.setTextColor(context.getResources().getColor(R.color.auth_enabled_text));
		} else {
			view.getButton(R.id.login_get_auth).setText("再次获取（"+Var.lastTime+"）");
			view.getButton(R.id.login_get_auth)
					.setTextColor(context.getResources().getColor(R.color.auth_countdown_text));
		}
	}

	@Override
	public void update(T obj) {
		// Repeats the label logic from init and ignores obj. Calling update(null) redraws the
		// button from the current Var.lastTime.
		if (Var.isAuthEnable()) {
			view.getButton(R.id.login_get_auth).setText("获取验证码");
			view.getButton(R.id.login_get_auth)
					.setTextColor(context.getResources().getColor(R.color.auth_enabled_text));
		} else {
			view.getButton(R.id.login_get_auth).setText("再次获取（"+Var.lastTime+"）");
			view.getButton(R.id.login_get_auth)
					.setTextColor(context.getResources().getColor(R.color.auth_countdown_text));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// context must be a LoginActivity, or the cast throws ClassCastException. Page 0 is the
		// sign-in page.
		case R.id.login_back:
			((LoginActivity) context).setCurrentItem(0);
			break;
		case R.id.login_get_auth:
			// Unlike the register page, this length check uses untrimmed text, so a username made
			// only of spaces passes.
			if (Var.isAuthEnable()
					&& view.getEditText(R.id.login_username).getText().length() > 0) {
				NetXUtils.getAuth(context,handler,view.getEditText(R.id.login_username)
						.getText().toString());
				// The flag is cleared right after the request is issued. Further taps during the
				// cooldown then fail the check above and send nothing.
				Var.setAuthEnable(false);
				handler.post(new AuthCountdownTask(this));
			}
			break;
		// Sends the code and the new password exactly as typed, without trimming.
		case R.id.login_submit: {
			NetXUtils.resetPwd(context, handler,
					view.getEditText(R.id.login_auth_code).getText().toString(),
					view.getEditText(R.id.login_password).getText().toString());
		}
			break;
		default:
			break;
		}
	}
	

}
