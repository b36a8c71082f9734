package com.google.android.exoplayer.audio;

/**
 * Stand-in for ExoPlayer 1.x's audio capabilities: plain stereo PCM output (no HDMI passthrough).
 */
public final class AudioCapabilities {
    public static final AudioCapabilities DEFAULT = new AudioCapabilities();

    private AudioCapabilities() {
    }
}
