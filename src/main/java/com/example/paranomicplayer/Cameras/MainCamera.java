/*
 * Singleton camera that produces the combined matrix each frame's geometry is drawn with.
 * createCamera must run first to build the projection and view matrices, and initWithGryscope must
 * supply the sensor before geCameraMatrix, which reads it on every call. geCameraMatrix takes one
 * of three paths: sensor rotation relative to a reference pose, a look-at view steered by drag
 * deltas, or projection times model only. The returned arrays are shared scratch fields, so each
 * result is overwritten by the next call to geCameraMatrix, getViewMatrix or getFrustrum.
 */
package com.example.paranomicplayer.Cameras;

import android.opengl.Matrix;

import com.ixlerix.ixlerix_sdk.IxlerixSDK;
import com.example.paranomicplayer.Util.MathC;

/**
 * @brief describe the eye in the scene
 */
public class MainCamera {

    private MathC.Point mPos;
    private MathC.Vector up;
    private MathC.Vector eye;
    private MathC.Vector optical;
    private float mEulerX;
    private float mEulerY;

    public static MainCamera getInstance() {
        if (sInstance == null) {
            sInstance = new MainCamera();
        }
        return sInstance;
    }

    /**
     * Created when the class initializes, so getInstance normally returns this object without
     * constructing one.
     */
    private static MainCamera sInstance = new MainCamera();

    /**
     * Whether the app runs in landscape; set by ParanomicPlayerActivity from its intent.
     */
    public static boolean isHorizontal = true;

    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    /**
     * Filled by create2DCamera with bounds of -1..1 on every axis, which leaves x and y unchanged
     * and negates z.
     */
    private final float[] orthroMatrix_surface = new float[16];

    private IxlerixSDK ixlerixSDK;
    private float[] angles = new float[3];
    private float[] gryropeMatrix = new float[16];

    private MathC.Vector yAxis;
    private float mSpeed;

    private float mXDiffR;
    private float mYDiffR;
    private float zoomRatio = 1.0f;
    /**
     * Set by resetScreenOrientation and cleared by the gyroscope path once it has captured a new
     * reference pose.
     */
    private boolean isResetFrame = false;

    private boolean isDragEnabled = false;
    private boolean isGyroscopeEnabled = false;
    private float[] initRotation = new float[16];
    /**
     * Inverse of the sensor rotation captured at the last reset; multiplying by it makes the view
     * relative to that pose. It stays identity until the first reset.
     */
    private float[] invertInitRotation = new float[16];
    private boolean fixedFov = false;

    private float near;
    private float far;
    private float aspect;
    private boolean mLandscape;
    private boolean isModelDirty = false;
    /**
     * Becomes a 90-degree turn about Y in portrait, applied lazily on the next gyroscope frame.
     */
    private float[] orientModel = new float[16];

    public void create2DCamera() {
        Matrix.orthoM(orthroMatrix_surface, 0, -1, 1, -1, 1, -1, 1);
    }

    public void createCamera(MathC.Point pos, float aspect, float fov, float near, float far) {
        Matrix.setIdentityM(viewMatrix, 0);
        mEulerX = 0;
        mEulerY = 0;
        optical = new MathC.Vector(0, 0, 1);

        up = new MathC.Vector(0, 1, 0);
        yAxis = new MathC.Vector(0, 0, 1);
        mPos = pos;

        // The view looks from pos+optical toward pos. With pos at the origin the eye sits at
        // (0,0,1) and looks toward -Z.
        eye = new MathC.Vector(optical.x + mPos.x, optical.y + mPos.y, optical.z + mPos.z);
        Matrix.setLookAtM(viewMatrix, 0,
                eye.x, eye.y, eye.z,
                mPos.x, mPos.y, mPos.z,
                up.x, up.y, up.z);

        this.near = near;
        this.far = far;
        // Kept so updatePerspectiveM can rebuild the projection with only a new field of view.
        this.aspect = aspect;
        zoomRatio = 1;
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspect, near, far);

