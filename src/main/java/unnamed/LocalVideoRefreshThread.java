package unnamed;

import com.ixlerix.market.view.list.controllers.LocalVideoListController;

/**
 * Scans the device's videos again for a pull to refresh (message what REFRESH).
 */
public class LocalVideoRefreshThread extends LocalVideoLoadThread {

	public LocalVideoRefreshThread(LocalVideoListController controller) {
		super(controller, REFRESH);
	}
}
