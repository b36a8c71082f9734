package unnamed;

import android.media.MediaPlayer;

import com.example.paranomicplayer.Player.NativePlayer;

/**
 * Marks the NativePlayer PREPARED, sets its update delay and the controller's duration from the
 * media's, applies a seek asked for while preparing, then starts playback.
 */
public class NativePlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    private final NativePlayer player;

    public NativePlayerPreparedListener(NativePlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        NativePlayer.setCurrentState(player, NativePlayer.PL_STATES.PREPARED);
        int duration = mp.getDuration();
        NativePlayer.setUpdateDelay(player, NativePlayer.getUpdateDelayFor(player, duration));
        NativePlayer.getVideoController(player).prepare(duration);
        int pendingSeek = NativePlayer.getPendingSeek(player);
        if (pendingSeek != 0) {
            player.seekTo(pendingSeek);
        }
        player.startVideo();
    }
}
