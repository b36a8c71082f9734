package com.ixlerix.market.global.net.image;

import com.ixlerix.market.cache.ImageCacheForMe;

/**
 * IxleRixImageLoader that also keeps the bitmaps in memory (cache.ImageCacheForMe), for lists
 * that show the same icons again and again.
 */
public class IxleRixImageLoaderWithCache extends IxleRixImageLoader {

	private static IxleRixImageLoaderWithCache instance;

	private IxleRixImageLoaderWithCache() {
		super(ImageCacheForMe.getImageCacheForMe());
	}

	public static IxleRixImageLoaderWithCache getInstance() {
		if (instance == null) {
			instance = new IxleRixImageLoaderWithCache();
		}
		return instance;
	}
}
