/*
 * Starts the login activity from the game detail controller's context when the dialog button is
 * pressed; the dialog and the pressed button are not read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixlerix.market.view.gameinfo.controllers.GameInfoController;
import com.ixlerix.market.view.login.LoginActivity;

/**
 * "登录" in the game detail's "log in to rate" dialog: opens the login screen.
 */
public class LoginClickListener implements DialogInterface.OnClickListener {

	private final GameInfoController controller;

	public LoginClickListener(GameInfoController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(GameInfoController.getContext(controller), LoginActivity.class);
		// SINGLE_TOP keeps a login screen that is already on top from being stacked a second time.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		GameInfoController.getContext(controller).startActivity(intent);
	}
}
