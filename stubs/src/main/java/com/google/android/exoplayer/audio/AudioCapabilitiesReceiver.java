package com.google.android.exoplayer.audio;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 1.x's audio capabilities receiver: the output is always plain PCM, so
 * register tells the listener once and nothing changes afterwards.
 */
public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Listener listener;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.listener = listener;
    }

    public void register() {
        listener.onAudioCapabilitiesChanged(AudioCapabilities.DEFAULT);
    }

    public void unregister() {
    }
}
