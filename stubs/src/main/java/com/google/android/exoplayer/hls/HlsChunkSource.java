package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Stand-in for ExoPlayer 1.x's source of HLS segments (it picks a variant and loads its segments
 * through the data source): the stand-in data source reads nothing, so it loads nothing.
 */
public class HlsChunkSource {
    public static final int ADAPTIVE_MODE_SPLICE = 3;

    public HlsChunkSource(DefaultUriDataSource dataSource, String playlistUrl, HlsPlaylist playlist,
            DefaultBandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode,
            AudioCapabilities audioCapabilities) {
    }
}
