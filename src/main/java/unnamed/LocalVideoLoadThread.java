package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.ixlerix.market.view.list.controllers.LocalVideoListController;

import java.util.List;

/**
 * Scans the device's videos off the main thread and hands the list to the controller's handler
 * (message what LOAD) on the main thread, where the controller is complete (it starts this thread
 * while it is still being built, before its handler is set).
 */
public class LocalVideoLoadThread extends Thread {

	public static final int LOAD = 0;
	public static final int REFRESH = 1;

	private final LocalVideoListController controller;
	private final int what;

	public LocalVideoLoadThread(LocalVideoListController controller) {
		this(controller, LOAD);
	}

	protected LocalVideoLoadThread(LocalVideoListController controller, int what) {
		this.controller = controller;
		this.what = what;
	}

	/** The videos found. */
	protected List scan() {
		return LocalVideoListController.loadLocalVideos(controller);
	}

	/** The handler that gets the list; read on the main thread. */
	protected Handler target() {
		return controller.handler;
	}

	@Override
	public void run() {
		final List videos = scan();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target().obtainMessage(what, videos).sendToTarget();
			}
		});
	}
}
