package unnamed;

import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;

/**
 * 视频下载+1 (video.php?action=download) (NetXUtils).
 */
public class VideoDownloadCallbackRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getVideoDownloadCallbackUrl();
	}

	/** The server's message. */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResult(String json) {
		return (T) getContent(Var.app, json).getContent();
	}
}
