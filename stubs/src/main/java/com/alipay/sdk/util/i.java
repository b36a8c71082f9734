package com.alipay.sdk.util;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's helpers (obfuscated name as in the SDK) that the H5 auth page uses.
 */
public class i {

    /**
     * Whether the auth page may load the url: an http or https address.
     */
    public static boolean a(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * What the auth page adds to its WebView's user agent.
     */
    public static String c(Context context) {
        return " AlipaySDK";
    }
}
