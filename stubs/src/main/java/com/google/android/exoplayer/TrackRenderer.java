package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer 1.x's track renderer: receives the player's messages; renders nothing.
 */
public abstract class TrackRenderer {
    protected void handleMessage(int messageType, Object message) {
    }
}
