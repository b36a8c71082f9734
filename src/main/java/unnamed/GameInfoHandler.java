package unnamed;

import com.ixlerix.market.land.view.gameinfo.controllers.LandGameInfoController;

/**
 * Reply of a game rating sent from the landscape game detail: as GameInfoHandler2.
 */
public class GameInfoHandler extends GameInfoHandler2 {

	public GameInfoHandler(LandGameInfoController controller) {
		super(LandGameInfoController.contextOf(controller));
	}
}
