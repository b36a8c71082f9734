package unnamed;

import android.view.View;

import com.ixlerix.market.view.list.controllers.MovieListController;

/**
 * A tap on the movie list's empty view asks for the list again.
 */
public class MovieRetryClickListener implements View.OnClickListener {

	private final MovieListController controller;

	public MovieRetryClickListener(MovieListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onRefresh();
	}
}
