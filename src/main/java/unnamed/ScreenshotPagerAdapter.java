/*
 * Hands the game detail controller and its prebuilt screenshot views to BasePagerAdapter, which
 * does all the paging; this class adds no behaviour.
 */
package unnamed;

import android.view.View;

import com.ixlerix.market.global.base.BasePagerAdapter;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.view.gameinfo.controllers.GameInfoController;

import java.util.List;

/**
 * The game detail's screenshots, one page an image.
 */
public class ScreenshotPagerAdapter extends BasePagerAdapter<GameBean> {

	public ScreenshotPagerAdapter(GameInfoController controller, List<View> views) {
		super(controller, views);
	}
}
