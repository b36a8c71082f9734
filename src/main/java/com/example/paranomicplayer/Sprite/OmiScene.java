/*
 * Draws a textured quad that fills the left or right half of clip space using the off-screen
 * program. It samples the middle half of the texture across (u from 0.25 to 0.75) and its full
 * height. Each frame, callers set the matrix with updatePosition, then call useProgram, bindData
 * and draw in that order.
 */
package com.example.paranomicplayer.Sprite;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.example.paranomicplayer.ParanomicRenderer;
import com.example.paranomicplayer.Program.OfflineTextureProgram;
import com.example.paranomicplayer.Util.Data;

public class OmiScene {
    private final float aspectRatio = ParanomicRenderer.aspectRatio;

    private final OfflineTextureProgram program;
    private final Data data;
    private float[] transformMatrix = new float[16];

    /**
     * The vertices are ordered bottom-left, bottom-right, top-left, top-right, so the four-vertex
     * triangle strip in draw covers the whole rectangle.
     */
    private final float[] leftVertices = {
            -1f, -1f, 0, 0.25f, 0,
            0f, -1f, 0, 0.75f, 0,
            -1f, 1f, 0, 0.25f, 1,
            0f, 1f, 0, 0.75f, 1,
    };

    private final float[] rightVertices = {
            0f, -1f, 0, 0.25f, 0,
            1f, -1f, 0, 0.75f, 0,
            0f, 1f, 0, 0.25f, 1,
            1f, 1f, 0, 0.75f, 1,
    };


    public OmiScene(OfflineTextureProgram program, boolean isLeft) {
        if (isLeft)
            data = new Data(leftVertices);
        else
            data = new Data(rightVertices);

        this.program = program;
    }



    /**
     * Multiplying by the identity leaves centerMatrix unchanged, so transformMatrix ends up
     * holding a copy of it.
     */
    public void updatePosition(float[] centerMatrix, float ratio) {
        float[] aspectRatioMatrix = new float[16];
        Matrix.setIdentityM(aspectRatioMatrix, 0);

        float[] finalValues = new float[16];

        Matrix.multiplyMM(finalValues, 0, centerMatrix, 0, aspectRatioMatrix, 0);

        System.arraycopy(finalValues, 0, transformMatrix, 0, finalValues.length);
    }

    public void useProgram(int texture) {
        program.useProgram();
        // No ST matrix is passed, because the off-screen program does not read one.
        program.setUniforms(transformMatrix, null, texture);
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
