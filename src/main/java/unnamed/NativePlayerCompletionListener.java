/*
 * When the media finishes playing, sets both the current and target states of the NativePlayer to
 * COMPLETED and moves the controller's position to the end.
 */
package unnamed;

import android.media.MediaPlayer;

import com.example.paranomicplayer.Player.NativePlayer;

/**
 * Marks the NativePlayer COMPLETED and moves the controller's trimmer bars to the end.
 */
public class NativePlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    private final NativePlayer player;

    public NativePlayerCompletionListener(NativePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        NativePlayer.setCurrentState(player, NativePlayer.PL_STATES.COMPLETED);
        NativePlayer.setTargetState(player, NativePlayer.PL_STATES.COMPLETED);
        // The player's full duration is used as the position, so the controller shows the end
        // whatever its last update was.
        NativePlayer.getVideoController(player).setCurrentPosition(player.getDuration());
    }
}
