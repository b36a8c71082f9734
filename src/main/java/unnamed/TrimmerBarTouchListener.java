package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.paranomicplayer.UI.TrimmerBar;

/**
 * Drag on a prepared TrimmerBar: the thumb follows the finger and the video seeks with it (through
 * TrimmerBar.updateVideo, which reports the position to the controller listener).
 */
public class TrimmerBarTouchListener implements View.OnTouchListener {

    private final TrimmerBar bar;
    private float lastX;

    public TrimmerBarTouchListener(TrimmerBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!TrimmerBar.isPrepared(bar)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TrimmerBar.updateGestureState(bar, TrimmerBar.GestureState.DOWN);
                // Starts the drag from where the thumb is now.
                bar.updateTouchPos();
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                TrimmerBar.updateGestureState(bar, TrimmerBar.GestureState.MOVE);
                bar.updateVideo(event.getX() - lastX, true);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TrimmerBar.updateGestureState(bar, TrimmerBar.GestureState.UP);
                break;
            default:
                break;
        }
        return true;
    }
}
