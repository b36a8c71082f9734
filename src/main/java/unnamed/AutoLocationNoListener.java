package unnamed;

import android.content.DialogInterface;

import com.ixlerix.market.view.pay.controllers.OrderingController;

/**
 * "否" to "fill in the place automatically?" on the order form: the user types it.
 */
public class AutoLocationNoListener implements DialogInterface.OnClickListener {

	public AutoLocationNoListener(OrderingController controller) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
