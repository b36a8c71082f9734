package unnamed;

import com.ixlerix.market.land.view.localvideo.controllers.LandLocalVideoListController;

/**
 * Scans the device's videos again for a pull to refresh of the landscape list (message what
 * REFRESH).
 */
public class RefreshVideosThread extends LoadVideosThread {

	public RefreshVideosThread(LandLocalVideoListController controller) {
		super(controller, REFRESH);
	}
}
