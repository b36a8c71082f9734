/*
 * Gives BaseWebService the order-state address from Const and maps the unwrapped reply content
 * onto an OrdersBean, the same shape the payment confirmation returns.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.lang.reflect.Type;

/**
 * 确认订单状态 (goods.php?action=getorderstate): the order (NetXUtils).
 */
public class ConfirmOrderStateRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getConfirmOrderStatetUrl();
	}

	/** The OrdersBean of the reply. */
	@Override
	public <T> T getResult(String json) {
		// The Type cast fixes which getObjectFromJson parameter receives the class.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(), (Type) OrdersBean.class);
	}
}
