/*
 * Lets the user change the password. The user types a new password and a confirmation, OK checks
 * them and calls NetXUtils.modifyPwd with the current token, and handler reports the reply with a
 * toast. Back and outside touches cannot cancel it, so only the cancel button or a successful
 * reply closes it. Both entries are also written as "pwd=...&" strings into the shared
 * WebParams.USERINFO_setPwd fields.
 */
package com.ixlerix.market.view.userinfo.controllers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.constant.Finals;
import com.ixlerix.market.global.constant.WebParams;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;

public class RePassWordDialog extends Dialog{
	
	
	
	public RePassWordDialog(Context context) {
		super(context);
	}
	private EditText repeatPasswordInput;
	/**
	 * On success it shows a toast and closes. On failure it shows a toast and stays open for
	 * another try.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg2 == Const.REQUEST_STATE_SUCCEED ? Finals.USERINFO_MODIFY_PASSWORD_SUCCESS : Finals.USERINFO_MODIFY_PASSWORD_FAILURE) {
				case Finals.USERINFO_MODIFY_PASSWORD_SUCCESS:
					Toast.makeText(getContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
					dismiss();
					break;
				case Finals.USERINFO_MODIFY_PASSWORD_FAILURE:
					Toast.makeText(getContext(), "密码修改失败，请重试", Toast.LENGTH_SHORT).show();
					
					break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Blocks back-press and outside-touch dismissal, so the user cannot leave while a failure
		// toast invites another try.
		setCancelable(false);
		setContentView(R.layout.dialog_repeatpassword);
		// Kept in a field because the OK listener reads it through getRepeatPasswordInput. It is
		// null before onCreate runs.
		repeatPasswordInput = (EditText)findViewById(R.id.repeatPasswordInput);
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
				// The two entries, as the request's pwd parameter. If the outer check fails, the
				// original-password message is shown; if the inner one fails, the mismatch message
				// is shown. The request is sent only when both pass.
				WebParams.USERINFO_setPwd.newPassword = "pwd=" + ((EditText) findViewById(R.id.newPasswordInput)).getText() + "&";
				WebParams.USERINFO_setPwd.repeatPassword = "pwd=" + getRepeatPasswordInput().getText() + "&";
				// substring(4, length-1) strips the four-character "pwd=" prefix and the trailing
				// "&". For example, typing abc gives "pwd=abc&", and the substring yields "abc"
				// for comparison.
				if(getRepeatPasswordInput().getText().toString().equals(WebParams.USERINFO_setPwd.repeatPassword.substring(4, WebParams.USERINFO_setPwd.repeatPassword.length()-1)))
					if(WebParams.USERINFO_setPwd.newPassword.substring(4, WebParams.USERINFO_setPwd.newPassword.length()-1).equals(WebParams.USERINFO_setPwd.repeatPassword.substring(4, WebParams.USERINFO_setPwd.repeatPassword.length()-1))){
						// Only the confirmation text is sent, and the inner check has just made it
						// equal to the new password.
						NetXUtils.modifyPwd(getContext(), handler, getRepeatPasswordInput().getText().toString(), Var.user.getToken());
					}else
						Toast.makeText(getContext(), "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getContext(), "原密码输入错误", Toast.LENGTH_SHORT).show();
			}
		});
	}


	public EditText getRepeatPasswordInput() {
		return repeatPasswordInput;
	}
}
