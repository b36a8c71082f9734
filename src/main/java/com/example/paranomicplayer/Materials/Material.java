package com.example.paranomicplayer.Materials;

/**
 * A shader program plus the texture it draws; the scene nodes draw through it.
 */
public abstract class Material {
    protected int mTexture;

    /**
     * The texture drawn from now on; a later call replaces it.
     */
    public void addTexture(int texture) {
        mTexture = texture;
    }

    /**
     * Makes the program current and sets the transform, the texture matrix and the texture.
     */
    public abstract void use(float[] transform, float[] textureMatrix);

    public abstract int getPosAttribute();

    public abstract int getTexCoordsAttribute();
}
