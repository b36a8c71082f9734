/*
 * Runs the sign-up page. It requests a verification code for the entered phone number and posts a
 * countdown task, then submits username, password, Var.imei and code through
 * NetXUtils.submitRegister. Submission happens only once all three fields are non-blank. The
 * get-code button follows the static cooldown flag and Var.lastTime, which
 * ForgetPasswordController also reads, so both pages show the same cooldown. The handler is built
 * with this controller, and the static accessors let other classes reach its context and view.
 */
package com.ixlerix.market.view.login.controllers;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.LoginActivity;

import unnamed.RegisterCountdownTask;
import unnamed.RegisterHandler;

/**
 * Receives the getAuth and submitRegister requests. It also runs the posted countdown task.
 */
public class RegisterController<T> extends BaseController<T> implements View.OnClickListener{	public Handler handler = new RegisterHandler(this);

	// Give the handler and countdown classes access to the controller's context and view
	public static Context contextOf(RegisterController controller) {
		return controller.context;
	}

	public static BaseView viewOf(RegisterController controller) {
		return controller.view;
	}

	public RegisterController(Context context) {
		super(context, R.layout.view_register);
	}

	@Override
	public void init() {
		view.getButton(R.id.login_submit).setOnClickListener(this);
		view.getButton(R.id.login_get_auth).setOnClickListener(this);
		view.getView(R.id.login_back).setOnClickListener(this);
		
		// The label is chosen from the shared flag when the page is built. A page created
		// mid-cooldown therefore shows the remaining time instead of the idle label.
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
		// obj is ignored. update(null) redraws the button from Var, so it picks up a changed
		// lastTime.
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
			// While the cooldown flag is false, the tap does nothing, not even a toast.
			if (Var.isAuthEnable()) {
				if(view.getEditText(R.id.login_username).getText().toString().trim().equals("")){
					Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
				}else{
					NetXUtils.getAuth(context,handler,view.getEditText(R.id.login_username)
							.getText().toString());
					// The flag is cleared before the countdown task is posted. A second tap in the
					// same cooldown stops at the check above.
					Var.setAuthEnable(false);
					handler.post(new RegisterCountdownTask(this));
				}
			}
			break;
		case R.id.login_submit: {
			// Fields are checked in the order username, password, code, and only the first blank
			// one is reported. Each check trims, but the text that is sent is untrimmed.
			if(view.getEditText(R.id.login_username).getText().toString().trim().equals("")){
				Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
			}else if(view.getEditText(R.id.login_password).getText().toString().trim().equals("")){
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			}else if(view.getEditText(R.id.login_auth_code).getText().toString().trim().equals("")){
				Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
			}else{
				// Arguments are passed in the order username, password, Var.imei, then the
				// verification code.
				NetXUtils.submitRegister(context, handler, view.getEditText(R.id.login_username).getText().toString(), 
						view.getEditText(R.id.login_password).getText().toString(), Var.imei, view.getEditText(R.id.login_auth_code).getText().toString());
			}
		}
			break;
		default:
			break;
		}
	}

}
