/*
 * Reads device facts: the Wi-Fi state through XUtils and the screen size in pixels from the
 * resources' display metrics.
 */
package com.ixlerix.market.global.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Device information.
 */
public class PhoneInfo {

	/** 是否连接了Wi-Fi */
	public static boolean isWifi(Context context) {
		return XUtils.isWifiConnected(context);
	}

	/** 屏幕尺寸，像素 */
	public static Point getScreen(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Both values follow the current orientation.
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
}
