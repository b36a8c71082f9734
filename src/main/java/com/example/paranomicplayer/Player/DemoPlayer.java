package com.example.paranomicplayer.Player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * An ExoPlayer with four renderer slots (video, audio, text, one spare) that a RendererBuilder
 * fills, at once or later (HLS loads its playlist first). A surface set before the renderers
 * arrive reaches the video renderer when they do. The renderers report to this player, on the
 * main thread.
 */
public class DemoPlayer implements MediaCodecVideoTrackRenderer.EventListener,
		MediaCodecAudioTrackRenderer.EventListener, TextRenderer {

	/**
	 * Builds the renderers for one stream and hands them to onRenderers.
	 */
	public interface RendererBuilder {
		void buildRenderers(DemoPlayer player);

		void cancel();
	}

	/**
	 * What ParanomicSurfaceView drives, whichever player (HlsPlayer or NativePlayer) plays.
	 */
	public interface Playback {
		void prepareVideo();

		void startVideo();

		void pause();

		int getDuration();

		int getCurrentPosition();

		boolean isPlaying();

		void seekTo(int position);

		void releasePlayer();
	}

	private static final int RENDERER_COUNT = 4;
	private static final int TYPE_VIDEO = 0;

	private final RendererBuilder rendererBuilder;
	private final ExoPlayer player;
	private final Handler mainHandler;
	private TrackRenderer videoRenderer;
	private Surface surface;

	public DemoPlayer(RendererBuilder rendererBuilder) {
		this.rendererBuilder = rendererBuilder;
		player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	public void prepare() {
		videoRenderer = null;
		rendererBuilder.buildRenderers(this);
	}

	/**
	 * Called by the RendererBuilder on the main thread; the track names and sources are not used.
	 */
	public void onRenderers(String[][] trackNames, Object[] trackSources, TrackRenderer[] renderers,
			DefaultBandwidthMeter bandwidthMeter) {
		videoRenderer = renderers[TYPE_VIDEO];
		pushSurface();
		player.prepare(renderers);
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
		pushSurface();
	}

	private void pushSurface() {
		if (videoRenderer != null) {
			player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
		}
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		player.setPlayWhenReady(playWhenReady);
	}

	public boolean getPlayWhenReady() {
		return player.getPlayWhenReady();
	}

	public void seekTo(long positionMs) {
		player.seekTo(positionMs);
	}

	/**
	 * In ms, or ExoPlayer.UNKNOWN_TIME (-1) while unknown.
	 */
	public long getDuration() {
		return player.getDuration();
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public void release() {
		rendererBuilder.cancel();
		surface = null;
		player.release();
	}
}
