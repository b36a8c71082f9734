/*
 * Base renderer that routes decoded video into OpenGL: it owns an OES texture wrapped by a
 * SurfaceTexture and a Surface, and builds scene nodes shaped for the chosen video mode. Frames
 * flow as follows: onFrameAvailable flags a new image and calls the frame callback, updataTexture
 * latches the image and its texture transform, and renderPlayer draws one node, or one per eye in
 * stereo modes. attachRenderSurface must come before frames arrive, and detachRenderSurface
 * releases everything. Subclasses supply start, stop, pause and resume.
 */
package com.example.paranomicplayer.Player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.example.paranomicplayer.IVRApi;
import com.example.paranomicplayer.Materials.Material;
import com.example.paranomicplayer.Materials.VideoTextureMaterial;
import com.example.paranomicplayer.Scenes.Nodes.ANode;
import com.example.paranomicplayer.Scenes.Nodes.FishSphere;
import com.example.paranomicplayer.Scenes.Nodes.Rect;
import com.example.paranomicplayer.Scenes.Nodes.Sphere;
import com.example.paranomicplayer.Util.MathC;
import com.example.paranomicplayer.Util.TextureUtil;
import com.example.paranomicplayer.Util.Video.FishParameters;

public abstract class APlayerRenderer implements IPlayerRenderer {

    /**
     * Mutable statics shared by all renderers: sphere radii, plus the rectangle's distance and
     * height. Changes affect only nodes built afterwards.
     */
    public static float sphereFocal = 150;
    public static float semiSphereFocal = 90;

    public static float rectFocal = -120;
    public static float rectHeight = 28;

    /**
     * Mono modes fill videoScene and stereo modes fill leftVideoScene and rightVideoScene;
     * whichever fields a mode does not fill keep their earlier nodes or stay null.
     */
    protected ANode videoScene;
    protected ANode leftVideoScene;
    protected ANode rightVideoScene;

    protected SurfaceTexture mSurfaceTexture;
    protected Surface mSurface;
    /**
     * Texture-coordinate transform reported by the SurfaceTexture, refreshed on each latched frame
     * and passed to whichever node is drawn.
     */
    protected final float[] surfaceTextureMatrix = new float[16];
    /**
     * Applied to the nodes on every render. setTranslate, setRotate and setScale each reset it
     * first, so only the last one takes effect.
     */
    protected float[] videoModelMatrix = new float[16];

    private FrameCallback mFrameCallback;

    /**
     * Used only by the normal and stereo_normal modes.
     */
    public MathC.Size rectSize = new MathC.Size(60, 34);

    protected Material videoProgram;

    /**
     * True while a decoded frame is waiting to be latched; it is written only under this object's
     * lock.
     */
    protected boolean isSurfaceTexture;
    protected boolean isModeDirty = false;
    protected int videoTexture;
    protected IVRApi.VideoMode mVideoMode;

    protected Context mContext;

    public IVRApi.VideoMode getmVideoMode() {
        return mVideoMode;
    }

    /**
     * The material is created first because every mode attaches it to its nodes. An unsupported
     * mode throws from selectVideoNode.
     */
    public APlayerRenderer(Context context, IVRApi.VideoMode videoMode) {
        mVideoMode = videoMode;
        mContext = context;
        Log.i("cz","ijk1");
        videoProgram = new VideoTextureMaterial(context);
        Log.i("cz","ijk2");
        selectVideoNode(videoMode);
        Matrix.setIdentityM(videoModelMatrix, 0);
        isModeDirty = false;
    }

    public void setFrameCallback(FrameCallback fc) {
        mFrameCallback = fc;
    }

    public void setRectSize(int width) {
        // Integer arithmetic gives a 16:9 height; a width of 60 yields 540/16 = 33.
        int height = width * 9 / 16;
        rectSize = new MathC.Size(width, height);
        // Rebuilds the normal-mode node, whatever mVideoMode currently holds.
        selectVideoNode(IVRApi.VideoMode.NORMAL);
    }

    public void selectVideoMode(IVRApi.VideoMode mode) {
        mVideoMode = mode;
        // Each switch builds new node objects rather than reusing the old ones.
        selectVideoNode(mode);
    }

    public void setTranslate(float x, float y, float z) {
        android.opengl.Matrix.setIdentityM(videoModelMatrix, 0);
        android.opengl.Matrix.translateM(videoModelMatrix, 0, x, y, z);
        isModeDirty = true;
    }

