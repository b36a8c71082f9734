package unnamed;

import android.view.View;

import com.ixlerix.market.land.view.movie.controllers.LandMovieListController;

/**
 * The landscape movie list's "more" prompt: asks for the next page.
 */
public class MovieMoreClickListener implements View.OnClickListener {

	private final LandMovieListController controller;

	public MovieMoreClickListener(LandMovieListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.onLoad();
	}
}
