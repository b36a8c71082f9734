package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.video.controllers.LandVideoListController;

/**
 * Replies of the video list for the landscape list: as VideoDataHandler; the empty prompt (one in
 * each half of the screen) shows while the list is empty.
 */
public class VideoHandler extends Handler {

	private final LandVideoListController controller;

	/**
	 * @param unused always null
	 */
	public VideoHandler(LandVideoListController controller, Object unused) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		ListReply.apply(LandVideoListController.contextOf(controller), msg, Var.videoList, Const.REQUEST_VIDEOLIST,
				"videolist", LandVideoListController.listViewOf(controller), null);
		LandVideoListController.adapterOf(controller).notifyDataSetChanged();
		int empty = Var.videoList.isEmpty() ? View.VISIBLE : View.GONE;
		LandVideoListController.viewOf(controller).getView(R.id.land_video_prompt).setVisibility(empty);
		LandVideoListController.viewOf(controller).getView(R.id.land_video_prompt2).setVisibility(empty);
	}
}
