package com.google.android.exoplayer;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * Stand-in for ExoPlayer 1.x's video renderer: keeps the surface it is sent; decodes nothing, so
 * its listener hears nothing.
 */
public class MediaCodecVideoTrackRenderer extends TrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    private Surface surface;

    public interface EventListener {
    }

    public interface FrameReleaseTimeHelper {
    }

    public MediaCodecVideoTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, int videoScalingMode, long allowedJoiningTimeMs,
            FrameReleaseTimeHelper frameReleaseTimeHelper, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
    }

    @Override
    protected void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_SURFACE) {
            // Only stores the surface; ExoPlayer's renderer would also draw decoded frames to it.
            surface = (Surface) message;
        }
    }
}
