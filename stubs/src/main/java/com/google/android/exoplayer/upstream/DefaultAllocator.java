package com.google.android.exoplayer.upstream;

/**
 * Stand-in for ExoPlayer 1.x's buffer allocator: the stand-in player buffers nothing.
 */
public class DefaultAllocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
