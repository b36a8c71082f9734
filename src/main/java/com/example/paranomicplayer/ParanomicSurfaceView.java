/*
 * A GLSurfaceView that hosts the panoramic renderer and stands in front of one of two video
 * players, passing each playback call to the chosen one. init must run first. It sets up the GLES
 * 3 context and continuous rendering, and it creates the audio capabilities receiver that onResume
 * registers and onPause unregisters. The static isHls and isMp4S flags are shared by every
 * instance. They decide which player prepareVideo builds, and they also decide which player each
 * playback query reaches at the moment of the call. Audio capabilities reported through the
 * listener are stored and handed to HlsPlayer instances when they are prepared.
 */
package com.example.paranomicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixlerix.ixlerix_sdk.IxlerixSDK;
import com.example.paranomicplayer.UI.VideoController;
import com.example.paranomicplayer.Player.HlsPlayer;
import com.example.paranomicplayer.Player.NativePlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;

import unnamed.SurfaceConfigChooser;

public class ParanomicSurfaceView extends GLSurfaceView implements AudioCapabilitiesReceiver.Listener{

    /**
     * Shared by all instances and checked before isMp4S, so when both flags are set the HLS stream
     * type is chosen.
     */
    public  static boolean isHls;
    public static boolean isMp4S;

    /**
     * Each prepareVideo call creates at most one of these two players, and the flags decide which,
     * so the other may remain null.
     */
    private HlsPlayer hlsPlayer;
    private NativePlayer nativePlayer;

    private Context context;
    private ParanomicRenderer renderer;
    private AudioManager audioManager;
    /**
     * Holds the last capabilities accepted by onAudioCapabilitiesChanged. It is null until the
     * receiver first reports, and it is passed to each HlsPlayer built in prepareVideo.
     */
    private AudioCapabilities audioCapabilities;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;



    public ParanomicSurfaceView(Context context) {
        this(context, null);
    }

