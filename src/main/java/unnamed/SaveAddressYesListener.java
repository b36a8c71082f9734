package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.pay.controllers.OrderingController;

/**
 * "确认" to "save the delivery details to my profile?": the name, phone and address become the
 * user's contact (sent to the server), then the order is made.
 */
public class SaveAddressYesListener implements DialogInterface.OnClickListener {

	private final OrderingController controller;

	public SaveAddressYesListener(OrderingController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Var.user.setName(OrderingController.nameInputOf(controller).getText().toString());
		Var.user.setPhone(OrderingController.phoneInputOf(controller).getText().toString());
		Var.user.setAddr(OrderingController.addressInputOf(controller).getText().toString());
		NetXUtils.modifyContact(OrderingController.contextOf(controller), new Handler(), Var.user.getName(),
				Var.user.getPhone(), Var.user.getAddr(), Var.user.getToken());
		OrderingController.doSubmit(controller);
	}
}
