package unnamed;

import android.widget.ImageView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.bean.ImageBean;
import com.ixlerix.market.global.net.image.IxleRixImageLoader;
import com.ixlerix.market.view.store.controllers.IxlerixStoreController;

/**
 * Loads one of the shop's banner images (of the goods list) into its view of the flipper.
 */
public class CommodityImageLoader implements Runnable {

	private final ImageBean image;
	private final ImageView imageView;

	public CommodityImageLoader(IxlerixStoreController controller, ImageBean image, ImageView imageView) {
		this.image = image;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		IxleRixImageLoader.getInstance().setNetImage(image.getUrl(), imageView, R.drawable.default_goods,
				R.drawable.default_goods);
	}
}
