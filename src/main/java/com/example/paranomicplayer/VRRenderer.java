package com.example.paranomicplayer;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.ixlerix.ixlerix_sdk.IxlerixSDK;
import com.example.paranomicplayer.Cameras.Gyroscope;
import com.example.paranomicplayer.Cameras.MainCamera;
import com.example.paranomicplayer.Materials.OfflineTextureMaterial;
import com.example.paranomicplayer.Player.IPlayerRenderer;
import com.example.paranomicplayer.Scenes.Nodes.ANode;
import com.example.paranomicplayer.Scenes.Nodes.Sphere;
import com.example.paranomicplayer.Util.MathC;
import com.example.paranomicplayer.Util.TextureUtil;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the VR scene. When the GL surface is created it builds the scene (loadResources,
 * then createScenes) and starts every player renderer createScenes added, handing it its surface.
 * Each frame it runs the queued tasks, takes the players' newest video frames, reads the head pose
 * through the main camera and draws each eye: the background image, every player, then whatever
 * the stereo listener draws. With the double screen the eyes sit side by side, each on half of
 * the surface; otherwise the left eye fills it. Depth testing stays off: that order is back to
 * front.
 */
public class VRRenderer implements GLSurfaceView.Renderer {
    private static final float NEAR = 0.1f;
    private static final float FAR = 1000f;
    /**
     * Vertical field of view of each eye on the double screen, and of the single screen.
     */
    private static final float DOUBLE_SCREEN_FOV = 90f;
    private static final float SINGLE_SCREEN_FOV = 60f;
    /**
     * Beyond the video sphere (APlayerRenderer.sphereFocal), so the video covers it.
     */
    private static final float BACKGROUND_RADIUS = 200f;
    private static final float HALF_EYE_DISTANCE = 3.2f;
    /**
     * Drags shorter than 0.4 times this (in the [-1, 1] touch range) do not turn the view.
     */
    private static final float TOUCH_DEAD_ZONE = 0.1f;

    protected Context mContext;
    protected OfflineTextureMaterial offTextureProgram;
    protected final List<IPlayerRenderer> mPlayerRenders = new CopyOnWriteArrayList<IPlayerRenderer>();

    private final Queue<AFrameTask> mFrameTasks = new ConcurrentLinkedQueue<AFrameTask>();
    private final IxlerixSDK mSensor;
    private StereoListener mStereoListener;
    private final Eye mLeftEye = new Eye(Eye.EyeType.LEFT);
    private final Eye mRightEye = new Eye(Eye.EyeType.RIGHT);
    private final float[] mHeadMatrix = new float[16];
    private volatile boolean isDoubleScreen = true;
    private volatile boolean isCameraDirty = true;
    private volatile boolean isSemiSphereSymetric = false;
    private int mWidth;
    private int mHeight;
    private long mStartTime;
    private float mTouchX;
    private float mTouchY;

    private Bitmap mBackgroundLeft;
    private Bitmap mBackgroundRight;
    private boolean isBackgroundStereo;
    private ANode mBackgroundLeftNode;
    private ANode mBackgroundRightNode;
    private final int[] mBackgroundTextures = new int[2];

    public VRRenderer(Context context) {
        mContext = context;
        mSensor = new IxlerixSDK(context);
    }

    public void setStereoListener(StereoListener listener) {
        mStereoListener = listener;
    }

    /**
     * Runs on the GL thread before createScenes.
     */
    protected void loadResources() {
    }

    /**
     * Runs on the GL thread; players added here start once it returns.
     */
    protected void createScenes() {
    }

    public void addPlayerRenderer(IPlayerRenderer playerRenderer) {
        mPlayerRenders.add(playerRenderer);
    }

    /**
     * Runs the task on the GL thread before the next frame is drawn.
     */
    protected void internalOfferTask(AFrameTask task) {
        mFrameTasks.offer(task);
    }

    public void onResume() {
        mSensor.onResume();
    }

    public void onPause() {
        mSensor.onPause();
    }

    public void onDestory() {
        mFrameTasks.clear();
        mSensor.onStop();
    }

    public void enableDoubleScreen(boolean enabled) {
        isDoubleScreen = enabled;
        isCameraDirty = true;
    }

    public boolean getIsDoubleScreenEnabled() {
        return isDoubleScreen;
    }

    /**
     * The gyroscope and the hand drag exclude each other (see MainCamera).
     */
    public void enableGyroscope(boolean enabled) {
        MainCamera.getInstance().setGyroscopeEnabled(enabled);
    }

    public boolean getIsGyroscopeEnabled() {
        return MainCamera.getInstance().isGryroscopeEnabled();
    }

    public void enableHandDrag(boolean enabled) {
        MainCamera.getInstance().setDragEnabled(enabled);
    }

    public boolean getIsHandDragEnabled() {
        return MainCamera.getInstance().isDragEnabled();
    }

    /**
     * Each eye sees its image on a sphere around the scene; isStereo takes each image as an
     * over-under pair, of which each eye reads its own half. The images are kept, so the
     * background comes back with a new GL context.
     */
    public void setBackgroundImage(final Bitmap imageLeft, final Bitmap imageRight, final boolean isStereo) {
        internalOfferTask(new AFrameTask() {
            @Override
            protected void doTask() {
                releaseBackground();
                mBackgroundLeft = imageLeft;
                mBackgroundRight = imageRight;
                isBackgroundStereo = isStereo;
                createBackground();
            }
        });
    }

    public void deleteBackgroundImage() {
        internalOfferTask(new AFrameTask() {
            @Override
            protected void doTask() {
                releaseBackground();
                mBackgroundLeft = null;
                mBackgroundRight = null;
            }
        });
    }

