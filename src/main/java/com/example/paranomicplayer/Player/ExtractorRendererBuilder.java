/*
 * Builds renderers for a single media URI. A bandwidth-metered data source feeds one extractor
 * sample source, which the video, audio and text renderers share. buildRenderers finishes the work
 * in one call and hands the renderers and meter straight to the player through onRenderers.
 */
package com.example.paranomicplayer.Player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {
	private final Context context;
	private final String userAgent;
	private final Uri uri;

	private static final int minBufferSize = 160;
	/**
	 * Each buffer segment the allocator hands out is 64 KiB (65536 bytes).
	 */
	private static final int bufferSegmentSize = 64 * 1024;

	public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
		this.context = context;
		this.userAgent = userAgent;
		this.uri = uri;
	}

	public void buildRenderers(DemoPlayer player) {
		DefaultAllocator allocator = new DefaultAllocator(bufferSegmentSize);
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getMainHandler(), null);
		DefaultUriDataSource dataSource = new DefaultUriDataSource(this.context, bandwidthMeter, this.userAgent);
		// The sample source may buffer up to 10485760 bytes, 160 of the 64 KiB segments. No
		// extractors are listed explicitly, so the sample source chooses the container format
		// itself.
		ExtractorSampleSource sampleSource = new ExtractorSampleSource(this.uri, dataSource, allocator, 10485760, new Extractor[0]);
		// No DRM session manager is given, so only clear samples play; joining may take up to 5000
		// ms, and the player hears of dropped frames once 50 accumulate.
		MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, null, true, 1, 5000L, null, player.getMainHandler(), player, 50);
		MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, null, true, player.getMainHandler(), player);
		TextTrackRenderer textRenderer = new TextTrackRenderer(sampleSource, player, player.getMainHandler().getLooper());
		// The fourth renderer slot stays empty
		player.onRenderers(null, null, new TrackRenderer[]{videoRenderer, audioRenderer, textRenderer, null}, bandwidthMeter);
	}

	/**
	 * Building is synchronous inside buildRenderers, so nothing is pending when cancel runs.
	 */
	public void cancel() {
	}
}
