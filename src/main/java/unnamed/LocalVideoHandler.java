package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.list.controllers.LocalVideoListController;

import java.util.List;

/**
 * A scan of the device's videos finished: the list becomes Var.localVideoList; the empty view
 * tells when there is none; a pull to refresh ends.
 */
public class LocalVideoHandler extends Handler {

	private final LocalVideoListController controller;

	public LocalVideoHandler(LocalVideoListController controller) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Var.localVideoList.clear();
		Var.localVideoList.addAll((List) msg.obj);
		controller.update(null);
		View root = controller.getView();
		TextView emptyView = root.findViewById(R.id.common_emptyview);
		emptyView.setText("没有找到本地视频");
		emptyView.setVisibility(Var.localVideoList.isEmpty() ? View.VISIBLE : View.GONE);
		if (msg.what == LocalVideoLoadThread.REFRESH) {
			((LoadListView) root.findViewById(R.id.common_content)).refreshComplete();
		}
	}
}
