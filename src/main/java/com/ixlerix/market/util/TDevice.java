package com.ixlerix.market.util;

import android.content.Context;

import java.io.File;

public class TDevice {

    /**
     * Opens the system installer for the APK.
     */
    public static void installAPK(Context context, File file) {
        context.startActivity(GameDownloadUtil.getInstallApkIntent(file));
    }

}
