package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ixlerix.market.R;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.list.controllers.VideoListController;

/**
 * Replies of the video list (video.php?action=getlist): the first page replaces Var.videoList, a
 * later one is appended, and the list is kept in the file cache ("videolist").
 */
public class VideoDataHandler extends Handler {

	private final VideoListController controller;

	/**
	 * @param unused always null
	 */
	public VideoDataHandler(VideoListController controller, Object unused) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		ListReply.apply(VideoListController.getContext(controller), msg, Var.videoList, Const.REQUEST_VIDEOLIST,
				"videolist", VideoListController.getBaseView(controller).getLoadListView(R.id.video_list_load),
				VideoListController.getBaseView(controller).getView(R.id.video_list_empty));
		VideoListController.getAdapter(controller).notifyDataSetChanged();
	}
}
