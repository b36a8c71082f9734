/*
 * Describes the order details web call: Const supplies the URL, and the reply's content JSON is
 * parsed into one OrdersBean.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.lang.reflect.Type;

/**
 * 订单详情 (goods.php?action=getorder) (NetXUtils).
 */
public class OrderInfoRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getOrderInfoUrl();
	}

	/** The OrdersBean of the reply. */
	@Override
	public <T> T getResult(String json) {
		// The unchecked T must be an OrdersBean at the caller, or its assignment throws a
		// ClassCastException.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(), (Type) OrdersBean.class);
	}
}
