/*
 * Runs the sign-in page. It checks that the username and password are filled in. It then sends the
 * username, an MD5 hash of the password, Var.imei and a fixed platform string to NetXUtils.login,
 * and shows a spinner that cannot be cancelled. It also flips the shared auto-login flag in Var
 * and moves LoginActivity to the register or reset page. The constructor calls update(null) so the
 * checkbox image matches Var.isAutoLogin from the start.
 */
package com.ixlerix.market.view.login.controllers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.base.BaseView;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.LoginActivity;

import unnamed.LoginHandler;

/**
 * Given to NetXUtils.login with each request. It is constructed with a reference to this
 * controller.
 */
public class LoginController<T> extends BaseController<T>  implements View.OnClickListener{	Handler handler = new LoginHandler(this);
	/**
	 * Created on the first submit and reused after that. It is public, so code holding this
	 * controller can reach it.
	 */
	public ProgressDialog progressDialog = null;

	// Give the login handler access to the controller's view and context
	public static BaseView viewOf(LoginController controller) {
		return controller.view;
	}

	public static Context contextOf(LoginController controller) {
		return controller.context;
	}
	
	public LoginController(Context context) {
		super(context, R.layout.view_login);
		update(null);
	}

	@Override
	public void init() {
		view.getButton(R.id.login_to_register).setOnClickListener(this);
		view.getButton(R.id.login_submit).setOnClickListener(this);
		view.getTextView(R.id.login_forget).setOnClickListener(this);
		view.getView(R.id.login_back).setOnClickListener(this);
		view.getView(R.id.login_auto_row).setOnClickListener(this);
	}

	@Override
	public void update(T obj) {
		// obj is ignored. The image depends only on the static Var.isAutoLogin.
		if(Var.isAutoLogin){
			view.getImageView(R.id.login_auto_check).setImageResource(R.drawable.check_on);
		}else{
			view.getImageView(R.id.login_auto_check).setImageResource(R.drawable.check_off);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			((LoginActivity) context).finish();
			break;
		case R.id.login_submit:
			// These checks trim the input, so values made only of whitespace are rejected. The
			// values sent below are still the untrimmed text.
			if(view.getEditText(R.id.login_username).getText().toString().trim().equals("")){
				Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
			}else if(view.getEditText(R.id.login_password).getText().toString().trim().equals("")){
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			}else{
				// The password goes through XUtils.MD5 before sending. Var.imei and the literal
				// platform string are sent with it.
				NetXUtils
				.login(context, handler, view.getEditText(R.id.login_username)
								.getText().toString(), XUtils.MD5(view
								.getEditText(R.id.login_password).getText()
								.toString()), Var.imei, "android");
				// The spinner is shown only after the request is issued. Because it cannot be
				// cancelled, it stays up until something dismisses progressDialog.
				showProgress("正在登陆...");
			}
			break;
		case R.id.login_to_register:
			((LoginActivity) context).setCurrentItem(1);
			break;
		case R.id.login_forget:
			((LoginActivity) context).setCurrentItem(2);
			break;
		case R.id.login_auto_row:
			// Toggles the shared flag and redraws the checkbox directly instead of calling update.
			Var.isAutoLogin = !Var.isAutoLogin;
			if(Var.isAutoLogin){
				view.getImageView(R.id.login_auto_check).setImageResource(R.drawable.check_on);
			}else{
				view.getImageView(R.id.login_auto_check).setImageResource(R.drawable.check_off);
			}
			break;
		default:
			break;
		}
	}

	private void showProgress(String msg) {
		// The null check means setup runs once. Later calls only replace the message and show the
		// dialog again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("请稍等");
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}
}
