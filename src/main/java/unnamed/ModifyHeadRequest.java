/*
 * Describes the avatar change web call for NetXUtils, with its URL from Const and its reply parsed
 * into a UserModifyBean.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.UserModifyBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.lang.reflect.Type;

/**
 * 修改头像 (user.php?action=modifyhead) (NetXUtils).
 */
public class ModifyHeadRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getModifyHeadUrl();
	}

	/** The UserModifyBean of the reply. */
	@Override
	public <T> T getResult(String json) {
		// Gson fills the bean from the content string only; the envelope that getContent strips is
		// not part of the result.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(), (Type) UserModifyBean.class);
	}
}
