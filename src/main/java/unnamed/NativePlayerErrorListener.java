package unnamed;

import android.media.MediaPlayer;

import com.example.paranomicplayer.Player.NativePlayer;

/**
 * Puts the NativePlayer in its ERROR state; the error counts as handled, so no completion follows.
 */
public class NativePlayerErrorListener implements MediaPlayer.OnErrorListener {

    private final NativePlayer player;

    public NativePlayerErrorListener(NativePlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        NativePlayer.setCurrentState(player, NativePlayer.PL_STATES.ERROR);
        NativePlayer.setTargetState(player, NativePlayer.PL_STATES.ERROR);
        return true;
    }
}
