package com.example.paranomicplayer.Materials;

import android.content.Context;

import com.example.paranomicplayer.Program.VideoTextureProgram;

/**
 * Draws the external (OES) video texture; the texture matrix is the SurfaceTexture's transform.
 * Build it on the GL thread.
 */
public class VideoTextureMaterial extends Material {
    private final VideoTextureProgram mProgram;

    public VideoTextureMaterial(Context context) {
        mProgram = new VideoTextureProgram(context);
    }

    @Override
    public void use(float[] transform, float[] textureMatrix) {
        mProgram.useProgram();
        mProgram.setUniforms(transform, textureMatrix, mTexture);
    }

    @Override
    public int getPosAttribute() {
        return mProgram.getPosAttribute();
    }

    @Override
    public int getTexCoordsAttribute() {
        return mProgram.getTexCoordsAttribute();
    }
}
