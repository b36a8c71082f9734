/*
 * Hands game list replies to ListReply for the shared Var.gameList and its cache, then refreshes
 * the landscape adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.game.controllers.LandGameListController;

/**
 * Replies of the game list for the landscape list: as GameListHandler.
 */
public class LandGameListHandler extends Handler {

	private final LandGameListController controller;

	public LandGameListHandler(LandGameListController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// Passing no empty view skips the visibility toggle; the cache folder is the one
		// GameListHandler also writes.
		ListReply.apply(LandGameListController.contextOf(controller), msg, Var.gameList, Const.REQUEST_GAMELIST,
				"gamelist", LandGameListController.listViewOf(controller), null);
		// ListReply notifies no adapter, so this call makes the rows show the changed list.
		LandGameListController.adapterOf(controller).notifyDataSetChanged();
	}
}
