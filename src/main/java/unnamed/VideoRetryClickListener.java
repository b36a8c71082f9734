package unnamed;

import android.view.View;

import com.ixlerix.market.land.view.video.controllers.LandVideoListController;

/**
 * A tap on the left half's empty prompt of the landscape video list asks for the list again.
 */
public class VideoRetryClickListener implements View.OnClickListener {

	private final LandVideoListController controller;

	public VideoRetryClickListener(LandVideoListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onRefresh();
	}
}
