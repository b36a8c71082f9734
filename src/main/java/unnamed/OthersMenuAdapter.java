/*
 * Lists the controller's menu strings in a list view with one inflated menu_item row each; each
 * item is its string and each id is its position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.view.main.controllers.OthersController;

/**
 * The sliding menu's entries (R.array.menu_items): one row a label; getItem is the label, which
 * OthersController dispatches on.
 */
public class OthersMenuAdapter extends BaseAdapter {

	private final OthersController controller;

	public OthersMenuAdapter(OthersController controller) {
		this.controller = controller;
	}

	@Override
	public int getCount() {
		// The count is read from the controller on every call, so the list follows whatever array
		// it returns.
		return OthersController.menuItemsOf(controller).length;
	}

	@Override
	public String getItem(int position) {
		return OthersController.menuItemsOf(controller)[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled; false takes layout params from the
			// parent without attaching, and menu_item's root must be a TextView for the cast
			// below.
			convertView = LayoutInflater.from(OthersController.contextOf(controller))
					.inflate(R.layout.menu_item, parent, false);
		}
		((TextView) convertView).setText(getItem(position));
		return convertView;
	}
}
