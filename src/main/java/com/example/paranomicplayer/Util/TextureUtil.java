package com.example.paranomicplayer.Util;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLUtils;

/**
 * Creates textures; must run on the GL thread.
 */
public class TextureUtil {

    /**
     * External texture for a SurfaceTexture. Such textures allow only linear or nearest filtering
     * and clamp-to-edge wrapping.
     */
    public static int createOESTexture() {
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    /**
     * 2D texture of a bitmap, uploaded bottom row first so that t = 0 is the bottom of the image,
     * as in the video textures. No mipmaps, so any size works on GLES 2.0.
     */
    public static int createTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        glBindTexture(GL_TEXTURE_2D, textures[0]);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1f, -1f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, flipped, 0);
        if (flipped != bitmap)
            flipped.recycle();
        glBindTexture(GL_TEXTURE_2D, 0);
        return textures[0];
    }
}
