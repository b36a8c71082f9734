/*
 * Base class for the renderer's GL programs. The constructor reads a vertex shader and a fragment
 * shader from raw resources and builds one program. Subclasses then look up uniform and attribute
 * locations and upload their own uniforms in setUniforms. The base constructor never calls
 * initLocations, so each subclass must call it after super.
 */
package com.example.paranomicplayer.Program;

import android.content.Context;
import android.opengl.GLES20;

import com.example.paranomicplayer.Util.ShaderUtils;
import com.example.paranomicplayer.Util.TextResourceRender;

public abstract class ShaderProgram {
    /**
     * These names must match the variables in the shader sources. A missing name yields location
     * -1, and GL silently ignores uniform uploads to -1.
     */
    protected static final String A_POSITION = "a_Position";
    protected static final String U_TRANSFORM = "u_Transform";
    protected static final String A_TEXCOORDS = "a_TexCoords";
    protected static final String U_TEXTURE_UNIT = "u_TextureUnit";

    protected int aPositionLocation;
    protected int aTextureCoordsLocation;

    protected int uTransformLocation;
    protected int uTextureUnitLocation;
    /**
     * Only subclasses whose shader has an ST matrix set this; otherwise it stays 0.
     */
    protected int uSTMatrixLocation;

    protected int program;


    protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        program = ShaderUtils.buildProgram(
                TextResourceRender.readTextFromResource(context, vertexShaderResourceId),
                TextResourceRender.readTextFromResource(context, fragmentShaderResourceId));
    }


    protected void initLocations() {
        aPositionLocation = GLES20.glGetAttribLocation(program, A_POSITION);
        aTextureCoordsLocation = GLES20.glGetAttribLocation(program, A_TEXCOORDS);
        uTransformLocation = GLES20.glGetUniformLocation(program, U_TRANSFORM);

    }

    /**
     * Validates the program before binding it, so every useProgram call checks it against the
     * current GL state.
     */
    protected void useProgram() {
        ShaderUtils.validateProgram(program);
        GLES20.glUseProgram(program);
    }

    protected int getPosAttribute() {
        return aPositionLocation;
    }

    protected int getTexCoordsAttribute() {
        return aTextureCoordsLocation;
    }

    public abstract void setUniforms(float[] matrix, float[] STmatrix, int texture);



}
