package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer 1.x's player (a decoding media player): it takes its track renderers and
 * hands them their messages (such as the video surface), and keeps play-when-ready and the seek
 * position. It decodes nothing, so the duration stays unknown and the position moves only by
 * seeking.
 */
public class ExoPlayer {
    public static final long UNKNOWN_TIME = -1;

    private boolean playWhenReady;
    private long positionMs;

    public static final class Factory {
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayer();
        }
    }

    public void prepare(TrackRenderer... renderers) {
    }

    public void sendMessage(TrackRenderer target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    public long getDuration() {
        return UNKNOWN_TIME;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void release() {
        playWhenReady = false;
    }
}