    public void setRotate(float x, float y, float z) {
        android.opengl.Matrix.setIdentityM(videoModelMatrix, 0);
        // Rotations are post-multiplied in X, then Y, then Z order.
        android.opengl.Matrix.rotateM(videoModelMatrix, 0, x, 1f, 0.0f, 0.0f);
        android.opengl.Matrix.rotateM(videoModelMatrix, 0, y, 0.0f, 1.0f, 0.0f);
        android.opengl.Matrix.rotateM(videoModelMatrix, 0, z, 0.0f, 0.0f, 1.0f);
        isModeDirty = true;
    }

    public void setScale(float x, float y, float z) {
        android.opengl.Matrix.setIdentityM(videoModelMatrix, 0);
        android.opengl.Matrix.scaleM(videoModelMatrix, 0, x, y, z);
    }


    @Override
    public void attachRenderSurface() {
        // The texture is registered with the material before the SurfaceTexture wraps it, so every
        // node using the material samples the video.
        videoTexture = TextureUtil.createOESTexture();
        videoProgram.addTexture(videoTexture);
        mSurfaceTexture = new SurfaceTexture(videoTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);
        // Drops any frame flag left over from an earlier surface.
        isSurfaceTexture = false;
    }

    @Override
    public void detachRenderSurface() {
        // Releases the Surface, the SurfaceTexture and the OES texture. A second call does
        // nothing.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Same lock as onFrameAvailable and updataTexture, so a latch cannot run on a
        // SurfaceTexture that is being released.
        synchronized (this) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
                // Runs only while mSurfaceTexture is non-null, so the texture is deleted at most
                // once per attach.
                GLES20.glDeleteTextures(1, new int[]{videoTexture}, 0);
            }
        }
    }

    @Override
    public void updataTexture() {
        // Check and clear happen under the lock. A frame signalled during updateTexture waits for
        // the lock, then sets the flag again, so the next call picks it up.
        synchronized (this) {
            if (isSurfaceTexture) {
                updateTexture();
                isSurfaceTexture = false;
            }
        }
    }

    @Override
    public void renderPlayer(boolean isLeftEye) {
        // In stereo both nodes get the model matrix, but only the requested eye's node is drawn,
        // so callers render once per eye. Both eyes share one texture matrix and material.
        if (mVideoMode.isStereo()) {
            leftVideoScene.setModelMatrix(videoModelMatrix);
            rightVideoScene.setModelMatrix(videoModelMatrix);
            if (isLeftEye) {
                leftVideoScene.setTextureMatrix(surfaceTextureMatrix);
                leftVideoScene.show();
            } else {
                rightVideoScene.setTextureMatrix(surfaceTextureMatrix);
                rightVideoScene.show();
            }
        } else {
            videoScene.setModelMatrix(videoModelMatrix);
            videoScene.setTextureMatrix(surfaceTextureMatrix);
            videoScene.show();
        }
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May run off the GL thread, so it only sets the flag and asks for a render; the texture
        // is latched later in updataTexture.
        isSurfaceTexture = true;
        if (mFrameCallback != null) {
            mFrameCallback.OnRender();
        }
    }

    private void updateTexture() {
        // Guards against calls after detachRenderSurface has cleared the SurfaceTexture.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(surfaceTextureMatrix);
        }
    }

    /**
     * Dispatches on the mode's id string. Planar modes reset the model matrix, while the other
     * modes keep whatever transform was set before.
     */
    private void selectVideoNode(IVRApi.VideoMode mode) {
        switch (mode.getId()) {
            case "planar": {
                Matrix.setIdentityM(videoModelMatrix, 0);
                // The first constructor flag is true for mono and left-eye nodes and false for
                // right-eye ones, and create(true) builds the stereo variant.
                videoScene = new Rect("PlanarScene", true, false).
                        create(false);
                videoScene.rotateAbs(0, 180, 0);
                videoScene.scale(1f, 1f, 1f);
                videoScene.addShaderProgram(videoProgram);
                break;
            }

            case "stereo_planar": {

                Matrix.setIdentityM(videoModelMatrix, 0);

                leftVideoScene = new Rect("Stereo Left PlanarScene", true, false).
                        create(true);
                leftVideoScene.rotateAbs(0, 180, 0);
                leftVideoScene.scale(1f, 1f, 1f);
                leftVideoScene.addShaderProgram(videoProgram);

                rightVideoScene = new Rect("Stereo Right PlanarScene", false, false).
                        create(true);
                rightVideoScene.rotateAbs(0, 180, 0);
                rightVideoScene.scale(1f, 1f, 1f);
                rightVideoScene.addShaderProgram(videoProgram);
                break;
            }

            case "normal": {
                // Placed at (0, rectHeight, rectFocal), i.e. (0, 28, -120) by default, scaled 2×
                // here and 1.5× in stereo_normal.
                videoScene = new Rect("NormalScene", true, true).
                        create(rectSize, false);

                videoScene.translateRel(0, rectHeight, rectFocal);
                videoScene.rotateAbs(0, 180, 0);
                videoScene.scale(2f, 2f, 1f);
                videoScene.addShaderProgram(videoProgram);
                break;
            }

            case "stereo_normal": {
                leftVideoScene = new Rect("NormalScene", true, true).
                        create(rectSize, true);

                leftVideoScene.translateRel(0, rectHeight, rectFocal);
                leftVideoScene.rotateAbs(0, 180, 0);
                leftVideoScene.scale(1.5f, 1.5f, 1f);
                leftVideoScene.addShaderProgram(videoProgram);

                rightVideoScene = new Rect("NormalScene", false, true).
                        create(rectSize, true);

                rightVideoScene.translateRel(0, rectHeight, rectFocal);
                rightVideoScene.rotateAbs(0, 180, 0);
                rightVideoScene.scale(1.5f, 1.5f, 1f);
                rightVideoScene.addShaderProgram(videoProgram);
                break;
            }
            case "paranomic": {
                videoScene = new Sphere("SphereScene", true).
                        create(sphereFocal, false);
                videoScene.addShaderProgram(videoProgram);
                break;
            }
            case "stereo_paranomic": {
                leftVideoScene = new Sphere("Stereo Left SphereScene", true).
                        create(sphereFocal, true);

                leftVideoScene.addShaderProgram(videoProgram);

                rightVideoScene = new Sphere("Stereo Right SphereScene", false).
                        create(sphereFocal, true);
                rightVideoScene.addShaderProgram(videoProgram);
                break;
            }
            case "semi_paranomic": {
                // Mono semi mode uses createCamber with 0.6 and 1, while stereo semi uses
                // createSemi.
                videoScene = new Sphere("Semi SphereScene", true).
                        createCamber(semiSphereFocal, false, 0.6f, 1f);
                videoScene.addShaderProgram(videoProgram);
                break;
            }
            case "stereo_semi_paranomic": {
                leftVideoScene = new Sphere("Stereo Left Semi SphereScene", true).
                        createSemi(semiSphereFocal, true);

                leftVideoScene.addShaderProgram(videoProgram);

                rightVideoScene = new Sphere("Stereo Right Semi SphereScene", false).
                        createSemi(semiSphereFocal, true);
                rightVideoScene.addShaderProgram(videoProgram);
                break;
            }

            case "ixlerix_high": {
                // The two fisheye modes differ only in the resolution passed to FishSphere.
                leftVideoScene = new FishSphere("Stereo Left FishScene", true).
                        create(semiSphereFocal, true, FishParameters.Resolution.HIGH);

                leftVideoScene.addShaderProgram(videoProgram);

                rightVideoScene = new FishSphere("Stereo Left FishScene", false).
                        create(semiSphereFocal, true, FishParameters.Resolution.HIGH);
                rightVideoScene.addShaderProgram(videoProgram);
                break;
            }
            case "ixlerix_medium": {
                leftVideoScene = new FishSphere("Stereo Left FishScene", true).
                        create(semiSphereFocal, true, FishParameters.Resolution.MEDIUM);

                leftVideoScene.addShaderProgram(videoProgram);

                rightVideoScene = new FishSphere("Stereo Left FishScene", false).
                        create(semiSphereFocal, true, FishParameters.Resolution.MEDIUM);
                rightVideoScene.addShaderProgram(videoProgram);
                break;
            }
            default: {
                // Any id not listed above, whatever its source, ends construction or a mode switch
                // with this exception.
                throw new RuntimeException("No Appropriate video mode");
            }
        }

    }

    @Override
    public abstract void startRenderPlayer();

    @Override
    public abstract void stopRenderPlayer();

    public interface FrameCallback {
        void OnRender();
    }
}