        // Identity here means gyroscope frames before any reset use the raw sensor rotation.
        Matrix.setIdentityM(invertInitRotation, 0);
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(gryropeMatrix, 0);
    }

    public void initWithGryscope(Gyroscope gyroscope) {
        ixlerixSDK = gyroscope.getGyroscope();
    }

    public void updatePerspectiveM(float fov) {
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspect, near, far);
    }

    public void setDragEnabled(boolean drag) {
        this.isDragEnabled = drag;
        // Drag and gyroscope exclude each other: enabling one clears the other, but disabling one
        // does not enable the other.
        if (drag) {
            this.isGyroscopeEnabled = false;
        }
    }

    public boolean isDragEnabled() {
        return isDragEnabled;
    }

    public void setGyroscopeEnabled(boolean gryroscope) {
        this.isGyroscopeEnabled = gryroscope;
        if (gryroscope) {
            this.isDragEnabled = false;
        }
    }

    public boolean isGryroscopeEnabled() {
        return isGyroscopeEnabled;
    }

    public void setFixedFovEnabled(boolean fixedEnabled) {
        this.fixedFov = fixedEnabled;
    }

    public void setOrientation(boolean landscape) {
        mLandscape = landscape;
        isModelDirty = false;
        // Reset to identity so repeated calls never stack 90-degree turns.
        Matrix.setIdentityM(orientModel, 0);
        if (!mLandscape) {
            isModelDirty = true;
        }
    }

    public void resetScreenOrientation() {
        isResetFrame = true;
    }

    float[] vec = new float[4];

    public MathC.Vector getTranslate() {
        // Rotates the X unit vector by the sensor-based view matrix and keeps the first three
        // components.
        Matrix.multiplyMV(vec, 0, getViewMatrix(), 0, new MathC.Vector(1, 0, 0).toFloat(), 0);
        return new MathC.Vector(vec[0], vec[1], vec[2]);
    }

    public void translate(float x, float y, float z) {
        // Replaces the model matrix, discarding any offset set by zoom().
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }

    float[] temp = new float[16];

    public float[] getFrustrum() {
        // Uses the sensor-based view, not the drag view. getViewMatrix writes temp, which is then
        // overwritten with this product and returned.
        Matrix.multiplyMM(temp2, 0, projectionMatrix, 0, getViewMatrix(), 0);
        System.arraycopy(temp2, 0, temp, 0, 16);
        return temp;
    }

    public float[] getOrthoMatrix() {
        return orthroMatrix_surface;
    }

    float[] temp1 = new float[16];
    float[] temp2 = new float[16];
    float[] ret = new float[16];

    public float[] geCameraMatrix() {
        return geCameraMatrix(isGyroscopeEnabled);
    }

    /**
     * As geCameraMatrix(), with the gyroscope path taken when gyroscope is true, whatever
     * setGyroscopeEnabled said.
     */
    public float[] geCameraMatrix(boolean gyroscope) {
        // Read on every call, even off the gyroscope path, so getViewMatrix and getFrustrum see
        // the latest sensor rotation.
        gryropeMatrix = ixlerixSDK.getRotationMatrix();
        if (gyroscope) {
            if (isResetFrame) {
                Matrix.setIdentityM(invertInitRotation, 0);
                initRotation = gryropeMatrix;
                isResetFrame = false;
                Matrix.invertM(invertInitRotation, 0, initRotation, 0);
            }

            // restart the sensor when it reports NaN values
            Float f = new Float(gryropeMatrix[0]);
            if (f.isNaN()) {
                ixlerixSDK.onStop();
                ixlerixSDK.onResume();
            }

            angles = ixlerixSDK.getEulerAngles();
            // With a fixed field of view, temp1 is updated only inside the angle limits; otherwise
            // it keeps its previous contents and the view stops at the edge. Example: angles[1] =
            // 30°, angles[2] = 0 gives d = 30 and a limit of 55·cos 30° ≈ 47.6° for angles[0].
            if (fixedFov) {
                if (Math.abs(Math.toDegrees(angles[1])) < 55) {
                    double d = Math.toDegrees(angles[2]) + Math.toDegrees(angles[1]);
                    if (Math.abs(Math.toDegrees(angles[0])) < (55 * Math.cos(Math.toRadians(d)))) {
                        Matrix.multiplyMM(temp1, 0, projectionMatrix, 0, gryropeMatrix, 0);
                    }
                }
            } else {
                Matrix.multiplyMM(temp1, 0, projectionMatrix, 0, gryropeMatrix, 0);
            }
            Matrix.multiplyMM(temp2, 0, temp1, 0, invertInitRotation, 0);
            if (isModelDirty) {
                Matrix.rotateM(orientModel, 0, 90, 0, 1, 0);
                isModelDirty = false;
            }
            // Final order is projection × sensor × inverse reference × model × orientation.
            Matrix.multiplyMM(ret, 0, temp2, 0, modelMatrix, 0);
            Matrix.multiplyMM(temp, 0, ret, 0, orientModel, 0);
            return temp;

        } else if (isDragEnabled) {
            // Applies the pending drag deltas to viewMatrix before it is used.
            rotate();
            Matrix.multiplyMM(temp1, 0, projectionMatrix, 0, viewMatrix, 0);
            Matrix.multiplyMM(temp, 0, temp1, 0, modelMatrix, 0);
            return temp;
        } else {
            // Without either mode no view matrix is applied, so the camera stays fixed.
            Matrix.multiplyMM(temp, 0, projectionMatrix, 0, modelMatrix, 0);
            return temp;
        }

    }

    public float[] getViewMatrix() {
        Matrix.multiplyMM(temp, 0, gryropeMatrix, 0, invertInitRotation, 0);
        return temp;
    }

    public void changeZoomRatio(float ratio) {
        this.zoomRatio = ratio;
    }

    public void zoom() {
        float depthSensity = 5f;
        // The z offset is 5·(zoomRatio − 1): a ratio of 1 gives 0 and 0.5 gives −2.5. It replaces
        // any translate().
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, 0, 0, -depthSensity + zoomRatio * depthSensity);
    }

    /**
     * @brief Rotate the main camera
     */
    private void rotate() {
        //calculate rotate sensitivity
        float s = 5;
        // Deltas move the camera only when their length exceeds 0.4·speed. Example: (0.3, 0.4) has
        // length 0.5, which passes at speed 1, so mEulerX falls by 2 and mEulerY by 1.5.
        if (Math.sqrt(mXDiffR * mXDiffR + mYDiffR * mYDiffR) > 0.4 * mSpeed) {

            mEulerX -= mYDiffR * s;
            mEulerY -= mXDiffR * s;
        }

        // Clamping short of ±90° keeps the optical vector from becoming parallel to up, which
        // would break the look-at.
        if (mEulerX > 89.9f) {
            mEulerX = 89.9f;
        }
        if (mEulerX < -89.9f) {
            mEulerX = -89.9f;
        }
        // direct is the same object as optical, so the spherical conversion rewrites it in place.
        // Example: mEulerY = 90 and mEulerX = 0 give (1, 0, 0).
        MathC.Vector direct = optical;
        direct.z = (float) Math.cos(Math.toRadians(mEulerY)) * (float) Math.cos(Math.toRadians(mEulerX));
        direct.x = (float) Math.sin(Math.toRadians(mEulerY)) * (float) Math.cos(Math.toRadians(mEulerX));
        direct.y = (float) Math.sin(Math.toRadians(mEulerX));
        optical = optical.copy(direct);

        //calculate and normalize eye vector
        eye = new MathC.Vector(optical.x + mPos.x, optical.y + mPos.y, optical.z + mPos.z).normalize();
        Matrix.setLookAtM(viewMatrix, 0,
                eye.x, eye.y, eye.z,
                mPos.x, mPos.y, mPos.z,
                up.x, up.y, up.z);
    }

    public void rotate(float xDiffR, float yDiffR, float speed) {
        // Deltas are not cleared after use, so in drag mode they are applied again on every frame
        // until the next call replaces them.
        this.mXDiffR = xDiffR;
        this.mYDiffR = yDiffR;
        this.mSpeed = speed;
    }
}
