/*
 * Turns a goods-list reply into one centred text per commodity in the shop's grid, and serves as
 * the click listener of every such text. A failed reply only shows a toast and leaves the grid as
 * it was. Each successful reply clears the grid and the commodity-to-view map together before
 * refilling both, so they stay in step.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.global.bean.CommodityBean;
import com.ixlerix.market.global.bean.CommodityListBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.view.store.controllers.IxlerixStoreController;

/**
 * Reply of the shop's goods list: the grid gets one text a commodity (its kind); a tap selects
 * it, which shows its details and banners. The list's own banners show until then.
 */
public class StoreHandler extends Handler implements View.OnClickListener {

	private final IxlerixStoreController controller;

	/**
	 * @param unused always null
	 */
	public StoreHandler(IxlerixStoreController controller, Object unused) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Context context = IxlerixStoreController.getContext(controller);
		if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		CommodityListBean list = (CommodityListBean) msg.obj;
		IxlerixStoreController.setCommodityList(list);
		IxlerixStoreController.getGridLayout(controller).removeAllViews();
		IxlerixStoreController.getCommodityViews(controller).clear();
		// With no commodities the grid stays empty, but the banners still load and the controller
		// still updates.
		if (list.getCommodities() != null) {
			for (CommodityBean commodity : list.getCommodities()) {
				TextView text = new TextView(context);
				text.setText(commodity.getKind());
				text.setGravity(Gravity.CENTER);
				// The tag carries the commodity to onClick, which reads it back from the tapped
				// view.
				text.setTag(commodity);
				text.setOnClickListener(this);
				IxlerixStoreController.getGridLayout(controller).addView(text);
				IxlerixStoreController.getCommodityViews(controller).put(commodity, text);
			}
		}
		IxlerixStoreController.loadBanners(controller);
		controller.update(list);
	}

	@Override
	public void onClick(View v) {
		// Reads back the commodity tagged in handleMessage, then applies the selection and reloads
		// the banners.
		IxlerixStoreController.setSelectedCommodity(controller, (CommodityBean) v.getTag());
		IxlerixStoreController.applySelection(controller);
		IxlerixStoreController.loadBanners(controller);
	}
}
