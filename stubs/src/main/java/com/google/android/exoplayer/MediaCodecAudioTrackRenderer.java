package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * Stand-in for ExoPlayer 1.x's audio renderer: decodes and plays nothing.
 */
public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    public interface EventListener {
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
    }
}
