/*
 * Gives BaseWebService the cinema list address from Const and maps the reply's content onto a list
 * of MovieBean.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

/**
 * 院线信息 (movie.php?action=getcommon) (NetXUtils).
 */
public class CinemaListRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getCinemaListUrl();
	}

	/** The items (List<MovieBean>). */
	@Override
	public <T> T getResult(String json) {
		// A TypeToken for List<MovieBean> keeps the element type at runtime; with a raw List, Gson
		// would fill the list with maps instead of MovieBean items.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(),
				TypeToken.getParameterized(List.class, MovieBean.class).getType());
	}
}
