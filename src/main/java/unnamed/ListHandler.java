package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ixlerix.market.R;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.localvideo.controllers.LandLocalVideoListController;

import java.util.List;

/**
 * A scan of the device's videos finished for the landscape list: the list becomes
 * Var.localVideoList, the footer tells the count in both halves of the screen, a pull to refresh
 * ends.
 */
public class ListHandler extends Handler {

	private final LandLocalVideoListController controller;

	public ListHandler(LandLocalVideoListController controller) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Var.localVideoList.clear();
		Var.localVideoList.addAll((List) msg.obj);
		LandLocalVideoListController.getAdapter(controller).notifyDataSetChanged();
		String count = Var.localVideoList.isEmpty() ? "没有找到本地视频" : "共" + Var.localVideoList.size() + "个本地视频";
		LandLocalVideoListController.getLeftTextView(controller).setText(count);
		LandLocalVideoListController.getRightTextView(controller).setText(count);
		if (msg.what == LocalVideoLoadThread.REFRESH) {
			LandLocalVideoListController.getBaseView(controller).getLoadListView(R.id.localvideo_list).refreshComplete();
		}
	}
}
