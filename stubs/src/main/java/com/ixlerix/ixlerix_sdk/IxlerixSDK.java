package com.ixlerix.ixlerix_sdk;

import android.content.Context;
import android.opengl.Matrix;

/**
 * Stand-in for the ixlerix head-tracking sensor SDK (a device SDK). It reads no sensor: the head
 * stays still, so the rotation matrix is the identity and the euler angles (radians) are 0.
 */
public class IxlerixSDK {
    private final float[] rotationMatrix = new float[16];
    private final float[] eulerAngles = new float[3];

    public IxlerixSDK(Context context) {
        Matrix.setIdentityM(rotationMatrix, 0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public float[] getRotationMatrix() {
        return rotationMatrix;
    }

    public float[] getEulerAngles() {
        return eulerAngles;
    }

    /**
     * Makes the current head pose the forward one; with a still head there is nothing to reset.
     */
    public void IXLERIXResetorientationfun() {
    }
}
