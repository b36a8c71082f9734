/*
 * Describes the password change web call; unlike the other change calls, it parses nothing and
 * returns the reply's content as is.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 修改密码 (user.php?action=modifypwd) (NetXUtils).
 */
public class ModifyPwdRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getModifyPwdUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		// The unchecked cast hands back the content unchanged.
		return (T) getContent(Var.app, json).getContent();
	}
}
