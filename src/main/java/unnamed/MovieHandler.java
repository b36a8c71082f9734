package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixlerix.market.R;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.land.view.movie.controllers.LandMovieListController;
import com.ixlerix.market.view.list.controllers.MovieListController;

/**
 * Replies of the movie list (movie.php?action=getlist), for the portrait list and for the
 * landscape one: the first page replaces Var.movieList, a later one is appended, and the list is
 * kept in the file cache ("movielist").
 */
public class MovieHandler extends Handler {

	private final MovieListController controller;
	private final LandMovieListController landController;

	/**
	 * @param unused always null
	 */
	public MovieHandler(MovieListController controller, Object unused) {
		this.controller = controller;
		this.landController = null;
	}

	/**
	 * @param unused always null
	 */
	public MovieHandler(LandMovieListController controller, Object unused) {
		this.controller = null;
		this.landController = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (controller != null) {
			View root = controller.getView();
			ListReply.apply(root.getContext(), msg, Var.movieList, Const.REQUEST_MOVIELIST, "movielist",
					(LoadListView) root.findViewById(R.id.common_content), root.findViewById(R.id.common_emptyview));
			controller.update(null);
		} else {
			ListReply.apply(LandMovieListController.contextOf(landController), msg, Var.movieList,
					Const.REQUEST_MOVIELIST, "movielist", LandMovieListController.listViewOf(landController), null);
			landController.update(null);
		}
	}
}
