package com.ixlerix.market.global.net.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.ixlerix.market.global.variables.Var;

/**
 * Loads network images into ImageViews through Volley (Var.httpQueue, whose disk cache keeps the
 * answers); the bitmaps are not kept in memory.
 */
public class IxleRixImageLoader {

	private static IxleRixImageLoader instance;

	private ImageLoader imageLoader;

	protected IxleRixImageLoader(ImageLoader.ImageCache cache) {
		imageLoader = new ImageLoader(Var.httpQueue, cache);
	}

	public static IxleRixImageLoader getInstance() {
		if (instance == null) {
			instance = new IxleRixImageLoader(new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return null;
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
				}
			});
		}
		return instance;
	}

	/**
	 * Shows defaultRes while loading and errorRes when the image cannot be had (no url included).
	 * The view's tag names the picture (the rows' thumbnails hand it to BigImageActivity).
	 */
	public void setNetImage(String url, ImageView imageView, int defaultRes, int errorRes) {
		imageView.setTag(url);
		if (url == null || url.length() == 0) {
			imageView.setImageResource(errorRes);
			return;
		}
		imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultRes, errorRes));
	}
}
