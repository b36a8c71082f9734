/*
 * Wraps an Android MediaPlayer that plays one data source onto a given Surface. It keeps a
 * currentState (what the player is) and a targetState (what the caller asked for), so a start or
 * seek requested before asynchronous preparation finishes can still take effect later.
 * prepareVideo must run first: it builds the player, begins prepareAsync and attaches listeners
 * constructed with this instance. Static accessors let other classes read the controller and
 * pending seek, set both states and set the update delay. releasePlayer drops the player so a
 * later prepareVideo builds a fresh one.
 */
package com.example.paranomicplayer.Player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import com.example.paranomicplayer.UI.VideoController;

import java.io.IOException;

import unnamed.NativePlayerCompletionListener;
import unnamed.NativePlayerErrorListener;
import unnamed.NativePlayerPreparedListener;

public class NativePlayer implements DemoPlayer.Playback {

    private final String dataSource;
    private final Surface surface;

    private MediaPlayer mediaPlayer;
    /**
     * Seek position, in ms, requested while the player was not ready; reset to 0 when preparation
     * starts or a seek is applied directly.
     */
    private int pendingSeek;
    private final VideoController videoController;
    /**
     * Delay in ms, set only through setUpdateDelay; computeUpdateDelay gives the values used for
     * it.
     */
    private long updateDelay;

    public static VideoController getVideoController(NativePlayer player) {
        return player.videoController;
    }

    public static void setCurrentState(NativePlayer player, PL_STATES pl_states) {
        player.currentState = pl_states;
    }

    public static void setTargetState(NativePlayer player, PL_STATES pl_states) {
        player.targetState = pl_states;
    }

    public enum PL_STATES {
        ERROR, IDEL, PREPARING, PREPARED, PASUED, PLAYING, COMPLETED
    }

    /**
     * currentState tracks the player's actual stage, targetState the stage last requested; both
     * start as IDEL.
     */
    private PL_STATES currentState = PL_STATES.IDEL;
    private PL_STATES targetState = PL_STATES.IDEL;

    /**
     * Constructor
     *
     * @param dataSource      path or url of the media to play
     * @param surface         surface to play the video on
     * @param videoController the controller of the video
     */
    public NativePlayer(String dataSource, Surface surface, VideoController videoController) {
        this.dataSource = dataSource;
        this.surface = surface;
        this.videoController = videoController;
    }

    public static int getPendingSeek(NativePlayer player) {
        return player.pendingSeek;
    }

    public static void setUpdateDelay(NativePlayer player, long delay) {
        player.updateDelay = delay;
    }

    @Override
    public void startVideo() {
        // When not ready only the target is recorded, so a later prepareVideo call on an existing
        // player can start playback through its else branch.
        if (isMediaReady()) {
            mediaPlayer.start();
            currentState = PL_STATES.PLAYING;
        }
        targetState = PL_STATES.PLAYING;
    }

    @Override
    public void pause() {
        // Unlike startVideo, a pause before the player is ready changes neither state.
        if (isMediaReady()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = PL_STATES.PASUED;
            }
            targetState = PL_STATES.PASUED;
        }
    }

    @Override
    public boolean isPlaying() {
        return isMediaReady() && mediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        // Callers get -1 as the duration and 0 as the position until the player is ready.
        return isMediaReady() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isMediaReady() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void prepareVideo() {
        // At most one MediaPlayer exists at a time; calling again while it exists only resumes
        // playback if PLAYING was requested.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.setSurface(surface);

                // Any seek stored before this point is discarded.
                pendingSeek = 0;
                mediaPlayer.prepareAsync();

                currentState = PL_STATES.PREPARING;
            } catch (IllegalArgumentException e) {
                currentState = PL_STATES.ERROR;
                targetState = PL_STATES.ERROR;
                e.printStackTrace();
            } catch (SecurityException e) {
                currentState = PL_STATES.ERROR;
                targetState = PL_STATES.ERROR;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                currentState = PL_STATES.ERROR;
                targetState = PL_STATES.ERROR;
                e.printStackTrace();
            } catch (IOException e) {
                // Only the IOException path releases the player and returns, so no listeners are
                // attached and the next prepareVideo call creates a new player; the other
                // exceptions fall through with ERROR set.
                currentState = PL_STATES.ERROR;
                targetState = PL_STATES.ERROR;
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }

            mediaPlayer.setOnErrorListener(new NativePlayerErrorListener(this));
            mediaPlayer.setOnCompletionListener(new NativePlayerCompletionListener(this));
            mediaPlayer.setOnPreparedListener(new NativePlayerPreparedListener(this));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else if (targetState == PL_STATES.PLAYING) {
            startVideo();
        }
    }

    @Override
    public void seekTo(int position) {
        // The seek goes to the player at once if ready, otherwise it is kept in pendingSeek.
        if (isMediaReady()) {
            mediaPlayer.seekTo(position);
            pendingSeek = 0;
        } else {
            pendingSeek = position;
        }
    }

    /**
     * @return the current update delay, in ms
     */
    public long getUpdateDelay() {
        return updateDelay;
    }

    public boolean isPrepared() {
        return isMediaReady();
    }

    @Override
    public void releasePlayer() {
        // Nulling the field lets prepareVideo create a new player; the state fields are left
        // unchanged.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * @return true if the media player exists and is neither idle, preparing nor in error
     */
    private boolean isMediaReady() {
        // PREPARED, PASUED, PLAYING and COMPLETED count as ready.
        return mediaPlayer != null &&
                this.currentState != PL_STATES.PREPARING &&
                this.currentState != PL_STATES.ERROR &&
                this.currentState != PL_STATES.IDEL;
    }

    public static long getUpdateDelayFor(NativePlayer player, int duration) {
        return player.computeUpdateDelay(duration);
    }

    /**
     * Longer media gets a longer delay; for example, 45000 ms fails the 10 s and 30 s checks but
     * is under 60 s, giving 100 ms, while -1 (an unready duration) gives 30 ms.
     */
    private long computeUpdateDelay(int duration) {
        long d;
        if (duration < 10 * 1000) {
            d = 30;
        } else if (duration < 30 * 1000) {
            d = 50;
        } else if (duration < 60 * 1000) {
            d = 100;
        } else if (duration < 120 * 1000) {
            d = 200;
        } else {
            d = 300;
        }
        return d;
    }
}
