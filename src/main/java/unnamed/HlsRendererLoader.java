/*
 * Fetches an HLS playlist with OkHttp on this thread, then posts to the player's main handler to
 * assemble ExoPlayer renderers from it. One bandwidth meter, data source, chunk source and sample
 * source are built per playlist and shared by the video, audio and text renderers. The canceled
 * flag is the only state crossing threads, and the posted task checks it before building. Failures
 * are logged under TAG and end the thread without posting anything.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.example.paranomicplayer.Player.DemoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Started by HlsRendererBuilder: loads and parses the HLS playlist off the main thread, then,
 * unless cancelled, builds the renderers on the main thread and hands them to the player. The
 * renderers read one HLS sample source, which loads the playlist's segments. A playlist that cannot
 * be loaded or parsed leaves the player unprepared.
 */
public class HlsRendererLoader extends Thread {
    private static final String TAG = "HlsRendererLoader";

    private final Context context;
    private final String userAgent;
    private final String url;
    private final AudioCapabilities audioCapabilities;
    private final DemoPlayer player;
    /**
     * Written by cancel and read by the task on the main thread; volatile makes a write from any
     * thread visible there.
     */
    private volatile boolean canceled;

    public HlsRendererLoader(Context context, String userAgent, String url, AudioCapabilities audioCapabilities,
            DemoPlayer player) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
        this.audioCapabilities = audioCapabilities;
        this.player = player;
    }

    /**
     * Only stops the renderer build: a playlist download in progress still runs to its end, and
     * renderers already handed over stay.
     */
    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
        final HlsPlaylist playlist;
        // try-with-resources closes the response, and with it its body stream, on every path out
        // of the block.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.w(TAG, "playlist not loaded: " + url);
                return;
            }
            playlist = new HlsPlaylistParser().parse(url, response.body().byteStream());
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "playlist not loaded: " + url, e);
            return;
        }
        // Renderers are built on the main thread where the player's handler runs, and the cancel
        // check happens there at run time, so a cancel after the post still takes effect.
        player.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    buildRenderers(playlist);
                }
            }
        });
    }

    private void buildRenderers(HlsPlaylist playlist) {
        // The same meter feeds both the data source's measurements and the chunk source's choice
        // among the playlist's variants.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getMainHandler(), null);
        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        HlsChunkSource chunkSource = new HlsChunkSource(dataSource, url, playlist, bandwidthMeter, null,
                HlsChunkSource.ADAPTIVE_MODE_SPLICE, audioCapabilities);
        // The count 3 matches the three renderers below that read this one sample source.
        HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, true, 3);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, null, true, 1,
                5000L, null, player.getMainHandler(), player, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, null, true,
                player.getMainHandler(), player);
        TextTrackRenderer textRenderer = new TextTrackRenderer(sampleSource, player, player.getMainHandler().getLooper());
        player.onRenderers(null, null, new TrackRenderer[]{videoRenderer, audioRenderer, textRenderer, null},
                bandwidthMeter);
    }
}
