package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerix.market.view.main.controllers.OthersController;

/**
 * "com.ixlerix.market.head.change" (the user or the head picture changed): the menu shows the login state again.
 */
public class HeadChangeReceiver extends BroadcastReceiver {

	private final OthersController controller;

	public HeadChangeReceiver(OthersController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		controller.update(null);
	}
}
