package com.example.paranomicplayer.Util.Video;

import android.content.Context;

public class VideoUtils {

    /**
     * Converts pixels to density-independent pixels; the sign is kept.
     */
    public static float px2dix(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
