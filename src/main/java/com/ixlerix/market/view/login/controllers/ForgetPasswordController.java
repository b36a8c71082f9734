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
		view.getView(2131361809).setOnClickListener(this);
		view.getView(2131361919).setOnClickListener(this);
		view.getView(2131361821).setOnClickListener(this);
		
		if (Var.isAuthEnable()) {
			view.getButton(2131361919).setText("获取验证码");
			view.getButton(2131361919)
					.setTextColor(context.getResources().getColor(2131099663));
		} else {
			view.getButton(2131361919).setText("再次获取（"+Var.lastTime+"）");
			view.getButton(2131361919)
					.setTextColor(context.getResources().getColor(2131099665));
		}
	}

	@Override
	public void update(T obj) {
		if (Var.isAuthEnable()) {
			view.getButton(2131361919).setText("获取验证码");
			view.getButton(2131361919)
					.setTextColor(context.getResources().getColor(2131099663));
		} else {
			view.getButton(2131361919).setText("再次获取（"+Var.lastTime+"）");
			view.getButton(2131361919)
					.setTextColor(context.getResources().getColor(2131099665));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131361809:
			((LoginActivity) context).setCurrentItem(0);
			break;
		case 2131361919:
			if (Var.isAuthEnable()
					&& view.getEditText(2131361867).getText().length() > 0) {
				NetXUtils.getAuth(context,handler,view.getEditText(2131361867)
						.getText().toString());
				Var.setAuthEnable(false);
				handler.post(new AuthCountdownTask(this));
			}
			break;
		case 2131361821: {
			NetXUtils.resetPwd(context, handler,
					view.getEditText(2131361918).getText().toString(),
					view.getEditText(2131361917).getText().toString());
		}
			break;
		default:
			break;
		}
	}
	

}