    public ParanomicSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Must run before onResume, onPause and every renderer accessor, because renderer and the
     * receiver are only assigned here. The renderer is built only on the first call, so a later
     * call keeps the existing GL setup but replaces the receiver.
     */
    public void init(Context context, ParanomicPlayerActivity.SurfaceTexHandler handler) {
        this.context = context;

        if (renderer == null) {
            // The client version and config chooser are set before setRenderer, as GLSurfaceView
            // requires, and setRenderMode is only allowed after it.
            setEGLContextClientVersion(3);
            setEGLConfigChooser(new SurfaceConfigChooser(this));
            renderer = new ParanomicRenderer(context, handler);
            setRenderer(renderer);
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }

        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, this);

    }

    /**
     * Registers for audio capability updates and fetches the AudioManager that startVideo and
     * pause use, so onResume must come before those calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
        audioCapabilitiesReceiver.register();
        audioManager =(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Pauses the GL thread and the renderer, and unregisters the receiver that onResume
     * registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        renderer.onPause();
        audioCapabilitiesReceiver.unregister();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        super.surfaceDestroyed(holder);


    }

    /**
     * These accessors forward to the renderer, so each one needs init to have created it.
     */
    public IxlerixSDK getIxlerixSDK() {
        return renderer.getIxlerixSDK();
    }

    public Surface getMediaSurface() {
        return renderer.getMediaSurface();
    }

    public void releaseMediaSurface() {
        renderer.releaseMediaSurface();
    }

    public void zoomPlanar(boolean isPlanar) {
        renderer.zoomPlanar(isPlanar);
    }

    /**
     * Builds a new player on every call and overwrites the matching field; an earlier player in
     * that field is not released here, which is what releasePlayer handles. The HLS and MP4 modes
     * share HlsPlayer and differ only in StreamType. They get the stored capabilities, which are
     * still null if the receiver has not reported yet.
     */
    public void prepareVideo(String path, Surface surface, VideoController videoController) {
        if (isHls) {

            hlsPlayer = new HlsPlayer(path, surface, videoController, HlsPlayer.StreamType.TYPE_HLS);
            hlsPlayer.setAudioCapabilities(context,audioCapabilities);
            hlsPlayer.prepareVideo();

        } else if (isMp4S) {
            hlsPlayer = new HlsPlayer(path, surface, videoController, HlsPlayer.StreamType.TYPE_MP4);
            hlsPlayer.setAudioCapabilities(context,audioCapabilities);
            hlsPlayer.prepareVideo();
        } else {
            nativePlayer = new NativePlayer(path, surface, videoController);

            Log.i("TAG", "ParanomicPlayer ouTouch----preparePlayer");
            nativePlayer.prepareVideo();
        }

    }

    /**
     * Returns 0 when no player for the current mode exists.
     */
    public long getUpdateDelay() {
        long delayTime = 0;
        // This query, like the other playback queries below, follows the flags as they are now,
        // not as they were at prepareVideo. If the flags have changed since then, the other,
        // possibly null, player is consulted and the default value is returned.
        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                delayTime = hlsPlayer.getUpdateDelay();
            }
        } else if (nativePlayer != null) {
            delayTime =  nativePlayer.getUpdateDelay();
        }
        return delayTime;



    }

    /**
     * Releases every player that has been created, whatever the current flags are, so a player
     * prepared under an earlier mode is released as well.
     */
    public void releasePlayer() {

        if (hlsPlayer != null) {
            hlsPlayer.releasePlayer();
        } if (nativePlayer != null) {
            nativePlayer.releasePlayer();
        }

    }

    /**
     * Requests transient exclusive focus on the music stream, whether or not a player exists. The
     * lint suppression covers the focus constant from a newer API level.
     */
    @SuppressLint("InlinedApi")
    public void startVideo() {

        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                hlsPlayer.startVideo();
            }
        } else if (nativePlayer != null) {
            nativePlayer.startVideo();
        }
        audioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);

    }

    /**
     * Abandons the focus requested in startVideo. Both calls pass a null listener, so focus
     * changes from other apps are never reported back here.
     */
    public void pause() {
        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                hlsPlayer.pause();
            }
        } else if (nativePlayer != null) {
            nativePlayer.pause();
        }
        audioManager.abandonAudioFocus(null);
    }

    /**
     * Returns whatever int units the active player reports, and 0 when that player has not been
     * created.
     */
    public int getDuration() {
        int duration = 0;
        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                duration =  hlsPlayer.getDuration();
            }
        } else if (nativePlayer != null){
            duration =  nativePlayer.getDuration();
        }
        return duration;
    }


    public int getCurrentPosition() {
        int currentPosition = 0;
        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                currentPosition = hlsPlayer.getCurrentPosition();
            }
        } else if (nativePlayer != null) {
            currentPosition = nativePlayer.getCurrentPosition();

        }
        return currentPosition;
    }

    /**
     * Does nothing when the player for the current mode has not been created.
     */
    public void seekTo(int progress) {

        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                hlsPlayer.seekTo(progress);
            }
        } else if (nativePlayer != null) {
            nativePlayer.seekTo(progress);
        }

    }

    public boolean isPlaying() {
        boolean isPlaying = false;

        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                isPlaying = hlsPlayer.isPlaying();
            }
        } else if (nativePlayer != null) {
            isPlaying = nativePlayer.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Reports false until prepareVideo has built the active player and that player says it is
     * prepared.
     */
    public boolean isPrepared() {
        boolean isPrepared = false;

        if (isHls || isMp4S) {
            if (hlsPlayer != null) {
                isPrepared = hlsPlayer.isPrepared();
            }
        } else if (nativePlayer != null) {
            isPrepared = nativePlayer.isPrepared();
        }
        return isPrepared;
    }


    /**
     * Stores the new capabilities when no HlsPlayer exists or when they differ from the stored
     * ones. The first report always differs from the null field. An existing HlsPlayer is not
     * updated, so new values only reach players built by later prepareVideo calls.
     */
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        boolean audioCapabilitiesChanged = !(audioCapabilities.equals(this.audioCapabilities));
        if (hlsPlayer == null || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
        }
    }


}
