/*
 * Describes the request for an SMS code: getUrl supplies the address, and getResult hands back the
 * reply's inner content unparsed.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 获取验证码 (sms.php?action=auth) (NetXUtils).
 */
public class AuthRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getAuthUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		// Unchecked cast: the caller's expected type must match the content's own type.
		return (T) getContent(Var.app, json).getContent();
	}
}
