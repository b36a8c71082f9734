/*
 * Gives BaseWebService the goods list address from Const and maps the unwrapped reply content onto
 * a single CommodityListBean rather than a list.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.CommodityListBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.lang.reflect.Type;

/**
 * 商品列表 (goods.php?action=getgoods) (NetXUtils).
 */
public class GoodsListUrlRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getGoodsListUrl();
	}

	/** The CommodityListBean of the reply. */
	@Override
	public <T> T getResult(String json) {
		// The Type cast fixes which getObjectFromJson parameter receives the class.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(), (Type) CommodityListBean.class);
	}
}
