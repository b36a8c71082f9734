package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.search.controllers.SearchController;

import java.util.List;

/**
 * Results of a search submitted in the search box: the first page of games, videos or movies
 * becomes the shared search list that the result fragment shows; LOCAL_VIDEOS (from
 * LocalVideoSearchThread) shows the filtered local videos.
 */
public class SearchHandler extends Handler {

	/** what of the message that LocalVideoSearchThread sends */
	public static final int LOCAL_VIDEOS = 2;

	private final SearchController controller;

	public SearchHandler(SearchController controller) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == LOCAL_VIDEOS) {
			controller.localVideoFragment.setData(Var.searchLocalVideoList);
			return;
		}
		if (msg.arg2 != Const.REQUEST_STATE_SUCCEED) {
			Toast.makeText(SearchController.contextOf(controller), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (msg.arg1) {
		case Const.REQUEST_SEARCHGAME:
			replace(Var.searchGameList, (List<GameBean>) msg.obj);
			controller.gameFragment.setData(Var.searchGameList);
			break;
		case Const.REQUEST_SEARCHVIDEO:
			replace(Var.searchVideoList, (List<VideoBean>) msg.obj);
			controller.videoFragment.setData(Var.searchVideoList);
			break;
		case Const.REQUEST_SEARCHMOVIE:
			replace(Var.searchMovieList, (List<MovieBean>) msg.obj);
			controller.movieFragment.setData(Var.searchMovieList);
			break;
		default:
			break;
		}
	}

	private static <T> void replace(List<T> list, List<T> items) {
		list.clear();
		list.addAll(items);
	}
}
