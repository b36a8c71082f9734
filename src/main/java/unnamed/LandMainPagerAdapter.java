package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixlerix.market.adapter.MyAdapter;
import com.ixlerix.market.land.view.main.controllers.LandMainController;

/**
 * The landscape main screen's pages: game, movie, video, local video.
 */
public class LandMainPagerAdapter extends MyAdapter {

	@SuppressWarnings("unchecked")
	public LandMainPagerAdapter(LandMainController controller, FragmentManager fm) {
		super(fm, LandMainController.getFragments(controller));
	}
}
