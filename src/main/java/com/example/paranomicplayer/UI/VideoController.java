/*
 * Inflates a control overlay with two parallel sets of buttons and trimmer bars, and routes taps
 * on them to player state; the "1" set stays hidden until setMenusVisibility shows it. A touch
 * layer toggles the title and trimmer containers on each tap unless a mode popup is flagged as
 * open. Both trimmer bars report playback through the ControllerListener methods, which forward to
 * the listener from setControllerListener, so that setter should run before playback starts.
 * Static TITLE_NUM, MAX_TITLES and the renderer's static gyroscope flag are shared state read and
 * written here. update and updateMenu let callers select items by index and state without touch.
 */
package com.example.paranomicplayer.UI;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerix.ixlerix_sdk.IxlerixSDK;
import com.example.paranomicplayer.ParanomicPlayerActivity;
import com.example.paranomicplayer.ParanomicPlayerActivity.ControllerListener;
import com.example.paranomicplayer.ParanomicPlayerActivity.SurfaceTexHandler;
import com.example.paranomicplayer.ParanomicRenderer;
import com.example.paranomicplayer.ParanomicSurfaceView;
import com.example.paranomicplayer.R;
import com.example.paranomicplayer.Util.Geometry;

public class VideoController extends LinearLayout implements ControllerListener {

    private float scale;
    private IxlerixSDK ixlerixSdk;
    private Geometry.Size size;
    private ImageView backButton;
    private ImageView backButton1;
    private TextView modeButton;
    private TextView modeButton1;
    private TextView gyroscopeButton;
    private TextView gyroscopeButton1;
    private TextView resetButton;
    private TextView resetButton1;
    private LinearLayout titleContainer;
    private RelativeLayout titleLayout;
    private ImageView modeIcon;

    private TrimmerBar trimmerBar;
    private TrimmerBar trimmerBar1;

    private LinearLayout trimmerContainer;


    /**
     * Tap toggle handed to showOrHiddenController, where true means the next tap hides the
     * containers; it starts true, so the first tap hides them and the second shows them.
     */
    private boolean ready;
    /**
     * When true, a tap on the click layer calls changePopupsState(true) instead of toggling the
     * containers.
     */
    private boolean popupsShown;
    /**
     * Screen brightness read once at construction; 0 when the setting could not be read.
     */
    private int originalBrightness;

    private SurfaceTexHandler surfaceTexHandler;
    /**
     * modeMenu is the popup opened from either mode button; popupMenu is a second one anchored to
     * modeButton1, dismissed and cleared at the start of every click.
     */
    private ModeMenu modeMenu;
    private ModeMenu popupMenu;

    /**
     * Static item size of 20 by 20, read through getItemWidth and getItemHeight.
     */
    private static int ITEM_WIDTH = 20;
    private static int ITEM_HEIGHT = 20;

    public static float trimmerBarRatio = 1.0F;

    /**
     * Public and mutable: updateGyroscope rewrites TITLE_NUM and MAX_TITLES, and being static they
     * are shared by every instance.
     */
    public static int TITLE_NUM = 3;
    public static int MENU_ITEM_NUM = 3;
    public static int MAX_TITLES = 4;
    /**
     * States passed to update and updateMenu; in update, STATE_SHOWN is the state that performs a
     * click on the selected item.
     */
    private static int STATE_HIDDEN = 0;
    private static int STATE_SHOWN = 1;

    public static int getItemWidth() {
        return ITEM_WIDTH;
    }

    public static int getItemHeight() {
        return ITEM_HEIGHT;
    }

    private float touchStartY;
    private float touchStartX;
    private Context context;
    private ControllerListener listener;
    private boolean controlsVisible = true;
    private boolean modeSwitched = false;

    private boolean locked = false;

    private int mode = 1;

