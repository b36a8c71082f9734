package com.google.android.exoplayer.text;

/**
 * Stand-in for ExoPlayer 1.x's subtitle output: the stand-in renderer sends it no cues.
 */
public interface TextRenderer {
}
