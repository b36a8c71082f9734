package unnamed;

import com.ixlerix.market.view.login.controllers.RegisterController;

/**
 * The register page's wait before another SMS code may be asked for (as AuthCountdownTask).
 */
public class RegisterCountdownTask extends AuthCountdownTask {

	public RegisterCountdownTask(RegisterController controller) {
		super(controller, controller.handler);
	}
}
