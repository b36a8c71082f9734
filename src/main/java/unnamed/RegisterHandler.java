package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.controllers.RegisterController;

/**
 * Replies of the register page: the SMS code was sent or not (a refusal makes the code button
 * usable again); a new account is signed in and the login screen closes.
 */
public class RegisterHandler extends Handler {

	private final RegisterController controller;

	public RegisterHandler(RegisterController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = RegisterController.contextOf(controller);
		if (msg.arg1 == Const.REQUEST_AUTH) {
			authReply(context, msg);
		} else if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		} else {
			LoginHandler.signIn(context, (UserBean) msg.obj,
					RegisterController.viewOf(controller).getEditText(R.id.login_password).getText().toString());
			Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
			((Activity) context).finish();
		}
	}

	/** Reply of sms.php?action=auth. */
	static void authReply(Context context, Message msg) {
		if (msg.arg2 == Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
		} else {
			Var.lastTime = 0;
			Var.setAuthEnable(true);
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
	}
}
