package com.google.android.exoplayer.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 1.x's data source for http(s), file and asset URIs: reads nothing.
 */
public class DefaultUriDataSource {

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter transferListener, String userAgent) {
    }
}
