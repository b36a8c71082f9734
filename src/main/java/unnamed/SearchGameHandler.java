package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ixlerix.market.R;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.search.controllers.SearchGameController;

/**
 * Pull-to-refresh and load-more replies of the game search results: the first page replaces
 * Var.searchGameList, a later one is appended.
 */
public class SearchGameHandler extends Handler {

	private final SearchGameController controller;

	public SearchGameHandler(SearchGameController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		ListReply.apply(SearchGameController.contextOf(controller), msg, Var.searchGameList, Const.REQUEST_SEARCHGAME,
				null, SearchGameController.viewOf(controller).getLoadListView(R.id.game_listview), null);
		SearchGameController.adapterOf(controller).notifyDataSetChanged();
	}
}
