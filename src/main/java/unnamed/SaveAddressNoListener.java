package unnamed;

import android.content.DialogInterface;

import com.ixlerix.market.view.pay.controllers.OrderingController;

/**
 * "取消" to "save the delivery details to my profile?": the order is made without saving them.
 */
public class SaveAddressNoListener implements DialogInterface.OnClickListener {

	private final OrderingController controller;

	public SaveAddressNoListener(OrderingController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OrderingController.doSubmit(controller);
	}
}
