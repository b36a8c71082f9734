/*
 * Stand-in for ShareSDK's entry class: nothing to set up, initSDK does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
