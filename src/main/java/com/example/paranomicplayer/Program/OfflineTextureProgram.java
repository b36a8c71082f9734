/*
 * Shader program for the off-screen pass, which samples an ordinary 2D texture through unit 0 and
 * uses a single transform matrix.
 */
package com.example.paranomicplayer.Program;

import android.content.Context;
import android.opengl.GLES20;

import com.example.paranomicplayer.R;

public class OfflineTextureProgram extends ShaderProgram {

    public OfflineTextureProgram(Context context) {
        super(context, R.raw.offscreen_vertex_shader, R.raw.offscreen_frag_shader);
        initLocations();
    }

    /**
     * Adds the sampler lookup to the base attribute and transform lookups; the constructor calls
     * this after the program is built.
     */
    @Override
    protected void initLocations() {
        super.initLocations();
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);
    }

    /**
     * These overrides only widen the base methods from protected to public, so scenes in other
     * packages can call them.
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

    @Override
    public void setUniforms(float[] matrix, float[] STmatrix, int texture) {
        // STmatrix is ignored here. The texture is bound on unit 0, which matches the value given
        // to the sampler uniform.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUniformMatrix4fv(uTransformLocation, 1, false, matrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }
}
