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

public class LoginController<T> extends BaseController<T>  implements View.OnClickListener{	Handler handler = new LoginHandler(this);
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
		view.getButton(2131361920).setOnClickListener(this);
		view.getButton(2131361821).setOnClickListener(this);
		view.getTextView(2131361923).setOnClickListener(this);
		view.getView(2131361809).setOnClickListener(this);
		view.getView(2131361921).setOnClickListener(this);
	}

	@Override
	public void update(T obj) {
		if(Var.isAutoLogin){
			view.getImageView(2131361922).setImageResource(2130837534);
		}else{
			view.getImageView(2131361922).setImageResource(2130837533);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131361809:
			((LoginActivity) context).finish();
			break;
		case 2131361821:
			if(view.getEditText(2131361867).getText().toString().trim().equals("")){
				Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
			}else if(view.getEditText(2131361917).getText().toString().trim().equals("")){
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			}else{
				NetXUtils
				.login(context, handler, view.getEditText(2131361867)
								.getText().toString(), XUtils.MD5(view
								.getEditText(2131361917).getText()
								.toString()), Var.imei, "android");
				showProgress("正在登陆...");
			}
			break;
		case 2131361920:
			((LoginActivity) context).setCurrentItem(1);
			break;
		case 2131361923:
			((LoginActivity) context).setCurrentItem(2);
			break;
		case 2131361921:
			Var.isAutoLogin = !Var.isAutoLogin;
			if(Var.isAutoLogin){
				view.getImageView(2131361922).setImageResource(2130837534);
			}else{
				view.getImageView(2131361922).setImageResource(2130837533);
			}
			break;
		default:
			break;
		}
	}

	private void showProgress(String msg) {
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
