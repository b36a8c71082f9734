package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.example.paranomicplayer.Player.DemoPlayer;
import com.example.paranomicplayer.Player.ExtractorRendererBuilder;
import com.google.android.exoplayer.audio.AudioCapabilities;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Started by HlsRendererBuilder: loads the HLS playlist off the main thread, then, unless
 * cancelled, builds the renderers on the main thread and hands them to the player. The stream's
 * samples come through the same sample source as an MP4's (ExtractorRendererBuilder). A playlist
 * that cannot be loaded leaves the player unprepared.
 */
public class HlsRendererLoader extends Thread {
    private static final String TAG = "HlsRendererLoader";

    private final Context context;
    private final String userAgent;
    private final String url;
    private final DemoPlayer player;
    private volatile boolean canceled;

    public HlsRendererLoader(Context context, String userAgent, String url, AudioCapabilities audioCapabilities,
            DemoPlayer player) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
        this.player = player;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || !response.body().string().startsWith("#EXTM3U")) {
                Log.w(TAG, "not an HLS playlist: " + url);
                return;
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "playlist not loaded: " + url, e);
            return;
        }
        player.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    new ExtractorRendererBuilder(context, userAgent, Uri.parse(url)).buildRenderers(player);
                }
            }
        });
    }
}
