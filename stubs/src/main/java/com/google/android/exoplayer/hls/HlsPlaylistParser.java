package com.google.android.exoplayer.hls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stand-in for ExoPlayer 1.x's HLS playlist parser: checks the #EXTM3U header.
 */
public class HlsPlaylistParser {

    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        String line = new BufferedReader(new InputStreamReader(inputStream, "UTF-8")).readLine();
        if (line == null || !line.startsWith("#EXTM3U")) {
            throw new IOException("not an HLS playlist");
        }
        // Returns an empty playlist; ExoPlayer's parser reads variants and segments.
        return new HlsPlaylist();
    }
}
