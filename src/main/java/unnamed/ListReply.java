package unnamed;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.util.XUtils;

import java.util.List;

/**
 * What the list handlers do with a reply of a paged list request (NetXUtils.get*List / add*List,
 * search*): a first page replaces the items of the shared list, a later page is appended; a failed
 * reply leaves the list and shows the message. The list view's pull or load ends either way.
 */
public class ListReply {

	/**
	 * @param firstPage the request code of the list's first page
	 * @param cacheName the folder under Config.CACHE that keeps the list (one file an item, read
	 *                  back by Var.init), or null
	 * @param emptyView shown while the list is empty, or null
	 */
	@SuppressWarnings("unchecked")
	public static void apply(Context context, Message msg, List list, int firstPage, String cacheName,
			LoadListView listView, View emptyView) {
		if (msg.arg2 == Const.REQUEST_STATE_SUCCEED) {
			if (msg.arg1 == firstPage) {
				list.clear();
			}
			list.addAll((List) msg.obj);
			if (cacheName != null) {
				String folder = Config.CACHE + cacheName;
				XUtils.cleanCustomCache(folder);
				for (int i = 0; i < list.size(); i++) {
					XUtils.fileToSDCard(context, folder, String.valueOf(i), list.get(i));
				}
			}
		} else {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
		if (emptyView != null) {
			emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		}
		if (msg.arg1 == firstPage) {
			listView.refreshComplete();
		} else {
			listView.loadComplete();
		}
	}
}
