/*
 * Describes the order list web call for NetXUtils, with its URL from Const and its reply content
 * parsed into a list of OrdersBean.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

/**
 * 订单列表 (goods.php?action=getorders) (NetXUtils).
 */
public class OrderListRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getOrderListUrl();
	}

	/** The items (List<OrdersBean>). */
	@Override
	public <T> T getResult(String json) {
		// TypeToken.getParameterized builds List<OrdersBean> at run time, so Gson creates
		// OrdersBean elements rather than generic maps.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(),
				TypeToken.getParameterized(List.class, OrdersBean.class).getType());
	}
}
