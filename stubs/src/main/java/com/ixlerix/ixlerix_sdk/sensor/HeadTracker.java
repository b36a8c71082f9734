package com.ixlerix.ixlerix_sdk.sensor;

import android.content.Context;
import android.opengl.Matrix;

/**
 * Stand-in for the ixlerix SDK's head tracker (a device SDK). It reads no sensor: the head view
 * is always the identity.
 */
public class HeadTracker {

    public static HeadTracker createFromContext(Context context) {
        return new HeadTracker();
    }

    public void startTracking() {
    }

    public void stopTracking() {
    }

    public void getLastHeadView(float[] headView, int offset) {
        Matrix.setIdentityM(headView, offset);
    }
}
