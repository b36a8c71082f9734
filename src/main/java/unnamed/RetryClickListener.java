package unnamed;

import android.view.View;

import com.ixlerix.market.view.list.controllers.VideoListController;

/**
 * A tap on the video list's empty view asks for the list again.
 */
public class RetryClickListener implements View.OnClickListener {

	private final VideoListController controller;

	public RetryClickListener(VideoListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onRefresh();
	}
}
