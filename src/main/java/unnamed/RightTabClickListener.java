package unnamed;

import android.view.View;

import com.ixlerix.market.land.view.game.controllers.LandGameListController;

/**
 * The right half's menu entry of the landscape game list: asks for the list again.
 */
public class RightTabClickListener implements View.OnClickListener {

	private final LandGameListController controller;

	public RightTabClickListener(LandGameListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onRefresh();
	}
}
