/*
 * Supplies Volley's ImageLoader with a two-level bitmap cache held in one lazily created shared
 * instance. New bitmaps go into a byte-bounded LRU cache. When that cache evicts an entry, the
 * bitmap moves into a map of soft references, where the garbage collector may still reclaim it. A
 * lookup checks the LRU cache first, then the soft map, and moves a surviving bitmap back into the
 * LRU cache.
 */
package com.ixlerix.market.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageCacheForMe implements ImageLoader.ImageCache {
	private static ImageCacheForMe imageCacheForMe = null;
    private Map<String, SoftReference<Bitmap>> mBitmapMap = null;
    /**
     * The budget is a fifth of the maximum heap in bytes, so 256 MB gives about 51 MB. It must be
     * declared before mLriCache because initializers run in order, and a zero size would make
     * LruCache throw.
     */
    private int memory = (int)(Runtime.getRuntime().maxMemory()/5);
	private MyLriCache mLriCache = new MyLriCache(memory);
	private ImageCacheForMe(){
		mBitmapMap = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	public static ImageCacheForMe getImageCacheForMe(){
		if (imageCacheForMe == null) {
			imageCacheForMe = new ImageCacheForMe();
		}
		return imageCacheForMe;
	}
	
	@Override
	public Bitmap getBitmap(String key) {
		Bitmap mBitmap = mLriCache.get(key);
		if (mBitmap == null) {
			SoftReference<Bitmap> mSoftReference = mBitmapMap.get(key);
			if (mSoftReference != null) {
				mBitmap = mSoftReference.get();
				if (mBitmap != null) {
					mLriCache.put(key, mBitmap);
					mSoftReference .clear();
					mBitmapMap.remove(key);
				}
			}
		}		
		return mBitmap;
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		mLriCache.put(key, bitmap);
	}
	
	class MyLriCache extends LruCache<String, Bitmap>{
		
		public MyLriCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
		
		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			if(evicted){//只有内存不足，lrucache要释放空间时才会被调用。
				SoftReference<Bitmap> mSoftReference = new SoftReference<Bitmap>(oldValue);
				mBitmapMap.put(key, mSoftReference);
				
			}
		}
	}		

	

}
