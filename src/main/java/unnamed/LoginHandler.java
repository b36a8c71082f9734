package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.database.DbManager;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.controllers.LoginController;
import com.ixlerix.market.view.userinfo.UserInfoActivity;

/**
 * Reply of the login: the user is signed in and remembered, and the login screen closes, going
 * on to where the user was going ("goto": USERINFO the user info, ORDERS the orders; STORE is
 * the shop below); a refused login tells why.
 */
public class LoginHandler extends Handler {

	private final LoginController controller;

	public LoginHandler(LoginController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = LoginController.contextOf(controller);
		if (controller.progressDialog != null) {
			controller.progressDialog.dismiss();
		}
		if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		signIn(context, (UserBean) msg.obj,
				LoginController.viewOf(controller).getEditText(R.id.login_password).getText().toString());
		Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
		Activity activity = (Activity) context;
		Object to = activity.getIntent().getSerializableExtra("goto");
		if (to == Const.ACTIVITY_STATE.USERINFO) {
			activity.startActivity(new Intent(activity, UserInfoActivity.class));
		} else if (to == Const.ACTIVITY_STATE.ORDERS) {
			// the orders show once they are here; the login screen closes then
			NetXUtils.getOrderList(activity, new OrderListCallback(activity), Var.user.getToken());
			return;
		}
		activity.finish();
	}

	/**
	 * Makes user the signed-in user (Var.user, Var.isLonIn), saves the login and the settings
	 * and tells the menu (HEAD_CHANGE_ACTION).
	 */
	static void signIn(Context context, UserBean user, String password) {
		user.setPassword(XUtils.MD5(password));
		Var.user = user;
		Var.isLonIn = true;
		DbManager.saveUserInfo(context);
		DbManager.saveCustomConfig(context);
		context.sendBroadcast(new Intent(Const.HEAD_CHANGE_ACTION));
	}
}
