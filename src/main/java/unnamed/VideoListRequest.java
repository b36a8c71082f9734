package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.ResultBean;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

/**
 * 首页视频：the first page of video.php?action=getlist (NetXUtils).
 */
public class VideoListRequest extends BaseWebService {

	@Override
	public String getUrl() {
		// the first page: items 1 to 10
		return Const.getVideoListUrl().replace("$previous$", "1").replace("$next$", "10");
	}

	/** The items (List<VideoBean>); the reply's count becomes Var.VideoTotal. */
	@Override
	public <T> T getResult(String json) {
		ResultBean result = getContent(Var.app, json);
		Var.VideoTotal = result.getCount();
		return XUtils.getObjectFromJson(result.getContent(),
				TypeToken.getParameterized(List.class, VideoBean.class).getType());
	}
}
