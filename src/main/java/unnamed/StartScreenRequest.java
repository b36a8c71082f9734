/*
 * Supplies the start-screen ads URL as Const builds it, with no page range, and returns the parsed
 * reply's content.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 欢迎页 (ads.php?action=getAds, site 5) (NetXUtils).
 */
public class StartScreenRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getStartUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		// Unchecked cast to whatever T the caller expects.
		return (T) getContent(Var.app, json).getContent();
	}
}
