package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.login.LoginActivity;
import com.ixlerix.market.view.login.controllers.ForgetPasswordController;

/**
 * Replies of the forgotten-password page: the SMS code (as on the register page); a new password
 * was set, and the login page is shown again.
 */
public class ForgetPasswordHandler extends Handler {

	private final ForgetPasswordController controller;

	public ForgetPasswordHandler(ForgetPasswordController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = ForgetPasswordController.contextOf(controller);
		if (msg.arg1 == Const.REQUEST_AUTH) {
			RegisterHandler.authReply(context, msg);
		} else if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "密码已重置，请登录", Toast.LENGTH_SHORT).show();
			((LoginActivity) context).setCurrentItem(0);
		}
	}
}
