package unnamed;

import com.ixlerix.market.land.view.gameinfo.controllers.LandGameInfoController;

/**
 * Reply of a game rating sent from the landscape game detail: as GameRateHandler.
 */
public class GameInfoHandler extends GameRateHandler {

	public GameInfoHandler(LandGameInfoController controller) {
		super(LandGameInfoController.contextOf(controller));
	}
}
