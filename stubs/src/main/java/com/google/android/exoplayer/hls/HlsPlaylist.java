package com.google.android.exoplayer.hls;

/**
 * Stand-in for ExoPlayer 1.x's parsed HLS playlist: a master playlist (its variant streams) or a
 * media playlist (its segments), and the address that its relative URIs resolve against.
 */
public class HlsPlaylist {
    public static final int TYPE_MASTER = 0;
    public static final int TYPE_MEDIA = 1;

    public final String baseUri;
    public final int type;

    public HlsPlaylist(String baseUri, int type) {
        this.baseUri = baseUri;
        this.type = type;
    }
}
