package unnamed;

import android.widget.ImageView;

import com.ixlerix.market.global.bean.ImageBean;
import com.ixlerix.market.view.store.controllers.IxlerixStoreController;

/**
 * Loads one banner image of the selected commodity into its view of the flipper.
 */
public class BannerImageLoader extends CommodityImageLoader {

	public BannerImageLoader(IxlerixStoreController controller, ImageBean image, ImageView imageView) {
		super(controller, image, imageView);
	}
}
