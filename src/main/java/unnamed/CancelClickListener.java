package unnamed;

import android.content.DialogInterface;

import com.ixlerix.market.view.gameinfo.controllers.GameInfoController;

/**
 * "取消" in the game detail's "log in to rate" dialog: closes the dialog.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

	public CancelClickListener(GameInfoController controller) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
