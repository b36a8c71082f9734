/*
 * Describes the request for the next page of game search results: getUrl supplies the address from
 * Const, and getResult turns the JSON reply into a list of GameBean.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

/**
 * 查询游戏结果（添加）：the next page of game.php?action=search (NetXUtils).
 */
public class AddSearchGameRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getSearchGameUrl();
	}

	/** The items (List<GameBean>). */
	@Override
	public <T> T getResult(String json) {
		// The inner content is parsed with a built List<GameBean> type, so the parser is given the
		// element class and not just List.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(),
				TypeToken.getParameterized(List.class, GameBean.class).getType());
	}
}
