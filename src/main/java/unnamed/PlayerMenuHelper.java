package unnamed;

import com.example.paranomicplayer.ParanomicPlayerActivity;

/**
 * Menu helper of ParanomicPlayerActivity; it keeps the activity whose menu state (the static
 * menu index and menu flag accessors) it belongs to.
 */
public class PlayerMenuHelper {

    private final ParanomicPlayerActivity activity;

    public PlayerMenuHelper(ParanomicPlayerActivity activity) {
        this.activity = activity;
    }
}
