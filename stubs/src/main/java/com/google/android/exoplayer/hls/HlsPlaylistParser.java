package com.google.android.exoplayer.hls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stand-in for ExoPlayer 1.x's HLS playlist parser: checks the #EXTM3U header and tells a master
 * playlist (it lists #EXT-X-STREAM-INF variants) from a media playlist.
 */
public class HlsPlaylistParser {

    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line = reader.readLine();
        if (line == null || !line.startsWith("#EXTM3U")) {
            throw new IOException("not an HLS playlist");
        }
        int type = HlsPlaylist.TYPE_MEDIA;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                type = HlsPlaylist.TYPE_MASTER;
            }
        }
        return new HlsPlaylist(connectionUrl.substring(0, connectionUrl.lastIndexOf('/') + 1), type);
    }
}
