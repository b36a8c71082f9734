/*
 * Gives BaseWebService the logout address from Const; the reply's content is returned unparsed,
 * cast to whatever type the caller expects.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 退出登录 (user.php?action=logout) (NetXUtils).
 */
public class ExitRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getLogoutUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		return (T) getContent(Var.app, json).getContent();
	}
}
