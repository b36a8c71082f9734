package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.list.controllers.GameListController;

/**
 * Replies of the game list (game.php?action=getlist): the first page replaces Var.gameList, a
 * later one is appended, and the list is kept in the file cache ("gamelist").
 */
public class GameListHandler extends Handler {

	private final GameListController controller;

	public GameListHandler(GameListController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		View root = controller.getView();
		ListReply.apply(root.getContext(), msg, Var.gameList, Const.REQUEST_GAMELIST, "gamelist",
				root.findViewById(R.id.common_content), root.findViewById(R.id.common_emptyview));
		controller.update(Var.gameList);
	}
}
