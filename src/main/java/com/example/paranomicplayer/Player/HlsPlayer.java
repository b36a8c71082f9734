/*
 * Adapts a DemoPlayer to the Playback interface. The player is created lazily in prepareVideo from
 * an HLS or MP4 renderer builder chosen by stream type, and releasePlayer saves the position that
 * the next prepareVideo restores. setAudioCapabilities must run before the first prepareVideo,
 * because building the renderer builder reads the context it stores. Duration, position and seek
 * calls need a live player.
 */
package com.example.paranomicplayer.Player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.example.paranomicplayer.UI.VideoController;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.util.Util;

public class HlsPlayer implements DemoPlayer.Playback {
	private final VideoController videoController;
	private final String contentUrl;
	private DemoPlayer player;
	private boolean needsPrepare;
	private long resumePosition;

	private final Surface surface;
	private Context context;
	private AudioCapabilities audioCapabilities;
	private StreamType streamType;

	public HlsPlayer(String contentUrl, Surface surface, VideoController videoController, StreamType streamType) {
		this.videoController = videoController;
		this.contentUrl = contentUrl;
		this.surface = surface;
		this.streamType = streamType;
	}

	public void setAudioCapabilities(Context context, AudioCapabilities audioCapabilities) {
		this.audioCapabilities = audioCapabilities;
		this.context = context;
	}

	@Override
	public void prepareVideo() {
		if (player == null) {
			player = new DemoPlayer(createRendererBuilder());
			// On a fresh player this restores the position saved by releasePlayer, or 0 before any
			// release.
			player.seekTo(resumePosition);
			needsPrepare = true;
		}

		// needsPrepare is set only for a new player, so calling prepareVideo again on a live one
		// just reattaches the surface and resumes.
		if (needsPrepare) {
			player.prepare();
			needsPrepare = false;
		}

		player.setSurface(surface);
		videoController.prepare(getDuration());
		player.setPlayWhenReady(true);
	}

	public long getUpdateDelay() {
		int duration = getDuration();
		return computeUpdateDelay(duration);
	}

	/**
	 * Playback already starts in prepareVideo through setPlayWhenReady(true).
	 */
	@Override
	public void startVideo() {

	}

	@Override
	public void pause() {
		// isPlaying reflects the play-when-ready flag, so a paused or unprepared player is left
		// alone.
		if(isPlaying()) {
			player.setPlayWhenReady(false);
		}
	}

	@Override
	public int getDuration() {
		return (int) player.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return (int) player.getCurrentPosition();
	}

	@Override
	public boolean isPlaying() {
		return player == null ? false : player.getPlayWhenReady();
	}

	/**
	 * True from prepareVideo until releasePlayer, whether playing or paused.
	 */
	public boolean isPrepared() {
		return player != null;
	}

	@Override
	public void seekTo(int msecs) {
		long seek = 0;
		// A duration of -1 means unknown, and then every seek goes to 0. Otherwise it is clamped:
		// with duration 60000, a request of 75000 seeks to 60000 and -5 seeks to 0.
		if(player.getDuration() != -1) {
			seek = Math.min(Math.max(0, msecs), getDuration());
		}

		player.seekTo(seek);
	}
	
	private DemoPlayer.RendererBuilder createRendererBuilder() {
		String userAgent = Util.getUserAgent(context, "ParanomicPlayer");
		DemoPlayer.RendererBuilder rendererBuilder = null;
		switch (streamType) {
			case TYPE_HLS:
				rendererBuilder = new HlsRendererBuilder(context, userAgent, Uri.parse(contentUrl).toString(), audioCapabilities);
				break;
			case TYPE_MP4:
				rendererBuilder = new ExtractorRendererBuilder(context, userAgent, Uri.parse(contentUrl));
				break;
			default:
				throw new IllegalStateException("Unsupported type: " + streamType);
		}
		
		return rendererBuilder;
	}

	/**
	 * Shorter media get faster progress updates. For example, 45000 ms fails the first two checks,
	 * passes the 60000 check and gives 100 ms. Anything 120000 ms or longer keeps 300 ms.
	 */
	private long computeUpdateDelay(int duration) {
		long updateDelay = 300;

		if (duration < 10000) { //10 Seconds
			updateDelay = 30;
		} else if (duration < 30000) { //30 Seconds
			updateDelay = 50;
		} else if (duration < 60000) { //60 Seconds
			updateDelay = 100;
		} else if (duration < 120000) { //2 Minutes
			updateDelay = 200;
		}

		return updateDelay;
	}

	@Override
	public void releasePlayer() {
		if (player != null) {
			// The position is read before release so that the next prepareVideo can resume there.
			resumePosition = player.getCurrentPosition();
			player.release();
			player = null;
		}
	}

	public enum StreamType {
		TYPE_HLS, TYPE_MP4
	}
}
