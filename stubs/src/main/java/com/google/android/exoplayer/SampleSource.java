package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer 1.x's source of media samples (the type its renderers read from).
 */
public interface SampleSource {
}