    /**
     * Touch positions are in [-1, 1]. The drag works like a joystick: while the finger is down the
     * view turns every frame, the faster the farther the finger is from where it went down.
     */
    public void handleSetNewPosition(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void handleTouchRotate(float x, float y) {
        MainCamera.getInstance().rotate(x - mTouchX, y - mTouchY, TOUCH_DEAD_ZONE);
    }

    public void handleTouchUp() {
        MainCamera.getInstance().rotate(0, 0, TOUCH_DEAD_ZONE);
    }

    /**
     * When enabled both eyes see the left eye's view of every player.
     */
    public void setEnableSemiSphereSymetric(boolean enabled) {
        isSemiSphereSymetric = enabled;
    }

    /**
     * When enabled the gyroscope view stops at the edges of the semi-sphere (see MainCamera).
     */
    public void setEnableSemiSphereFixedFov(boolean enabled) {
        MainCamera.getInstance().setFixedFovEnabled(enabled);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glClearColor(0f, 0f, 0f, 1f);
        // Everything GL made before belongs to a lost context: the players and the scene are
        // built anew.
        for (IPlayerRenderer playerRenderer : mPlayerRenders) {
            playerRenderer.stopRenderPlayer();
        }
        mPlayerRenders.clear();
        mBackgroundTextures[0] = 0;
        mBackgroundTextures[1] = 0;
        offTextureProgram = new OfflineTextureMaterial(mContext);
        loadResources();
        createScenes();
        for (IPlayerRenderer playerRenderer : mPlayerRenders) {
            playerRenderer.startRenderPlayer();
            playerRenderer.attachRenderSurface();
        }
        createBackground();
        MainCamera.getInstance().create2DCamera();
        mStartTime = System.nanoTime();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
        isCameraDirty = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        AFrameTask task;
        while ((task = mFrameTasks.poll()) != null) {
            task.run();
        }
        if (isCameraDirty) {
            isCameraDirty = false;
            createCamera();
        }
        for (IPlayerRenderer playerRenderer : mPlayerRenders) {
            playerRenderer.updataTexture();
        }

        // geCameraMatrix and getTranslate share one buffer: the matrix is copied first.
        System.arraycopy(MainCamera.getInstance().geCameraMatrix(), 0, mHeadMatrix, 0, 16);
        ANode.setCameraMatrix(mHeadMatrix);
        MathC.Vector side = MainCamera.getInstance().getTranslate();
        mLeftEye.setTranslate(new MathC.Vector(-side.x * HALF_EYE_DISTANCE, -side.y * HALF_EYE_DISTANCE, -side.z * HALF_EYE_DISTANCE));
        mRightEye.setTranslate(new MathC.Vector(side.x * HALF_EYE_DISTANCE, side.y * HALF_EYE_DISTANCE, side.z * HALF_EYE_DISTANCE));
        if (mStereoListener != null) {
            mStereoListener.onNewFrame(mHeadMatrix, (System.nanoTime() - mStartTime) / 1e9);
        }

        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        if (isDoubleScreen) {
            glViewport(0, 0, mWidth / 2, mHeight);
            drawEye(mLeftEye);
            glViewport(mWidth / 2, 0, mWidth - mWidth / 2, mHeight);
            drawEye(mRightEye);
        } else {
            glViewport(0, 0, mWidth, mHeight);
            drawEye(mLeftEye);
        }
        if (mStereoListener != null) {
            mStereoListener.onFinishFrame();
        }
    }

    private void drawEye(Eye eye) {
        boolean isLeftEye = eye.getType() == Eye.EyeType.LEFT;
        ANode background = isLeftEye ? mBackgroundLeftNode : mBackgroundRightNode;
        if (background != null) {
            background.show();
        }
        for (IPlayerRenderer playerRenderer : mPlayerRenders) {
            playerRenderer.renderPlayer(isLeftEye || isSemiSphereSymetric);
        }
        if (mStereoListener != null) {
            mStereoListener.onDrawEye(eye);
        }
    }

    private void createCamera() {
        float eyeWidth = isDoubleScreen ? mWidth / 2f : mWidth;
        MainCamera.getInstance().createCamera(new MathC.Point(0, 0, 0), eyeWidth / mHeight,
                isDoubleScreen ? DOUBLE_SCREEN_FOV : SINGLE_SCREEN_FOV, NEAR, FAR);
        MainCamera.getInstance().initWithGryscope(new Gyroscope(mSensor));
    }

    private void createBackground() {
        mBackgroundLeftNode = createBackgroundNode("Left Background", mBackgroundLeft, 0);
        mBackgroundRightNode = createBackgroundNode("Right Background", mBackgroundRight, 1);
    }

    private ANode createBackgroundNode(String name, Bitmap image, int index) {
        if (image == null)
            return null;
        mBackgroundTextures[index] = TextureUtil.createTexture(image);
        OfflineTextureMaterial material = new OfflineTextureMaterial(mContext);
        material.addTexture(mBackgroundTextures[index]);
        ANode node = new Sphere(name, index == 0).create(BACKGROUND_RADIUS, isBackgroundStereo);
        node.addShaderProgram(material);
        return node;
    }

    private void releaseBackground() {
        glDeleteTextures(2, mBackgroundTextures, 0);
        mBackgroundTextures[0] = 0;
        mBackgroundTextures[1] = 0;
        mBackgroundLeftNode = null;
        mBackgroundRightNode = null;
    }

    public interface StereoListener {
        void onNewFrame(float[] headMatrix, double elapsedTime);

        void onDrawEye(Eye eye);

        void onFinishFrame();
    }
}
