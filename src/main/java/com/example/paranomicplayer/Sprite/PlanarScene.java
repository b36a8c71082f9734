/*
 * Draws the video as a flat rectangle with the video program. It shows either the whole frame or,
 * when side-by-side 3D is on, the left or right half for this eye. updateData picks the vertices,
 * updatePosition takes its matrix from the shared MainCamera, and then useProgram, bindData and
 * draw render the quad. updateData must run before bindData, because data starts out null.
 */
package com.example.paranomicplayer.Sprite;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.example.paranomicplayer.Cameras.MainCamera;
import com.example.paranomicplayer.ParanomicRenderer;
import com.example.paranomicplayer.Program.VideoTextureProgram;
import com.example.paranomicplayer.Util.Data;

public class PlanarScene {
    /**
     * Read once when the class is initialized, so the quad width follows the renderer's ratio at
     * that moment; the quad spans x from -aspectRatio to aspectRatio and y from -1 to 1.
     */
    private static float aspectRatio = ParanomicRenderer.aspectRatio;

    private final VideoTextureProgram program;
    private Data data;

    private float[] transformMatrix = new float[16];

    private final float[] fullVertices = {
            -aspectRatio, -1f, 0, 0, 0,
            aspectRatio, -1f, 0, 1, 0,
            -aspectRatio, 1f, 0, 0, 1,
            aspectRatio, 1f, 0, 1, 1,
    };

    /**
     * The stereo variants keep the same quad and only halve the texture range across it: 0 to 0.5
     * for the left eye and 0.5 to 1 for the right.
     */
    private final float[] leftVertices = {
            -aspectRatio, -1f, 0, 0, 0,
            aspectRatio, -1f, 0, 0.5f, 0,
            -aspectRatio, 1f, 0, 0, 1,
            aspectRatio, 1f, 0, 0.5f, 1,
    };

    private final float[] rightVertices = {
            -aspectRatio, -1f, 0, 0.5f, 0,
            aspectRatio, -1f, 0, 1, 0,
            -aspectRatio, 1f, 0, 0.5f, 1,
            aspectRatio, 1f, 0, 1, 1,
    };

    private boolean isLeft = true;

    public PlanarScene(VideoTextureProgram program, boolean isLeft) {
        this.isLeft = isLeft;
        this.program = program;

    }

    /**
     * Reads the static showPlanar_3D flag, so it must be called again after that flag changes;
     * each call builds a new Data.
     */
    public void updateData() {
        if (ParanomicRenderer.showPlanar_3D) {
            if (isLeft)
                data = new Data(leftVertices);
            else
                data = new Data(rightVertices);
        } else {
            data = new Data(fullVertices);
        }

    }

    /**
     * Also changes the zoom of the shared camera. Gyroscope mode is decided by the static flag,
     * and the isGyroscope argument is only passed on to the camera. In that mode the camera matrix
     * is multiplied by a 180-degree turn about z, which maps (x, y) to (-x, -y). Otherwise the
     * camera matrix is used unchanged.
     */
    public void updatePosition(float ratio, boolean isGyroscope) {
        MainCamera.getInstance().changeZoomRatio(ratio);
        float[] aspectRatioMatrix = new float[16];
        float[] finalValues = new float[16];

        //置空矩阵
        Matrix.setIdentityM(aspectRatioMatrix, 0);

        // rotate 180 degrees around the z axis
        Matrix.rotateM(aspectRatioMatrix, 0, 180, 0, 0, 1);

        if (ParanomicRenderer.isGyroscope) {
            Matrix.multiplyMM(finalValues, 0, MainCamera.getInstance().geCameraMatrix(isGyroscope), 0, aspectRatioMatrix, 0);
            System.arraycopy(finalValues, 0, transformMatrix, 0, finalValues.length);
        } else {
            transformMatrix = MainCamera.getInstance().geCameraMatrix(isGyroscope);
        }




    }

    /**
     * stMatrix must hold 16 floats for the video program's second matrix upload.
     */
    public void useProgram(int texture, float[] stMatrix) {
        program.useProgram();
        program.setUniforms(transformMatrix, stMatrix, texture);
    }

    public void bindData() {
        // stride of 20 bytes: 3 position floats + 2 texture floats
        data.setAttributePointerData(program.getPosAttribute(), 3, 20, 0);
        // The offset 3 skips the three position floats that come before each texture pair.
        data.setAttributePointerData(program.getTexCoordsAttribute(), 2, 20, 3);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }



}
