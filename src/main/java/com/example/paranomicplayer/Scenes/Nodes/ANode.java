package com.example.paranomicplayer.Scenes.Nodes;

import static android.opengl.GLES20.*;

import android.opengl.Matrix;

import com.example.paranomicplayer.Cameras.MainCamera;
import com.example.paranomicplayer.Materials.Material;
import com.example.paranomicplayer.Util.Data;
import com.example.paranomicplayer.Util.Geometry;

/**
 * A textured mesh in the scene. Its world matrix is the model matrix set from outside (the
 * player's transform) times its own translation, rotation (x, then y, then z, in degrees) and
 * scale. Nodes in world space draw with the frame's camera matrix, screen-space nodes with the
 * camera's orthographic matrix. Meshes and drawing need the GL thread.
 */
public abstract class ANode {
    private static final float[] sCameraMatrix = new float[16];

    static {
        Matrix.setIdentityM(sCameraMatrix, 0);
    }

    protected final String mName;
    protected Material mMaterial;
    protected Data mData;
    protected boolean isScreenSpace;

    private final float[] mModelMatrix = new float[16];
    private final float[] mTextureMatrix = new float[16];
    private final float[] mPosition = new float[3];
    private final float[] mRotation = new float[3];
    private final float[] mScale = {1f, 1f, 1f};
    private final float[] mLocalMatrix = new float[16];
    private final float[] mWorldMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];

    protected ANode(String name) {
        mName = name;
        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.setIdentityM(mTextureMatrix, 0);
    }

    /**
     * The renderer sets the camera matrix of the frame here once per frame, before drawing.
     */
    public static void setCameraMatrix(float[] cameraMatrix) {
        System.arraycopy(cameraMatrix, 0, sCameraMatrix, 0, 16);
    }

    public void setModelMatrix(float[] modelMatrix) {
        System.arraycopy(modelMatrix, 0, mModelMatrix, 0, 16);
    }

    public void setTextureMatrix(float[] textureMatrix) {
        System.arraycopy(textureMatrix, 0, mTextureMatrix, 0, 16);
    }

    public void addShaderProgram(Material material) {
        mMaterial = material;
    }

    public void translateRel(float x, float y, float z) {
        mPosition[0] += x;
        mPosition[1] += y;
        mPosition[2] += z;
    }

    public void rotateAbs(float x, float y, float z) {
        mRotation[0] = x;
        mRotation[1] = y;
        mRotation[2] = z;
    }

    public void scale(float x, float y, float z) {
        mScale[0] = x;
        mScale[1] = y;
        mScale[2] = z;
    }

    protected void setMesh(float[] vertices, short[] indices) {
        mData = new Data(vertices, indices);
    }

    protected float[] getWorldMatrix() {
        Matrix.setIdentityM(mLocalMatrix, 0);
        Matrix.translateM(mLocalMatrix, 0, mPosition[0], mPosition[1], mPosition[2]);
        Matrix.rotateM(mLocalMatrix, 0, mRotation[0], 1f, 0f, 0f);
        Matrix.rotateM(mLocalMatrix, 0, mRotation[1], 0f, 1f, 0f);
        Matrix.rotateM(mLocalMatrix, 0, mRotation[2], 0f, 0f, 1f);
        Matrix.scaleM(mLocalMatrix, 0, mScale[0], mScale[1], mScale[2]);
        Matrix.multiplyMM(mWorldMatrix, 0, mModelMatrix, 0, mLocalMatrix, 0);
        return mWorldMatrix;
    }

    /**
     * Draws the mesh built by create with the material added by addShaderProgram.
     */
    public void show() {
        float[] camera = isScreenSpace ? MainCamera.getInstance().getOrthoMatrix() : sCameraMatrix;
        Matrix.multiplyMM(mMVPMatrix, 0, camera, 0, getWorldMatrix(), 0);
        mMaterial.use(mMVPMatrix, mTextureMatrix);
        mData.bindVBO();
        mData.setAttributePointerDataWithVBO(mMaterial.getPosAttribute(), Geometry.NUM_POS_COMPONENT, Geometry.STRIDE, 0);
        mData.setAttributePointerDataWithVBO(mMaterial.getTexCoordsAttribute(), Geometry.NUM_UV_COMPONENT, Geometry.STRIDE, Geometry.NUM_POS_COMPONENT);
        mData.bindIBO();
        glDrawElements(GL_TRIANGLES, mData.getIndices().capacity(), GL_UNSIGNED_SHORT, 0);
        mData.unbindVBO();
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * Triangle indices of a grid of (rows + 1) x (columns + 1) vertices stored row by row.
     */
    protected static short[] gridIndices(int rows, int columns) {
        short[] indices = new short[rows * columns * 6];
        int n = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                short a = (short) (row * (columns + 1) + col);
                short b = (short) (a + 1);
                short c = (short) (a + columns + 1);
                short d = (short) (c + 1);
                indices[n++] = a;
                indices[n++] = b;
                indices[n++] = c;
                indices[n++] = c;
                indices[n++] = b;
                indices[n++] = d;
            }
        }
        return indices;
    }
}
