package unnamed;

import android.content.DialogInterface;

import com.ixlerix.market.view.pay.controllers.OrderingController;

/**
 * "是" to "fill in the place automatically?" on the order form: starts locating.
 */
public class AutoLocationYesListener implements DialogInterface.OnClickListener {

	private final OrderingController controller;

	public AutoLocationYesListener(OrderingController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		controller.getLocation();
	}
}
