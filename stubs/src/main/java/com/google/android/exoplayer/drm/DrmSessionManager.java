package com.google.android.exoplayer.drm;

/**
 * Stand-in for ExoPlayer 1.x's DRM session manager type (the app passes none).
 */
public interface DrmSessionManager {
}
