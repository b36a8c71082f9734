/*
 * Computes the app's storage directory paths once, when the class is first loaded, and holds them
 * as static strings that each end in "/". Every directory field is built in the static initializer
 * through filesDir or cacheDir, and both of those read Var.app. Var.app must therefore already be
 * set before any code first touches Config. filesDir prefers the app-specific external files
 * directory and falls back to internal storage, and cacheDir does the same for the cache
 * directory.
 */
package com.ixlerix.market.global;

import android.os.Environment;

import com.ixlerix.market.global.variables.Var;

import java.io.File;

public class Config {

    // ////// 数据库配置 ////////

    /**
     * 数据库名称
     */
    public final static String DATABASENAME = "ixlerix_database";

    /**
     * 数据库版本号
     */
    public final static int DATABASEVERSION = 1;

    /**
     * 是否满足分屏条件
     */
    public static final boolean ISSPLITSCREEN = true;

    // ///// 文件存储目录 /////////
    public static final String ERROR_LOG = filesDir("log/error") + "/";

    public static final String DOWNLOAD_DIV = filesDir("download") + "/";

    public static final String BANNER = filesDir("banner") + "/";

    public static final String GAMELIST = filesDir("gamelist") + "/";

    public static final String MOVIELIST = filesDir("movielist") + "/";

    public static final String VIDEOLIST = filesDir("videolist") + "/";

    /**
     * 缓存
     */
    public final static String CACHE = cacheDir()
            + "/";


    /**
     * 图片缓存
     */
    public final static String IMAGECACHE = cacheDir()
            + "/imagecache/";

    /**
     * 启动页图片缓存
     */
    public final static String STARTIMAGECACHE = cacheDir()
            + "/startimagecache/";

    /**
     * 存放本地缓存视频目录
     */
    public final static String LOCALVIDEOCACHE = cacheDir()
            + "/localvideocache/";


    /**
     * SD卡路径
     */
    public final static String SDFILE = getSDPath() + "/";

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED and an empty string
     * otherwise, so in that case SDFILE becomes just "/".
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        // without a mounted card there is no path (the class must still load: all paths live here)
        return sdDir == null ? "" : sdDir.toString();
    }

    private static String filesDir(String type) {
        // getExternalFilesDir returns null when shared storage is unavailable; for "log/error" the
        // fallback is files/log/error under internal storage, and mkdirs creates both levels.
        File dir = Var.app.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(Var.app.getFilesDir(), type);
            dir.mkdirs();
        }
        return dir.getPath();
    }

    private static String cacheDir() {
        File dir = Var.app.getExternalCacheDir();
        // Same fallback as filesDir, but nothing is created here because the internal cache
        // directory is provided by the platform.
        return (dir != null ? dir : Var.app.getCacheDir()).getPath();
    }

}
