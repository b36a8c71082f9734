package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.base.BaseWebService;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.bean.ResultBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;

import java.util.List;

/**
 * 查询电影：the first page of movie.php?action=search (NetXUtils).
 */
public class SearchMovieRequest extends BaseWebService {

	@Override
	public String getUrl() {
		// the first page: items 1 to 10
		return Const.getSearchMovieUrl().replace("$previous$", "1").replace("$next$", "10");
	}

	/** The items (List<MovieBean>); the reply's count becomes Var.SearchMovieTotal. */
	@Override
	public <T> T getResult(String json) {
		ResultBean result = getContent(Var.app, json);
		Var.SearchMovieTotal = result.getCount();
		return XUtils.getObjectFromJson(result.getContent(),
				TypeToken.getParameterized(List.class, MovieBean.class).getType());
	}
}
