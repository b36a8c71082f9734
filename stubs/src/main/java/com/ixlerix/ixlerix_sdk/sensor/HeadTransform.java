package com.ixlerix.ixlerix_sdk.sensor;

import android.opengl.Matrix;

/**
 * Stand-in for the ixlerix SDK's head transform: holds a 4x4 head view matrix and gives its euler
 * angles in radians (pitch about x, yaw about y, roll about z).
 */
public class HeadTransform {
    private final float[] headView = new float[16];

    public HeadTransform() {
        Matrix.setIdentityM(headView, 0);
    }

    public float[] getHeadView() {
        return headView;
    }

    public void getEulerAngles(float[] eulerAngles, int offset) {
        float pitch = (float) Math.asin(Math.max(-1f, Math.min(1f, headView[6])));
        eulerAngles[offset] = pitch;
        eulerAngles[offset + 1] = (float) Math.atan2(-headView[2], headView[10]);
        eulerAngles[offset + 2] = (float) Math.atan2(-headView[4], headView[5]);
    }
}
