package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 游戏评分 (game.php?action=comment) (NetXUtils).
 */
public class SubmitGameRateRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getGameRateUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		return (T) getContent(Var.app, json).getContent();
	}
}
