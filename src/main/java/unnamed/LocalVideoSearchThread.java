package unnamed;

import com.ixlerix.market.view.search.controllers.SearchController;

/**
 * Filters the local videos by the search keyword off the main thread, then tells the search
 * handler (SearchHandler.LOCAL_VIDEOS).
 */
public class LocalVideoSearchThread extends Thread {

	private final SearchController controller;

	public LocalVideoSearchThread(SearchController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		SearchController.searchLocalVideosOf(controller);
		controller.handler.sendEmptyMessage(SearchHandler.LOCAL_VIDEOS);
	}
}
