package com.ixlerix.market.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class MyUtils {

    /**
     * The MAC address the Wi-Fi connection reports, or null.
     */
    public static String getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        WifiInfo info = wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /**
     * The device IMEI, or "" when the system does not give it (no READ_PHONE_STATE, or Android 10
     * and later, which keep it from ordinary apps).
     */
    public static String getIMEI(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * True when the package is installed.
     */
    public static boolean CheckApkExist(String packageName, Context context) {
        return GameDownloadUtil.checkApkExist(context, packageName);
    }

}
