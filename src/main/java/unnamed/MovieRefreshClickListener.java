package unnamed;

import android.view.View;

import com.ixlerix.market.land.view.movie.controllers.LandMovieListController;

/**
 * The landscape movie list's "refresh" prompt: asks for the first page again.
 */
public class MovieRefreshClickListener implements View.OnClickListener {

	private final LandMovieListController controller;

	public MovieRefreshClickListener(LandMovieListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onRefresh();
	}
}
