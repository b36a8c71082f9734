/*
 * Checks whether the device has a connected active network, and formats millisecond durations as
 * clock text.
 */
package com.ixlerix.market.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // With no active network the manager gives null, which counts as offline; a null
                // context or manager also ends in false.
                return info != null && info.isConnected();
            }
        }
        return false;
    }

    /**
     * Milliseconds as "HH:mm:ss".
     */
    public static String toTime(long ms) {
        long seconds = ms / 1000;
        // Hours do not wrap at 24: 90,061,000 ms is 90,061 s, which gives "25:01:01".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

}
