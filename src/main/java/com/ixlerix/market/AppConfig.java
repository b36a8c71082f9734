package com.ixlerix.market;

import android.os.Environment;

import java.io.File;

/**
 * App constants of the ui/ generation.
 */
public class AppConfig {

    /**
     * Where downloads (APKs, player backgrounds, m3u8 indexes) are saved: the public Downloads
     * directory, which GameDownloadUtil.isApkExist/openApk also read. Ends with a separator.
     */
    public final static String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;

}
