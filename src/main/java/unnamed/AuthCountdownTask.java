package unnamed;

import android.os.Handler;

import com.ixlerix.market.global.interfaces.IController;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.login.controllers.ForgetPasswordController;

/**
 * The wait before another SMS code may be asked for: posted once when a code is asked for, it
 * counts Var.lastTime down from 60 once a second, redrawing the page's code button, until the
 * button is usable again.
 */
public class AuthCountdownTask implements Runnable {

	private static final int SECONDS = 60;

	private final IController<?> controller;
	private final Handler handler;
	private boolean started;

	public AuthCountdownTask(ForgetPasswordController controller) {
		this(controller, controller.handler);
	}

	protected AuthCountdownTask(IController<?> controller, Handler handler) {
		this.controller = controller;
		this.handler = handler;
	}

	@Override
	public void run() {
		// a refused code has made the button usable already (RegisterHandler.authReply)
		if (!Var.isAuthEnable()) {
			if (!started) {
				started = true;
				Var.lastTime = SECONDS;
			} else {
				Var.lastTime--;
			}
			if (Var.lastTime <= 0) {
				Var.setAuthEnable(true);
			} else {
				handler.postDelayed(this, 1000);
			}
		}
		controller.update(null);
	}
}
