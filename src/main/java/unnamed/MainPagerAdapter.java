package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.view.main.controllers.MainController;

/**
 * The main screen's pages: game, movie, video, local video.
 */
public class MainPagerAdapter extends MyAdapter {

	@SuppressWarnings("unchecked")
	public MainPagerAdapter(MainController controller, FragmentManager fm) {
		super(fm, MainController.fragmentsOf(controller));
	}
}
