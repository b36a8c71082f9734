package unnamed;

import com.example.paranomicplayer.ParanomicPlayerActivity;
import com.example.paranomicplayer.ParanomicSurfaceView;

/**
 * Carries out the controller's requests on ParanomicPlayerActivity's surface view (its players)
 * and finishes the activity on exit.
 */
public class ActivityControllerListener implements ParanomicPlayerActivity.ControllerListener {

    private final ParanomicPlayerActivity activity;

    public ActivityControllerListener(ParanomicPlayerActivity activity) {
        this.activity = activity;
    }

    private ParanomicSurfaceView surfaceView() {
        return ParanomicPlayerActivity.getSurfaceView(activity);
    }

    @Override
    public void exit() {
        activity.finish();
    }

    @Override
    public void play() {
        surfaceView().startVideo();
    }

    @Override
    public void pause() {
        surfaceView().pause();
    }

    /**
     * Pauses and goes back to the start.
     */
    @Override
    public void stop() {
        surfaceView().pause();
        surfaceView().seekTo(0);
    }

    @Override
    public void updateCurPos(int position) {
        surfaceView().seekTo(position);
    }

    @Override
    public void updateToEnd() {
        surfaceView().pause();
    }

    /**
     * Whether playback has reached the end, so that playing again starts over.
     */
    @Override
    public boolean isRestart() {
        int duration = surfaceView().getDuration();
        return duration > 0 && surfaceView().getCurrentPosition() >= duration;
    }

    @Override
    public boolean isPlaying() {
        return surfaceView().isPlaying();
    }

    @Override
    public void zoomPlanar(boolean flag) {
        surfaceView().zoomPlanar(flag);
    }
}
