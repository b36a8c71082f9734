package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Stand-in for ExoPlayer 1.x's progressive-stream sample source: reads nothing.
 */
public class ExtractorSampleSource implements SampleSource {

    /**
     * Ignores every argument; ExoPlayer's source would load the URI.
     */
    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
            int requestedBufferSize, Extractor... extractors) {
    }
}
