package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.bean.ResultBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

/**
 * 游戏列表（重置）：the first page of game.php?action=getlist (NetXUtils).
 */
public class GameListRequest extends BaseWebService {

	@Override
	public String getUrl() {
		// the first page: items 1 to 10
		return Const.getGameListUrl().replace("$previous$", "1").replace("$next$", "10");
	}

	/** The items (List<GameBean>); the reply's count becomes Var.GameTotal. */
	@Override
	public <T> T getResult(String json) {
		ResultBean result = getContent(Var.app, json);
		Var.GameTotal = result.getCount();
		return XUtils.getObjectFromJson(result.getContent(),
				TypeToken.getParameterized(List.class, GameBean.class).getType());
	}
}