    /**
     * Every click first dismisses and drops popupMenu, so the previous second popup is closed
     * before any action; then the view id picks the action, each button sharing a branch with its
     * "1" twin except the mode pair.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (popupMenu != null) {
                popupMenu.getPopup().dismiss();
                popupMenu = null;
            }
            int id = view.getId();
            if (id == R.id.btn_back || id == R.id.btn_back1) {
                exit();
            } else if (id == R.id.btn_mode) {
                popupsShown = true;
                // Opening a menu flags popupsShown, so the next tap on the click layer keeps the
                // controls instead of hiding them.
                modeMenu = new ModeMenu(context, modeButton, VideoController.this);
            } else if (id == R.id.btn_mode1) {
                popupsShown = true;
                modeMenu = new ModeMenu(context, modeButton1, VideoController.this);
                // The "1" mode button opens two menus on the same anchor: modeMenu, and popupMenu,
                // which the next click or changePopupsState(false) dismisses.
                popupMenu = new ModeMenu(context, modeButton1, VideoController.this);
            } else if (id == R.id.gyroscope || id == R.id.gyroscope1) {
                // Flips the renderer's static gyroscope flag; the first reset button is made
                // visible while the flag is on and GONE while it is off.
                ParanomicRenderer.isGyroscope = !ParanomicRenderer.isGyroscope;
                resetButton.setVisibility(ParanomicRenderer.isGyroscope ? VISIBLE : GONE);
            } else if (id == R.id.reset || id == R.id.reset1) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ixlerixSdk != null) {
                            ixlerixSdk.IXLERIXResetorientationfun();
                        }
                    }
                });
            }
        }
    };

    /**
     * Both constructors run initViews, which casts the context to Activity, so this view must be
     * built with an Activity context.
     */
    public VideoController(Context context) {
        super(context);
        initViews(context);
    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        //添加view
        // The cinema player's controller (market player.ui.VideoController) holds the name
        // video_controller_layer with other views; both R classes come from the one res/.
        View root = LayoutInflater.from(context).inflate(R.layout.paranomic_controller_layer, this);
        titleContainer = root.findViewById(R.id.title_container);
        titleLayout = root.findViewById(R.id.title);
        backButton = root.findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        backButton1 = root.findViewById(R.id.btn_back1);
        backButton1.setOnClickListener(clickListener);
        // The "1" twins of back, mode, gyroscope and reset start GONE; setMenusVisibility brings
        // them in.
        backButton1.setVisibility(GONE);
        modeButton = root.findViewById(R.id.btn_mode);
        modeButton.setOnClickListener(clickListener);


        modeButton1 = root.findViewById(R.id.btn_mode1);
        popupsShown = false;
        modeButton1.setOnClickListener(clickListener);
        modeButton1.setVisibility(GONE);

        // Searching this instead of root finds the same views, because inflating with this as
        // parent returns this.
        gyroscopeButton = findViewById(R.id.gyroscope);
        gyroscopeButton.setOnClickListener(clickListener);
        gyroscopeButton1 = findViewById(R.id.gyroscope1);
        gyroscopeButton1.setOnClickListener(clickListener);
        gyroscopeButton1.setVisibility(GONE);

        resetButton = findViewById(R.id.reset);
        resetButton1 = findViewById(R.id.reset1);
        resetButton.setOnClickListener(clickListener);
        resetButton1.setOnClickListener(clickListener);
        // Reset stays hidden until the gyroscope click turns the flag on or updateGyroscope(false)
        // shows it.
        resetButton.setVisibility(GONE);
        resetButton1.setVisibility(GONE);


        //初始化
        controlsVisible = true;
        ready = true;
        // A non-Activity context throws ClassCastException here.
        originalBrightness = readBrightness((Activity) this.context);

        // Returning true claims every event, which keeps MOVE and UP coming to this listener after
        // DOWN.
        findViewById(R.id.click_layer).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap is an UP within the touch slop of the DOWN point, but only
                        // rightward and downward movement is checked: with a slop of 16 and DOWN
                        // at x 100, any UP with x below 116 passes, however far left.
                        if (event.getRawX() < touchStartX + ViewConfiguration.get(context).getScaledTouchSlop() &&
                                event.getRawY() < touchStartY + ViewConfiguration.get(context).getScaledTouchSlop()) {
                            //判断是否有菜单弹出来，如果有 则不进行隐藏动作
                            if (popupsShown) {
                                // Keeps popups flagged as shown and reopens the second popup if
                                // modeMenu is still showing.
                                changePopupsState(true);
                            } else {
                                //没有时 执行动作
                                showOrHiddenController(ready);
                                // Flipped after the call so the next tap does the opposite.
                                ready = !ready;
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        trimmerBar = (TrimmerBar) root.findViewById(R.id.v_trimmer);
        // Both bars report playback changes to this view, which forwards them through the
        // ControllerListener methods below.
        trimmerBar.setUpdateListener(this);
        trimmerBar1 = (TrimmerBar) root.findViewById(R.id.v_trimmer1);
        trimmerBar1.setUpdateListener(this);

        trimmerContainer = root.findViewById(R.id.trimmer_container);
    }

    public void setControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void setHandler(SurfaceTexHandler handler) {
        this.surfaceTexHandler = handler;
    }

    public void setSize(Geometry.Size size) {
        this.size = size;
    }

    public void setIxlerixSDK(IxlerixSDK sdk) {
        this.ixlerixSdk = sdk;
    }

    /**
     * Shows or hides the second set of controls; reset1 is changed only while the gyroscope flag
     * is on, so with it off reset1 keeps its visibility. The popup state then follows showMenus.
     */
    public void setMenusVisibility(boolean showMenus) {
        if (backButton1 != null) {
            backButton1.setVisibility(showMenus ? VISIBLE : GONE);
        }

        if (modeButton1 != null) {
            modeButton1.setVisibility(showMenus ? VISIBLE : GONE);
        }

        if (gyroscopeButton1 != null) {
            gyroscopeButton1.setVisibility(showMenus ? VISIBLE : GONE);
        }

        if (resetButton1 != null && ParanomicRenderer.isGyroscope) {
            resetButton1.setVisibility(showMenus ? VISIBLE : GONE);
        }

        if (trimmerBar1 != null) {
            trimmerBar1.setVisibility(showMenus ? VISIBLE : GONE);
        }

        changePopupsState(showMenus);
    }

    /**
     * With show true, a fresh popup anchored to modeButton1 opens only if modeMenu exists and is
     * showing, and popupsShown becomes true either way. With show false, nothing changes unless
     * popupMenu exists; then it is dismissed and the flag cleared, but the reference is kept.
     */
    public void changePopupsState(boolean show) {
        if (show) {
            if (modeMenu != null) {
                if (modeMenu.getPopup().isShowing()) {
                    popupMenu = new ModeMenu(context, modeButton1, this);
                }
            }
            popupsShown = true;
        } else if (popupMenu != null) {
            popupMenu.getPopup().dismiss();
            popupsShown = false;
        }
    }

    /**
     * true returns trimmerBar, false trimmerBar1.
     */
    public TrimmerBar getTrimmerBar(boolean isMP4) {
        if (isMP4)
            return trimmerBar;
        else
            return trimmerBar1;
    }

    /**
     * trimmerBar follows showing alone; trimmerBar1 is shown only when showing and isMP4 are both
     * true.
     */
    public void showTrimmerBars(boolean showing, boolean isMP4) {
        if (showing) {
            trimmerBar.setVisibility(VISIBLE);
            if (isMP4) {
                trimmerBar1.setVisibility(VISIBLE);
            } else {
                trimmerBar1.setVisibility(GONE);
            }
        } else {
            trimmerBar.setVisibility(GONE);
            trimmerBar1.setVisibility(GONE);
        }
    }

    /**
     * Returns the gyroscope button, whose text update() colors at index 1; null only if the layout
     * lacks it.
     */
    public TextView getMode3D() {
        if (gyroscopeButton != null) {
            return gyroscopeButton;
        }
        return null;
    }

    /**
     * true hides both containers; false shows the title, and shows the trimmer container only
     * while ParanomicSurfaceView.isMp4S is false, otherwise leaving it as it was.
     */
    public void showOrHiddenController(boolean isExpand) {
        if (isExpand) {
            titleContainer.setVisibility(GONE);
            trimmerContainer.setVisibility(GONE);
        } else {
            titleContainer.setVisibility(VISIBLE);
            if (!ParanomicSurfaceView.isMp4S)
                trimmerContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Both bars get the same duration and position so either set shows the same progress;
     * changeSingleUpdate refreshes only the first bar.
     */
    public void prepare(int duration) {
        trimmerBar.prepare(duration);
        trimmerBar1.prepare(duration);
    }

    public void setCurrentPosition(int duration) {
        trimmerBar.setCurrentPosition(duration);
        trimmerBar1.setCurrentPosition(duration);
    }

    public void changeSingleUpdate() {
        trimmerBar.update();
    }

    /**
     * These ControllerListener methods forward to the listener from setControllerListener; with
     * none set they do nothing and isPlaying reports false.
     */
    @Override
    public void updateCurPos(int pos) {
        if (listener != null) {
            listener.updateCurPos(pos);
        }
    }

    @Override
    public void updateToEnd() {
        if (listener != null) {
            listener.updateToEnd();
        }
    }

    @Override
    public boolean isRestart() {
        // Always false, without asking the listener.
        return false;
    }

    @Override
    public void exit() {
        if (listener != null) {
            listener.exit();
        }
    }

    @Override
    public void play() {
        if (listener != null) {
            listener.play();
        }
    }

    @Override
    public void pause() {
        if (listener != null) {
            listener.pause();
        }
    }

    @Override
    public void stop() {
        if (listener != null) {
            listener.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        if (listener != null) {
            return listener.isPlaying();
        }
        return false;
    }

    @Override
    public void zoomPlanar(boolean isScale) {
        if (listener != null) {
            listener.zoomPlanar(isScale);
        }
    }

    /**
     * Dismisses both popups but keeps their references and leaves popupsShown as it was, so the
     * next tap still takes the popup path.
     */
    public void dismissPopups() {
        if (modeMenu != null) {
            modeMenu.getPopup().dismiss();
        }
        if (popupMenu != null) {
            popupMenu.getPopup().dismiss();
        }
    }

    /**
     * Sets the same text on both mode buttons and raises the player activity's static isTouch
     * flag.
     */
    public void setModeTitle(int resId) {
        modeButton.setText(resId);
        modeButton1.setText(resId);
        ParanomicPlayerActivity.isTouch = true;
    }

    /**
     * order indexes items as back 0, gyroscope 1, mode 2, reset 3; theme is a drawable id for back
     * and a color id otherwise. With the gyroscope button not visible, an order above 0 shifts up
     * by one to skip it: order 1 becomes 2 and acts on mode, and order 3 becomes 4 and does
     * nothing.
     */
    public void update(int order, int state, int theme) {
        //根据陀螺仪显示隐藏来确定加一
        if (gyroscopeButton.getVisibility() == View.VISIBLE || order <= 0) {

        } else {
            order = order + 1;
        }
        if (order == 0) {
            backButton.setImageDrawable(context.getResources().getDrawable(theme));
            backButton1.setImageDrawable(context.getResources().getDrawable(theme));
            if (state == STATE_SHOWN) {
                // Clicking back runs exit() through the click listener.
                backButton.performClick();
            }
        } else if (order == 1) {
            if (state == STATE_HIDDEN) {
                gyroscopeButton.setTextColor(context.getResources().getColor(theme));
                gyroscopeButton1.setTextColor(context.getResources().getColor(theme));
            } else if (state == STATE_SHOWN) {
                gyroscopeButton.setTextColor(context.getResources().getColor(theme));
                gyroscopeButton1.setTextColor(context.getResources().getColor(theme));
                gyroscopeButton.performClick();
            }
        } else if (order == 2) {
            if (state == STATE_HIDDEN) {
                modeButton.setTextColor(context.getResources().getColor(theme));
                modeButton1.setTextColor(context.getResources().getColor(theme));
            } else if (state == STATE_SHOWN) {
                modeButton.setTextColor(context.getResources().getColor(theme));
                modeButton1.setTextColor(context.getResources().getColor(theme));
                modeButton.performClick();
            }
        } else if (order == 3) {
            if (state == STATE_HIDDEN) {
                resetButton.setTextColor(context.getResources().getColor(theme));
                resetButton1.setTextColor(context.getResources().getColor(theme));
            } else if (state == STATE_SHOWN) {
                // Unlike the other items, a shown reset item is clicked without being recolored.
                resetButton.performClick();
            }
        }
    }

    /**
     * mode takes STATE_HIDDEN or STATE_SHOWN. Hiding updates modeMenu, which must exist, and the
     * second popup when there is one: the remote's headset key opens modeMenu alone. Showing
     * updates only modeMenu, and only when it exists.
     */
    public void updateMenu(int theme, int order, int mode) {
        if (mode == STATE_HIDDEN) {
            modeMenu.update(theme, order, STATE_HIDDEN);
            if (popupMenu != null)
                popupMenu.update(theme, order, STATE_HIDDEN);
        } else if (mode == STATE_SHOWN && modeMenu != null) {
            modeMenu.update(theme, order, STATE_SHOWN);

        }
    }

    /**
     * true shows the gyroscope pair and counts 4 titles when reset is visible, else 3, with a
     * maximum of 4; false hides the gyroscope pair, shows both reset buttons and sets both counts
     * to 3.
     */
    public void updateGyroscope(boolean flag) {
        if (flag) {
            if (resetButton.getVisibility() == View.VISIBLE) {
                TITLE_NUM = 4;
            } else {
                TITLE_NUM = 3;
            }
            MAX_TITLES = 4;
            gyroscopeButton.setVisibility(View.VISIBLE);
            gyroscopeButton1.setVisibility(View.VISIBLE);
        } else {
            gyroscopeButton.setVisibility(View.GONE);
            gyroscopeButton1.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
            resetButton1.setVisibility(View.VISIBLE);
            MAX_TITLES = 3;
            TITLE_NUM = 3;
        }
    }

    /**
     * Settings.System.getInt throws SettingNotFoundException when the value is missing; that is
     * caught and printed, and 0 is returned.
     */
    private int readBrightness(Activity act) {
        int curBrightness = 0;
        ContentResolver cr = act.getContentResolver();
        try {
            curBrightness = Settings.System.getInt(
                    cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curBrightness;
    }
}
