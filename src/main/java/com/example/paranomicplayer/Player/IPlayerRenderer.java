package com.example.paranomicplayer.Player;

import android.graphics.SurfaceTexture;

public interface IPlayerRenderer extends SurfaceTexture.OnFrameAvailableListener {

     //should be called in OpenGL thread
     void attachRenderSurface();

     //should be called in OpenGL thread
     void detachRenderSurface();

     /**
      * Call on the OpenGL thread before renderPlayer so the draw uses the newest frame.
      */
     void updataTexture();

     void startRenderPlayer();

     void renderPlayer(boolean bool);

     void stopRenderPlayer();

     void pauseRenderPlayer();

     void resumeRenderPlayer();

}
