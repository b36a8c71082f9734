package com.example.paranomicplayer.Scenes.Nodes;

import android.opengl.Matrix;

import com.example.paranomicplayer.Cameras.MainCamera;
import com.example.paranomicplayer.Util.MathC;

/**
 * A flat rectangle in the z = 0 plane of its own space, showing the image the right way round
 * from its -z side: callers turn it 180° about y to face a viewer looking down -z. A stereo frame
 * is side by side; the left eye's rect reads the left half. In world space it can be looked at:
 * the renderer tests the gaze against it and dispatches LookAtEvents.
 */
public class Rect extends ANode {
    private final boolean isLeft;
    private float mHalfWidth;
    private float mHalfHeight;
    private int mAction;
    private int mLookAtState;
    private final float[] mCameraOffset = new float[3];
    private OnLookAtListener mLookAtListener;

    /**
     * @param inWorld true places the rect in the 3D scene; false draws it in screen space, where
     *                the 2 x 2 rect of create(boolean) fills the eye's view.
     */
    public Rect(String name, boolean isLeft, boolean inWorld) {
        super(name);
        this.isLeft = isLeft;
        this.isScreenSpace = !inWorld;
    }

    public ANode create(boolean isStereo) {
        return create(2f, 2f, isStereo);
    }

    public ANode create(MathC.Size size, boolean isStereo) {
        return create(size.width, size.height, isStereo);
    }

    private ANode create(float width, float height, boolean isStereo) {
        mHalfWidth = width / 2;
        mHalfHeight = height / 2;
        float u0 = (isStereo && !isLeft) ? 0.5f : 0f;
        float u1 = (isStereo && isLeft) ? 0.5f : 1f;
        // x, y, z, u, v; u grows towards -x, so it grows left to right seen from -z.
        float[] vertices = {
                -mHalfWidth, -mHalfHeight, 0, u1, 0,
                mHalfWidth, -mHalfHeight, 0, u0, 0,
                -mHalfWidth, mHalfHeight, 0, u1, 1,
                mHalfWidth, mHalfHeight, 0, u0, 1,
        };
        setMesh(vertices, gridIndices(1, 1));
        return this;
    }

    /**
     * Moves the gaze ray's origin away from the camera centre, to the eye being drawn.
     */
    public void offsetCamera(float x, float y, float z) {
        mCameraOffset[0] = x;
        mCameraOffset[1] = y;
        mCameraOffset[2] = z;
    }

    /**
     * Whether the gaze ray, from the offset camera along the view direction, hits the rect's
     * world-space bounding box (slab test). Screen-space rects are never looked at.
     */
    public boolean intersectAABB() {
        if (isScreenSpace)
            return false;
        float[] world = getWorldMatrix();
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] corner = new float[4];
        for (int i = 0; i < 4; i++) {
            Matrix.multiplyMV(corner, 0, world, 0,
                    new float[]{(i % 2 == 0) ? -mHalfWidth : mHalfWidth, (i < 2) ? -mHalfHeight : mHalfHeight, 0, 1}, 0);
            for (int a = 0; a < 3; a++) {
                min[a] = Math.min(min[a], corner[a]);
                max[a] = Math.max(max[a], corner[a]);
            }
        }
        // The view matrix is a rotation, so its transpose takes the eye's forward -z to world space.
        float[] view = MainCamera.getInstance().getViewMatrix();
        float[] dir = {-view[2], -view[6], -view[10]};
        float tNear = -Float.MAX_VALUE;
        float tFar = Float.MAX_VALUE;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(dir[a]) < 1e-6f) {
                if (mCameraOffset[a] < min[a] || mCameraOffset[a] > max[a])
                    return false;
            } else {
                float t1 = (min[a] - mCameraOffset[a]) / dir[a];
                float t2 = (max[a] - mCameraOffset[a]) / dir[a];
                tNear = Math.max(tNear, Math.min(t1, t2));
                tFar = Math.min(tFar, Math.max(t1, t2));
                if (tNear > tFar)
                    return false;
            }
        }
        return tFar >= 0;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public int getLookAtState() {
        return mLookAtState;
    }

    public void setLookAtState(int lookAtState) {
        mLookAtState = lookAtState;
    }

    public void setOnLookAtListener(OnLookAtListener listener) {
        mLookAtListener = listener;
    }

    public void dispatchLookAtEvent(LookAtEvent event) {
        if (mLookAtListener != null)
            mLookAtListener.onLookAt(this, event);
    }

    public interface OnLookAtListener {
        void onLookAt(Rect rect, LookAtEvent event);
    }
}
