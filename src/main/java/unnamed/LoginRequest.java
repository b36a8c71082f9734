/*
 * Describes the login web call for NetXUtils: Const supplies the URL, and the reply's content JSON
 * becomes a UserBean.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.lang.reflect.Type;

/**
 * 登录 (user.php?action=login): the signed-in user (NetXUtils).
 */
public class LoginRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getLoginUrl();
	}

	/** The UserBean of the reply. */
	@Override
	public <T> T getResult(String json) {
		// Only the content string of the ResultBean that getContent unwraps is parsed; the cast to
		// T is unchecked.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(), (Type) UserBean.class);
	}
}
