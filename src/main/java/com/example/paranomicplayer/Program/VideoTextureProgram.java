/*
 * Shader program that draws video frames from an external OES texture. It uploads a transform
 * matrix and a second 4x4 matrix to u_STMatrix, and puts the sampler on unit 0.
 */
package com.example.paranomicplayer.Program;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.example.paranomicplayer.R;

public class VideoTextureProgram extends ShaderProgram {

    //Uniform names
    private static final String S_TEXTURE = "sTexture";
    /**
     * This shader names its sampler sTexture instead of the base u_TextureUnit, so initLocations
     * looks the sampler up under this name.
     */
    private static final String U_ST_MATRIX = "u_STMatrix";

    public VideoTextureProgram(Context context) {
        super(context, R.raw.video_vertex_shader, R.raw.video_frag_shader);
        initLocations();
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        uSTMatrixLocation = GLES20.glGetUniformLocation(program, U_ST_MATRIX);
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, S_TEXTURE);


    }

    /**
     * Binds the external OES target rather than GL_TEXTURE_2D. Both matrices must hold at least 16
     * floats, since glUniformMatrix4fv reads 16 values from offset 0.
     */
    @Override
    public void setUniforms(float[] matrix, float[] sTMatrix, int texture) {
        //init uniforms

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUniformMatrix4fv(uTransformLocation, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(uSTMatrixLocation,1,false, sTMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(uTextureUnitLocation, 0);

    }

    /**
     * These public overrides widen the protected base methods for callers in other packages.
     */
    @Override
    public void useProgram() {
        super.useProgram();
    }

    @Override
    public int getPosAttribute() {
        return super.getPosAttribute();
    }

    @Override
    public int getTexCoordsAttribute() {
        return super.getTexCoordsAttribute();
    }

}
