/*
 * Gives BaseWebService the coupon query's address from Const and reads its reply: getContent
 * unwraps the JSON with Var.app, and the content is mapped onto a CouponBean.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.CouponBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.lang.reflect.Type;

/**
 * 优惠券查询 (goods.php?action=querycoupon) (NetXUtils).
 */
public class CheckCouponRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getCouponUrl();
	}

	/** The CouponBean of the reply. */
	@Override
	public <T> T getResult(String json) {
		// The Type cast fixes which getObjectFromJson parameter receives the class.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(), (Type) CouponBean.class);
	}
}
