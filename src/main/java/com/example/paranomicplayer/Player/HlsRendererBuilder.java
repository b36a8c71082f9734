/*
 * Builds HLS renderers by delegating to a loader created on each buildRenderers call. The loader
 * gets the context, user agent, URL, audio capabilities and the player, and is started at once.
 * cancel stops any current loader and drops it, so a second cancel, or one before building, does
 * nothing.
 */
package com.example.paranomicplayer.Player;

import android.content.Context;

import com.google.android.exoplayer.audio.AudioCapabilities;

import unnamed.HlsRendererLoader;

public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {
	private final Context context;
	private final String url;
	private final String userAgent;
	private final AudioCapabilities audioCapabilities;

	private HlsRendererLoader loader;

	private static final int hlsBufferSize = 256 * 1024;
	private static final int chunkCount = 64; //16MB

	public HlsRendererBuilder(Context context, String userAgent, String url, AudioCapabilities audioCapabilities) {
		this.context = context;
		this.userAgent = userAgent;
		this.url = url;
		this.audioCapabilities = audioCapabilities;
	}

	public void buildRenderers(DemoPlayer player) {
		// A new loader replaces any earlier one without cancelling it.
		this.loader = new HlsRendererLoader(this.context, this.userAgent, this.url, this.audioCapabilities, player);
		this.loader.start();
	}

	public void cancel() {
		if (this.loader != null) {
			this.loader.cancel();
			this.loader = null;
		}

	}
}
