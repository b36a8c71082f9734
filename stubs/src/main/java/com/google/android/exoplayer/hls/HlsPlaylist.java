package com.google.android.exoplayer.hls;

/**
 * Stand-in for ExoPlayer 1.x's parsed HLS playlist: the stand-in chunk source loads nothing, so
 * nothing is read from it.
 */
public class HlsPlaylist {
}
