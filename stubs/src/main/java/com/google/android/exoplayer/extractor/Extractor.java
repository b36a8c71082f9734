package com.google.android.exoplayer.extractor;

/**
 * Stand-in for ExoPlayer 1.x's container extractor type (the app passes none: any format).
 */
public interface Extractor {
}
