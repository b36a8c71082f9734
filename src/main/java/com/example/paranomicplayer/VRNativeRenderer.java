/*
 * Draws app sprites on top of the base VR renderer and times how long the viewer gazes at each
 * one. As its own stereo listener, it stores the head matrix and frame time in onNewFrame. In
 * onDrawEye it runs the gaze check on the right eye's pass and then draws every sprite. Resource
 * loading and scene building go to a UICallback. Gaze progress is stored on each sprite as an
 * action code and a look-at state, and reported through one reused LookAtEvent.
 */
package com.example.paranomicplayer;

import android.content.Context;

import com.example.paranomicplayer.Materials.OfflineTextureMaterial;
import com.example.paranomicplayer.Scenes.Nodes.LookAtEvent;
import com.example.paranomicplayer.Scenes.Nodes.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VRNativeRenderer extends VRRenderer implements VRRenderer.StereoListener {
    private HeadInputMessage mHeadInputMessage;
    private UICallback mCallback;
    protected List<Rect> sprites = new ArrayList<Rect>();  // store all rect
    protected double mElapsedTime;            // record model absolute time
    //注视事件,以及事件出现的时间
    private LookAtEvent mLookAtEvent;
    private boolean isInLookAtState = false;
    /**
     * onTime is when the current gaze began and eventTime is the latest frame time, both taken
     * from onNewFrame's elapsedTime; they are single fields shared by all sprites.
     */
    private double onTime;
    private double eventTime;
    public static final double ACTION_TIME = 3.0;   //注视多久后触发(秒)
    /**
     * Action codes used here: 0 idle, 1 gaze started, 2 gaze held past ACTION_TIME, 4 gaze left.
     */
    private int action = 0;


    public VRNativeRenderer(Context context) {
        super(context);
        setStereoListener(this);
        mHeadInputMessage = new HeadInputMessage();
        mLookAtEvent = new LookAtEvent();
    }

    //保存了对UICallback的句柄,
    public void setUICallback(UICallback callback) {
        mCallback = callback;
    }

    //添加精灵对象
    public void addSprite(Rect sprite) {
        sprites.add(sprite);
    }

    @Override
    public void loadResources() {
        // 委托给回调
        if (mCallback != null)
            mCallback.onLoadResources();
    }

    @Override
    public void createScenes() {
        // Video UIs are created before sprite UIs, and the sprite step gets the base renderer's
        // offscreen texture material; without a callback, nothing is created.
        if (mCallback != null) {
            // creator video UI
            mCallback.onCreateVideoUIs();
            // creator sprite UI
            mCallback.onCreateSpriteUIs(this.offTextureProgram);
        }
    }

    @Override
    public void onNewFrame(float[] headMatrix, double elapsedTime) {
        // 1/记录下来绝对时间
        // 2/记录头部的运动信息
        this.mElapsedTime = elapsedTime;
        this.mHeadInputMessage.setMessage(headMatrix, elapsedTime);
    }


    @Override
    public void onDrawEye(Eye eye) {
        this.showSprites(eye);
    }

    @Override
    public void onFinishFrame() {
    }

    /**
     * 处理看的时间问题
     *
     * @param eye
     */
    private void showSprites(Eye eye) {
        for (Rect sprite : sprites) {
            // Gaze state advances only on the right eye's pass, so the left pass only draws.
            if (eye.getType() == Eye.EyeType.RIGHT) {
                sprite.offsetCamera(eye.getTranslate().x, eye.getTranslate().y, eye.getTranslate().z);
                if (sprite.intersectAABB()) {
                    // Action 0 means no gaze is in progress, so this hit starts the clock: onTime
                    // is set, and action and state become 1.
                    if (sprite.getAction() == 0) {
                        // 首次注视
                        onTime = mHeadInputMessage.getInputTime();
                        action = 1;
                        sprite.setAction(action);
                        sprite.setLookAtState(action);
                    }
                    eventTime = mHeadInputMessage.getInputTime();
                    // 默认为3s
                    if (eventTime - onTime > ACTION_TIME) {
                        action = 2;
                        sprite.setAction(action);
                        sprite.setLookAtState(action);
                    }
                    mLookAtEvent.updateEventTime(onTime, eventTime, sprite.getAction(), null);
                    sprite.dispatchLookAtEvent(mLookAtEvent);
                } else {
                    // 如果不在sprite上，但是sprite的状态却是ON或者IN，那么要恢复到nothing状态
                    if (sprite.getLookAtState() == 1 || sprite.getLookAtState() == 2) {
                        // Leaving sends action 4 once; action then goes back to 0 and state to 4,
                        // so this branch does not fire again and the next hit restarts the clock.
                        action = 4;
                        sprite.setAction(action);
                        mLookAtEvent.updateEventTime(onTime, eventTime, sprite.getAction(), null);
                        sprite.dispatchLookAtEvent(mLookAtEvent);

                        action = 0;
                        sprite.setAction(action);
                        sprite.setLookAtState(4);
                    }
                }
            }
            sprite.show();
        }
    }

    static class HeadInputMessage {
        private float[] mHeadMatrix = new float[16];
        private double mInputTime;

        public void setMessage(float[] headMatrix, double inputTime) {
            // Keeps the caller's array reference rather than a copy, so later writes by the caller
            // show through.
            this.mHeadMatrix = headMatrix;
            this.mInputTime = inputTime;
        }


        public float[] getmHeadMatrix() {
            return mHeadMatrix;
        }

        public double getInputTime() {
            return mInputTime;
        }
    }


    // create/load UI and sprite UI
    public interface UICallback {
        public abstract void onLoadResources();

        // attach video UI
        public abstract void onCreateVideoUIs();

        // attach sprite ui
        public abstract void onCreateSpriteUIs(OfflineTextureMaterial offTextureProgram);

    }
}
