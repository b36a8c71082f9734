/*
 * Describes the nickname change web call: the URL comes from Const, and the reply content becomes
 * a UserModifyBean.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.UserModifyBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.lang.reflect.Type;

/**
 * 修改昵称 (user.php?action=modifynickname) (NetXUtils).
 */
public class ModifyNicknameRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getModifyNicknameUrl();
	}

	/** The UserModifyBean of the reply. */
	@Override
	public <T> T getResult(String json) {
		// The generic result is not checked here, so callers must assign it to a UserModifyBean or
		// get a ClassCastException.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(), (Type) UserModifyBean.class);
	}
}
