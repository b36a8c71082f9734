package unnamed;

import com.ixlerix.market.land.view.main.controllers.LandMainController;

/**
 * Fades the landscape main screen's tip out (LandMainController.setTip posts it 2 s after showing
 * the tip).
 */
public class HideTipTask implements Runnable {

	@Override
	public void run() {
		LandMainController.getTipView().startAnimation(LandMainController.getFadeOut());
	}
}
