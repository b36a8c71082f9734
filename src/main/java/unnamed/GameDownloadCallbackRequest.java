/*
 * Gives BaseWebService the address that counts a game download and returns the reply's content
 * unparsed, under an unchecked cast to the caller's type.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 游戏下载+1 (game.php?action=download) (NetXUtils).
 */
public class GameDownloadCallbackRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getGameDownloadCallbackUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		return (T) getContent(Var.app, json).getContent();
	}
}
