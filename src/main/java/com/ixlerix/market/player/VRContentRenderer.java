/*
 * Builds and drives the video players for a VR scene. URLs and a mode string are collected first,
 * and onCreateVideoUIs turns each URL into an IjkPlayer that is registered as a player renderer
 * and handed to the controller. The lifecycle calls resume, pause and stop every registered
 * renderer, while mPlayer keeps only the most recent player, which OnRender, selectVideoMode and
 * setVideoSize use. Mode and size changes are queued as frame tasks rather than applied at once.
 * The handler and controller must be set before onCreateVideoUIs, since each player takes them
 * only when it is created.
 */
package com.ixlerix.market.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.ixlerix.market.player.ui.VideoController;
import com.example.paranomicplayer.AFrameTask;
import com.example.paranomicplayer.IVRApi;
import com.example.paranomicplayer.Materials.OfflineTextureMaterial;
import com.example.paranomicplayer.Player.APlayerRenderer;
import com.example.paranomicplayer.Player.IPlayerRenderer;
import com.example.paranomicplayer.Player.PlayerSpec;
import com.example.paranomicplayer.VRNativeRenderer;
import com.example.paranomicplayer.VRSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VRContentRenderer extends VRNativeRenderer implements VRNativeRenderer.UICallback, APlayerRenderer.FrameCallback {

    /**
     * Starts true and is set again by onResume; OnRender clears it, so message 6 is sent once per
     * resume.
     */
    public Boolean isOnRendered = true;
    VRSurfaceView vrSurfaceView;
    public IjkPlayer mPlayer;
    protected String videoMode;
    protected int ui1, ui2, ui3, ui4, ui5;
    PlayerSpec spec;
    protected List<String> videoUrls;
    protected List<String> regexes;
    private Context mContext;
    private Handler mHandler;
    private VideoController mVideoController;

    public VRContentRenderer(Context context) {
        super(context);
        this.mContext = context;
        // Registers this object so that the base renderer can call its UI hooks, such as
        // onCreateVideoUIs.
        setUICallback(this);
        videoUrls = new ArrayList<>();
    }

    public void addVideoUrl(String url) {
        videoUrls.add(url);
    }

    public void setVideoMode(String mode) {
        this.videoMode = mode;
    }

    public void addHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void addVideoController(VideoController videoController) {
        this.mVideoController = videoController;
    }

    @Override
    public void onLoadResources() {
    }

    @Override
    public void onCreateSpriteUIs(OfflineTextureMaterial program) {
    }

    @Override
    public void onCreateVideoUIs() {
        IVRApi.VideoMode mode;
        for (String url : videoUrls) {
            // This is reset for each URL, so a videoMode string that matches no case gives
            // IXLERIX_MEDIUM. setVideoMode must be called first, because a null string throws in the
            // switch.
            mode = IVRApi.VideoMode.IXLERIX_MEDIUM;
            Map<String, Object> properties1 = new HashMap<String, Object>();
            properties1.put("URL", url);
            System.out.println("==================" + url);
            spec = new PlayerSpec(properties1);
            switch (videoMode) {
                case "NORMAL":
                    mode = IVRApi.VideoMode.NORMAL;
                    break;
                case "STEREO_NORMAL":
                    mode = IVRApi.VideoMode.STEREO_NORMAL;
                    break;
                case "PLANAR":
                    mode = IVRApi.VideoMode.PLANAR;
                    break;
                case "STEREO_PLANAR":
                    mode = IVRApi.VideoMode.STEREO_PLANAR;
                    break;
                case "PARANOMIC":
                    mode = IVRApi.VideoMode.PARANOMIC;
                    break;
                case "STEREO_PARANOMIC":
                    mode = IVRApi.VideoMode.STEREO_PARANOMIC;
                    break;
                case "STEREO_SEMI_PARANOMIC":
                    mode = IVRApi.VideoMode.STEREO_SEMI_PARANOMIC;
                    break;
                case "IXLERIX_HIGH":
                    mode = IVRApi.VideoMode.IXLERIX_HIGH;
                    break;
                case "IXLERIX_MEDIUM":
                    mode = IVRApi.VideoMode.IXLERIX_MEDIUM;
                    break;
            }


            try {
                // Each pass overwrites mPlayer and spec, so after the loop they refer to the
                // player for the last URL.
                mPlayer = new IjkPlayer(mContext, spec, mode);
            } catch (Throwable e) {
                Log.e("VRContentRenderer", "Failed to create player for " + url, e);
                // One failed player stops the whole loop: later URLs get no player and mPlayer
                // keeps its earlier value.
                break;
            }

            mPlayer.setRotate(0f, 0f, 0f);
            // The handler and controller are read only here, so ones set after this loop never
            // reach this player.
            mPlayer.setHandler(mHandler);
            mPlayer.setFrameCallback(this);
            addPlayerRenderer(mPlayer);
            if (mVideoController != null) {
                mVideoController.setPlayer(mPlayer);
            }
        }
    }
    public boolean isLandscape(Context context){
        // True only for landscape; portrait and undefined orientations give false.
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IPlayerRenderer renderer : mPlayerRenders) {
            renderer.resumeRenderPlayer();
        }
        isOnRendered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IPlayerRenderer renderer : mPlayerRenders) {
            renderer.pauseRenderPlayer();
        }
    }

    @Override
    public void onDestory() {
        // Renderers are stopped both before and after the base teardown;
        // IjkPlayer.stopRenderPlayer does nothing once its player is released, so for it the
        // second pass has no effect.
        for (IPlayerRenderer renderer : mPlayerRenders) {
            Log.e("VRContentRenderer", "onDestory");
            renderer.stopRenderPlayer();
        }
        super.onDestory();
        for (IPlayerRenderer renderer : mPlayerRenders) {
            renderer.stopRenderPlayer();
        }
    }

    @Override
    public void OnRender() {
        Log.e("VRUIRenderer", "VRNativeRenderer begins to render");
        if (isOnRendered) {
            // Needs onCreateVideoUIs to have made a player with a handler; message 6 goes to that
            // handler once, then the flag is cleared.
            mPlayer.getHandler().sendEmptyMessage(6);
            isOnRendered = false;
        }
    }

    public void selectVideoMode(final IVRApi.VideoMode videoMode) {
        AFrameTask tast = new AFrameTask() {
            protected void doTask() {
                if (mPlayer != null) {
                    mPlayer.selectVideoMode(videoMode);
                }
            }
        };
        // Queued rather than run now; mPlayer is checked when the task runs, so only the player
        // current at that moment is changed.
        internalOfferTask(tast);
    }

    /**
     * As with selectVideoMode, the size reaches mPlayer only when the queued task runs.
     */
    public void setVideoSize(final int size){
        AFrameTask tast = new AFrameTask() {
            @Override
            protected void doTask() {

                if(mPlayer!=null) {
                    mPlayer.setRectSize(size);
                    Log.e("ppp","setVideoSize");
                }
            }
        };
        internalOfferTask(tast);
    }
}
