/*
 * Plays a video full screen on a VR surface, taking URL, mode, name, live start time and id from
 * the launching intent, or the URL from the data of an ACTION_VIEW intent. onCreate wires
 * VRContentRenderer, VRSurfaceView and VideoController together and hands the renderer a
 * UIHandler, whose messages build the controller, drive a self-rescheduling progress loop, switch
 * split-screen mode and remove the loading image. For live sources (an rtmp URL or an .m3u8
 * playlist) a background thread posts the time each second to a second handler that shows elapsed
 * live time, and a connectivity receiver is registered. Music volume is muted from onCreate until
 * CLOSE_LOADING or onDestroy.
 */
package com.ixlerix.market.player;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppConfig;
import com.ixlerix.market.R;
import com.ixlerix.market.player.broadcast.ConnectionChangeReceiver;
import com.ixlerix.market.player.ui.VideoController;
import com.bumptech.glide.Glide;
import com.example.paranomicplayer.VRSurfaceView;
import com.umeng.socialize.utils.Log;

import io.vov.vitamio.LibsChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IxlerixPlayerActivity extends Activity{
    private VRSurfaceView mSurfaceView;
    private VideoController mVideoController;
    private VRContentRenderer mRenderer;
    private UIHandler mUIHandler;
    private ImageView img_loading;
    private String videoUrl;
    private String videoMode;
    private String videoName;
    /**
     * Live start as epoch milliseconds; 0 when the intent carries none.
     */
    private Long liveStartTime;
    private LinearLayout llVideoBuffer;
    private TextView tvLoadingNetSpeed;
    private ConnectionChangeReceiver netChangeReceiver;
    private Handler handler;
    private String videoId;
    /**
     * Created only for a live URL whose start time has passed; onDestroy interrupts it.
     */
    private Thread liveClock;
    AudioManager mAudioManager;
    /**
     * Reached through CREATE_UI with the duration taken from msg.arg1, an int; after building the
     * trimmer it posts the first UPDATE_UI that starts the progress loop.
     */
    public void createControllerInfo(long duration) {
        if (mVideoController != null) {
            mVideoController.createTrimmerInfo(duration);
            mUIHandler.sendEmptyMessage(UIHandler.UPDATE_UI);
        }
    }
    public void showOrHiddenControllerBody(boolean isShow) {
        if (mVideoController != null) {
            mVideoController.showOrHiddenController(isShow);
        }
    }
    /**
     * Each UPDATE_UI sets the trimmer to the current position and posts the next one after the
     * controller's delay; once the controller reports stop it sets the trimmer to its end and the
     * loop ends.
     */
    public void updateProgress() {
        long curPos = mVideoController.currentPosition();
        mVideoController.setTrimmerProgress(curPos);
        if (!mVideoController.isStop()) {
            mUIHandler.sendEmptyMessageDelayed(
                    UIHandler.UPDATE_UI,
                    mVideoController.getUpdateDelay());
        } else {
            mVideoController.setTrimmerProgressEnd();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails onCreate returns before any view or field is set, which is why the
        // lifecycle methods below test for null.
        if (!io.vov.vitamio.LibsChecker.checkVitamioLibs(this))
            return;
        // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//全屏后，虚拟键消失
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        // Keeps the display awake for the whole playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cctv);

        mSurfaceView = (VRSurfaceView) findViewById(R.id.vrview);
        if (getIntent() != null)
        {
            videoUrl = getIntent().getStringExtra("VIDEO_URL");
            videoMode = getIntent().getStringExtra("VIDEO_MODE");
            videoName = getIntent().getStringExtra("VIDEO_NAME");
            liveStartTime = getIntent().getLongExtra("LIVE_TIME_START",0L);
            videoId = getIntent().getStringExtra("VIDEO_ID");

            if (getIntent().getAction() != null)
             if (getIntent().getAction().equals(Intent.ACTION_VIEW)){
                 videoUrl = getIntent().getDataString();
                 videoMode = "NORMAL";
             }
        }
        mAudioManager=(AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // Muted until CLOSE_LOADING arrives, so no sound plays behind the loading image.
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);
        mRenderer = new VRContentRenderer(this);
        mRenderer.addVideoUrl(videoUrl);
        // A missing or empty mode falls back to NORMAL before the renderer receives it.
        if (videoMode == null || videoMode.equals(""))
            videoMode = "NORMAL";
        // Custom background images are used only when both the left and right files exist;
        // otherwise the same drawable serves both sides.
        File  leftImage = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "playerLeft");
        File rightImage = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "playerRight");
        mRenderer.setVideoMode(videoMode);
        mSurfaceView.setRenderer(mRenderer);
        mSurfaceView.vrEnableGyroscope(true);
        mSurfaceView.vrEnableDoubleScreen(true);
        mSurfaceView.vrSetOrientation(false);
        if (leftImage.exists() && rightImage.exists()) {
            Bitmap leftBitmap =  BitmapFactory.decodeFile(leftImage.getPath());
            Bitmap rightBitmap =  BitmapFactory.decodeFile(rightImage.getPath());
            mSurfaceView.vrSetBackgroundImg(leftBitmap,rightBitmap,false);
        }
        else
            mSurfaceView.vrSetBackgroundImg(R.drawable.footballr,R.drawable.footballr,false);
        // Created before the renderer and controller are linked so the renderer has a handler for
        // its messages.
        mUIHandler = new UIHandler(this);
        mRenderer.addHandler(mUIHandler);
        mVideoController = (VideoController) findViewById(R.id.v_controller);
        llVideoBuffer = (LinearLayout) findViewById(R.id.ll_video_buffer);
        tvLoadingNetSpeed = (TextView) findViewById(R.id.tv_loading_net_speed);
        mRenderer.addVideoController(mVideoController);
        mVideoController.setRenderer(mRenderer);
        // The room comes first: a live URL asks for the room's online count at once.
        if (videoId != null)
            mVideoController.setRongRoomId(videoId);
        mVideoController.setVideoUrl(videoUrl);
        mVideoController.setVideoName(videoName);

        img_loading = (ImageView) findViewById(R.id.img_loading);
        Glide.with(this).load(R.drawable.player_loading).into(img_loading);
        if (videoUrl != null && (videoUrl.startsWith("rtmp") || videoUrl.endsWith(".m3u8"))){
            Long nowTime = System.currentTimeMillis();
            // A start time still in the future only shows a toast and starts no clock; a start
            // time of 0 always passes.
            if (nowTime - liveStartTime >= 0){
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Elapsed time since liveStartTime as hours:mm:ss. Without a start time
                        // (0) the elapsed value is the epoch time, shown as the local clock time.
                        long elapsed = (Long) msg.obj - liveStartTime;
                        // Worked example: elapsed 3,725,000 ms gives 3725000/3600000 = 1, 62 % 60
                        // = 2 and 3725 % 60 = 5, shown as 01:02:05; hours do not wrap, so
                        // 90,000,000 ms shows as 25:00:00.
                        String displayTime = liveStartTime == 0 ? transferLongToDate("HH:mm:ss", elapsed)
                                : String.format("%02d:%02d:%02d", elapsed / 3600000, elapsed / 60000 % 60, elapsed / 1000 % 60);
                        if (mVideoController != null)
                            mVideoController.displayLiveTime(displayTime);
                    }
                };
                // post the current time once per second to refresh the live time display
                liveClock = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Runs until an interrupt arrives during sleep, which ends the loop
                            // through the catch.
                            while (true) {

                                Long nowTime = System.currentTimeMillis();
                                handler.sendMessage(handler.obtainMessage(100,
                                        nowTime));
                                Thread.sleep(1000);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                liveClock.start();
            }
            else{
                Toast.makeText(this, "直播尚未开始，请稍后", Toast.LENGTH_SHORT).show();
            }
        }
        // Registers the connectivity receiver only for live URLs.
        registerReceiver();
    }
    private void registerReceiver(){
      if (videoUrl != null && (videoUrl.startsWith("rtmp") || videoUrl.endsWith(".m3u8"))){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(netChangeReceiver, filter);
      }
    }
    private void unregisterReceiver(){
        // The receiver is unregistered only if it was registered, since non-live videos never
        // create it.
        if (netChangeReceiver != null)
            unregisterReceiver(netChangeReceiver);
    }
    /**
     * Formats with SimpleDateFormat in the device's default locale and time zone.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }
    class UpdateRunnable implements Runnable {
        @Override
        public void run() {

        }
    }

    public class UIHandler extends Handler {
        public static final int CREATE_UI = 0;
        public static final int HIDDEN_UI = 1;
        public static final int UPDATE_UI = 2;
        public static final int BACK = 3;
        public static final int CHANGE_DOUBLE_SCREEN = 4;
        public static final int CLOSE_FULL_SCREEN = 5;
        public static final int CLOSE_LOADING = 6;
        public static final int HIDE_KEYBORD = 7;


        public WeakReference<IxlerixPlayerActivity> mWeakActivity;

        public UIHandler(IxlerixPlayerActivity mainActivity) {
            mWeakActivity = new WeakReference<IxlerixPlayerActivity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // The activity is read through a weak reference each time a message is handled.
            IxlerixPlayerActivity mainActivity = mWeakActivity.get();
            switch (what) {
                case CREATE_UI:
                    mainActivity.createControllerInfo(msg.arg1);
                    break;
                case HIDDEN_UI:
                    mainActivity.showOrHiddenControllerBody(false);
                    break;
                case UPDATE_UI:
                    if (mainActivity != null) {
                        mainActivity.updateProgress();
                    }
                    break;
                case BACK:
                    mainActivity.finish();
                    break;
                case CHANGE_DOUBLE_SCREEN:
                        // CHANGE_DOUBLE_SCREEN turns split view off, and CLOSE_FULL_SCREEN turns
                        // it back on.
                        mSurfaceView.vrEnableDoubleScreen(false);
                    break;
                case CLOSE_FULL_SCREEN:
                    mSurfaceView.vrEnableDoubleScreen(true);
                    break;
                case CLOSE_LOADING:
                    // Hides the loading image, enables touch on the controller and unmutes music;
                    // if the audio manager field is null it is fetched again first.
                    img_loading.setVisibility(View.GONE);
                    if (mVideoController != null)
                        mVideoController.showTouchListener();
                    if (mAudioManager!=null){
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
                        Log.e("vivo","mAudioManager != null");
                    }
                    else{
                    mAudioManager=(AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
                        Log.e("vivo","mAudioManager == null");
                    }
                    break;
                case HIDE_KEYBORD:
                    // Reapplies the same immersive flags that onCreate sets.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//全屏后，虚拟键消失
                    break;
                default:
                    // Any message code outside 0–7 throws and stops the app.
                    throw new RuntimeException("unkown msg " + what);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface follows the activity's pause and resume; it is null when the library check
        // ended onCreate early.
        if (mSurfaceView != null)
            mSurfaceView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mSurfaceView != null)
            mSurfaceView.onPause();
    }
    @Override
    protected void onDestroy() {
        // Releases the surface and renderer, drops pending handler messages so no UPDATE_UI runs
        // afterwards, stops the live clock, unregisters the receiver and unmutes music.
        super.onDestroy();
        if (mSurfaceView != null)
            mSurfaceView.onDestory();
        if (mRenderer != null)
            mRenderer.onDestory();
        if (mUIHandler != null)
            mUIHandler.removeCallbacksAndMessages(null);
        if (liveClock != null)
            liveClock.interrupt();

        unregisterReceiver();
        // Unmuting here also covers a player closed before CLOSE_LOADING arrived, which would
        // otherwise leave music muted.
        if (mAudioManager!=null){
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
            Log.e("vivo","mAudioManager != null");
        }
        else{
            mAudioManager=(AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
            Log.e("vivo","mAudioManager == null");
        }
    }
}
