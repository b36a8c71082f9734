package unnamed;

import android.view.View;

import com.ixlerix.market.view.list.controllers.GameListController;

/**
 * A tap on the game list's empty view asks for the list again.
 */
public class GameRetryClickListener implements View.OnClickListener {

	private final GameListController controller;

	public GameRetryClickListener(GameListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onRefresh();
	}
}
