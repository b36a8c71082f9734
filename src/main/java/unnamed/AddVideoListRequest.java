/*
 * Describes the request for the next page of the video list: getUrl supplies the address from
 * Const, and getResult turns the server's JSON reply into a list of VideoBean.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

/**
 * 首页视频（添加）：the next page of video.php?action=getlist (NetXUtils).
 */
public class AddVideoListRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getVideoListUrl();
	}

	/** The items (List<VideoBean>). */
	@Override
	public <T> T getResult(String json) {
		// The inner content is parsed with a built List<VideoBean> type, so the parser is given
		// the element class and not just List.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(),
				TypeToken.getParameterized(List.class, VideoBean.class).getType());
	}
}
