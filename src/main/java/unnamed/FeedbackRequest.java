/*
 * Gives BaseWebService the feedback submission address from Const and returns the reply's content
 * unparsed, under an unchecked cast to the caller's type.
 */
package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 用户反馈 (feedback.php?action=feedback) (NetXUtils).
 */
public class FeedbackRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getFeedbackUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		return (T) getContent(Var.app, json).getContent();
	}
}
