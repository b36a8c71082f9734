package unnamed;

import android.os.Handler;

import com.ixlerix.market.land.view.localvideo.controllers.LandLocalVideoListController;

import java.util.List;

/**
 * As LocalVideoLoadThread, for the landscape list (its handler field is set only after the
 * controller starts this thread).
 */
public class LoadVideosThread extends LocalVideoLoadThread {

	private final LandLocalVideoListController controller;

	public LoadVideosThread(LandLocalVideoListController controller) {
		this(controller, LOAD);
	}

	protected LoadVideosThread(LandLocalVideoListController controller, int what) {
		super(null, what);
		this.controller = controller;
	}

	@Override
	protected List scan() {
		return LandLocalVideoListController.loadLocalVideos(controller);
	}

	@Override
	protected Handler target() {
		return controller.handler;
	}
}
