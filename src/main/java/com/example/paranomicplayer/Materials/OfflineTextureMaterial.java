package com.example.paranomicplayer.Materials;

import android.content.Context;

import com.example.paranomicplayer.Program.OfflineTextureProgram;

/**
 * Draws an ordinary 2D texture, such as a background image or a sprite; the texture matrix is not
 * used. Build it on the GL thread.
 */
public class OfflineTextureMaterial extends Material {
    private final OfflineTextureProgram mProgram;

    public OfflineTextureMaterial(Context context) {
        mProgram = new OfflineTextureProgram(context);
    }

    @Override
    public void use(float[] transform, float[] textureMatrix) {
        mProgram.useProgram();
        mProgram.setUniforms(transform, null, mTexture);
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
