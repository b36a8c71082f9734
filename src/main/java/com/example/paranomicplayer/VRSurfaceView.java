package com.example.paranomicplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GL view of the VR player: an OpenGL ES 2.0 surface drawn continuously by a VRRenderer, with the
 * vr* settings handed on to the VR API.
 */
public class VRSurfaceView extends GLSurfaceView {
    private final IVRApi mVRApi;

    public VRSurfaceView(Context context) {
        this(context, null);
    }

    public VRSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        // Keeps the scene and the players' textures while the activity is paused.
        setPreserveEGLContextOnPause(true);
        mVRApi = VRApiCreator.createVRApi(context, this);
    }

    /**
     * Call once, before any vr* method.
     */
    public void setRenderer(VRRenderer renderer) {
        super.setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        mVRApi.setRenderer(renderer);
    }

    public void vrEnableGyroscope(boolean enabled) {
        mVRApi.setGyroscopeEnabled(enabled);
    }

    public void vrEnableDoubleScreen(boolean enabled) {
        mVRApi.setDoubleScreenEnabled(enabled);
    }

    public void vrSetOrientation(boolean setLandscape) {
        mVRApi.setOrientation(setLandscape);
    }

    public void vrSetBackgroundImg(Bitmap imageLeft, Bitmap imageRight, boolean isStereo) {
        mVRApi.setBackgroundImage(imageLeft, imageRight, isStereo);
    }

    public void vrSetBackgroundImg(int resourceLeft, int resourceRight, boolean isStereo) {
        mVRApi.setBackgroundImage(resourceLeft, resourceRight, isStereo);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVRApi.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVRApi.onPause();
    }

    public void onDestory() {
        mVRApi.onDestory();
    }
}
