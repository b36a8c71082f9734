package com.ixlerix.ixlerix_sdk;

import android.content.Context;
import android.opengl.Matrix;

import com.ixlerix.ixlerix_sdk.sensor.HeadTracker;
import com.ixlerix.ixlerix_sdk.sensor.HeadTransform;

/**
 * Stand-in for the ixlerix head-tracking SDK (a device SDK): the head rotation comes from the
 * phone's rotation sensor through HeadTracker, taken relative to the pose the last
 * IXLERIXResetorientationfun saw (at first, the sensor's own reference). Between onResume and
 * onPause/onStop it listens to the sensor; otherwise the last rotation stays.
 */
public class IxlerixSDK {
    private final HeadTracker tracker;
    private final HeadTransform transform = new HeadTransform();
    private final float[] sensorRotation = new float[16];
    private final float[] inverseReference = new float[16];
    private final float[] rotationMatrix = new float[16];
    private final float[] eulerAngles = new float[3];

    public IxlerixSDK(Context context) {
        tracker = HeadTracker.createFromContext(context);
        Matrix.setIdentityM(inverseReference, 0);
        Matrix.setIdentityM(rotationMatrix, 0);
    }

    public void onResume() {
        tracker.startTracking();
    }

    public void onPause() {
        tracker.stopTracking();
    }

    public void onStop() {
        tracker.stopTracking();
    }

    /**
     * The head view as a 4x4 OpenGL matrix: world to head, relative to the reset pose.
     */
    public synchronized float[] getRotationMatrix() {
        tracker.getLastHeadView(sensorRotation, 0);
        Matrix.multiplyMM(rotationMatrix, 0, sensorRotation, 0, inverseReference, 0);
        return rotationMatrix;
    }

    /**
     * Pitch, yaw and roll of the head in radians (see HeadTransform).
     */
    public synchronized float[] getEulerAngles() {
        System.arraycopy(getRotationMatrix(), 0, transform.getHeadView(), 0, 16);
        transform.getEulerAngles(eulerAngles, 0);
        return eulerAngles;
    }

    /**
     * Makes the current head pose the forward one.
     */
    public synchronized void IXLERIXResetorientationfun() {
        tracker.getLastHeadView(sensorRotation, 0);
        Matrix.transposeM(inverseReference, 0, sensorRotation, 0);
    }
}
