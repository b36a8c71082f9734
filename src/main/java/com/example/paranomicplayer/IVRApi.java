/*
 * Declares the controls for the VR player: installing a renderer, toggling split screen, gyroscope
 * and hand drag, fixing screen orientation, setting background images, passing lifecycle calls and
 * touch events through, and tuning hemisphere display. VideoMode pairs each display mode with a
 * lowercase string id and a stereo flag. The touch listener type it accepts is nested in the
 * implementing class, so callers name it through that class.
 */
package com.example.paranomicplayer;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public interface IVRApi {
    /**
     * video mode.
     */
    public enum VideoMode {
        /**
         * Each constant carries its id string and stereo flag; the STEREO_ constants and the last
         * five constants are stereo, and the other four are not.
         */
        PLANAR("planar", false), 
		STEREO_PLANAR("stereo_planar", true),
		NORMAL("normal", false),
        STEREO_NORMAL("stereo_normal", true),
        PARANOMIC("paranomic", false), 
        STEREO_PARANOMIC("stereo_paranomic", true),
        SEMI_PARANOMIC("semi_paranomic", false),		//半球
        STEREO_SEMI_PARANOMIC("stereo_semi_paranomic", true),
        IXLERIX_HIGH("ixlerix_high", true),
        IXLERIX_MEDIUM("ixlerix_medium", true),
        IXLERIX_2K("ixlerix_2k", true),
        TWO_2_7_K("two_2_7_k", true),
        FOUR_K("four_k", true);

        private boolean isStereo;
        private String id;
        private VideoMode(String id, boolean isStereo) {
            this.id = id;
            this.isStereo = isStereo;
        }

        public String getId() {
            return id;
        }
        public boolean isStereo() {
            return this.isStereo;
        }
    }

    void setRenderer(VRRenderer renderer);

    void setDoubleScreenEnabled(boolean enabled);
    boolean getDoubleScreenEnabled();
    void setGyroscopeEnabled(boolean enabled);
    boolean getGyroscopeEnabled();
    void setHandDragEnabled(boolean enabled);
    boolean getHandDragEnabled();

    void setOrientation(boolean setLandscape);
    void resetScreenOrientation();

    void setBackgroundImage(int resourceLeft, int resourceRight, boolean isStereo);
    void setBackgroundImage(Bitmap imageLeft, Bitmap imageRight, boolean isStereo);
    void switchBackgroundImage(int resource);
    void switchBackgroundImage(Bitmap useImage);
    void deleteBackgroundImage();

    void setSingleVideoMode(VideoMode mode);

    void onResume();
    void onPause();
    void onDestory();

    void setOnCustomTouchListener(IVRApiIml.OnCustomTouchListener listner);

    //  设置半球 左右眼对称启用
    void setSemiSphereSymetricEnabled(boolean enbaled);

    /**
     * 设置固定半球形显示的fov.
     * @param enabled 是否启用.
     */
    void setSemiSphereFixedFovEnabled(boolean enabled);

    /**
     * Receives raw touch events; the returned boolean is the handled flag given back to the view
     * system.
     */
    boolean onTouchEvent(MotionEvent e);

    boolean isRendering();
}
