package unnamed;

import com.ixlerix.ixlerix_sdk.MyVRActivity;
import com.ixlerix.ixlerix_sdk.sensor.HeadTransform;

/**
 * Posted by MyVRActivity on its handler: reads the head view from the tracker into the transform,
 * stores its euler angles in the activity's array (read by the drawing view), then posts itself
 * again one frame later. The activity's onPause removes it.
 */
public class HeadTrackerRunnable implements Runnable {
    private static final long FRAME_DELAY_MS = 16;

    private final MyVRActivity activity;

    public HeadTrackerRunnable(MyVRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HeadTransform headTransform = MyVRActivity.getHeadTransform(activity);
        MyVRActivity.getHeadTracker(activity).getLastHeadView(headTransform.getHeadView(), 0);
        headTransform.getEulerAngles(MyVRActivity.getEulerAngles(activity), 0);
        activity.handler.postDelayed(this, FRAME_DELAY_MS);
    }
}
