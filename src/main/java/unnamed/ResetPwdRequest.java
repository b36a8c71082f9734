/*
 * Supplies the reset-password URL as Const builds it, filling in no page range, and returns the
 * parsed reply's content.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 重置密码 (user.php?action=resetpwd) (NetXUtils).
 */
public class ResetPwdRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getResetPwdUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		// Unchecked cast: the caller's T must match the content's type.
		return (T) getContent(Var.app, json).getContent();
	}
}
