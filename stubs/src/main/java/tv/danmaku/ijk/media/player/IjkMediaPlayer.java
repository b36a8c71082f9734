/*
 * Wraps android.media.MediaPlayer and keeps mPrepared, set by the prepared listener and cleared by
 * stop, reset and release, so calls ijkplayer tolerates before preparation never reach MediaPlayer
 * in a state it rejects.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (a native FFmpeg player), handing each call on to
 * android.media.MediaPlayer. Options are ignored. As in ijkplayer, start before the player is
 * prepared does not fail: it is ignored, and position and duration read 0 until then.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private boolean mPrepared;

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void setOption(int category, String name, long value) {
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (listener != null)
                    listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        if (mPrepared)
            mPlayer.start();
    }

    public void pause() {
        if (mPrepared)
            mPlayer.pause();
    }

    public void stop() {
        if (mPrepared)
            mPlayer.stop();
        mPrepared = false;
    }

    public void release() {
        mPrepared = false;
        mPlayer.release();
    }

    public void reset() {
        mPrepared = false;
        mPlayer.reset();
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public void seekTo(long msec) {
        // MediaPlayer.seekTo takes an int, unlike ijkplayer's long seek, so positions beyond
        // Integer.MAX_VALUE milliseconds wrap in the cast.
        if (mPrepared)
            mPlayer.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }
}
