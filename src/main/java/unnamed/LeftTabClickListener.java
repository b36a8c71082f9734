package unnamed;

import android.view.View;

import com.ixlerix.market.land.view.game.controllers.LandGameListController;

/**
 * The left half's menu entry of the landscape game list: asks for the list again.
 */
public class LeftTabClickListener implements View.OnClickListener {

	private final LandGameListController controller;

	public LeftTabClickListener(LandGameListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onRefresh();
	}
}
