/*
 * Describes the request for the next page of the movie list: getUrl supplies the address from
 * Const, and getResult turns the server's JSON reply into a list of MovieBean.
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
 * 首页电影（添加）：the next page of movie.php?action=getlist (NetXUtils).
 */
public class AddMovieListRequest extends BaseWebService {

	@Override
	public String getUrl() {
		return Const.getMovieListUrl();
	}

	/** The items (List<MovieBean>). */
	@Override
	public <T> T getResult(String json) {
		// The inner content is parsed with a built List<MovieBean> type, so the parser is given
		// the element class and not just List.
		return XUtils.getObjectFromJson(getContent(Var.app, json).getContent(),
				TypeToken.getParameterized(List.class, MovieBean.class).getType());
	}
}
