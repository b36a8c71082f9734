/*
 * Gives BaseWebService the version-check address from Const and returns the reply's content as it
 * comes, with no JSON mapping.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * APP升级 (version.php?action=getversion) (NetXUtils).
 */
public class CheckUpdateRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getUpdateUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		// The unchecked cast leaves any type mismatch to surface at the caller.
		return (T) getContent(Var.app, json).getContent();
	}
}
