package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.SampleSource;

/**
 * Stand-in for ExoPlayer 1.x's sample source for an HLS stream (it demuxes the segments of its
 * chunk source): its chunk source loads nothing, so it reads nothing.
 */
public class HlsSampleSource implements SampleSource {

    public HlsSampleSource(HlsChunkSource chunkSource, boolean frameAccurate, int downstreamRendererCount) {
    }
}
