package com.example.paranomicplayer.Util.Video;

import java.io.File;

public class BasicFileUtils {

    /**
     * True only for an existing plain file; null or empty paths give false.
     */
    public static boolean isFileExisted(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }
}
