/*
 * Runs full-screen video playback on a GL surface view with an overlay controller that is driven
 * by touch and by remote keys. onCreate wires the controller, a message handler and the surface
 * view together, then reads the video path and orientation from the launching intent. The handler
 * receives SURFACE_TEXTURE, which the renderer posts when its surface changes, and calls
 * handleSetMediaPlayer to prepare playback from a local file or in MP4S mode. Remote keys move a
 * focus cursor over title columns and menu rows, kept in the focus fields and reset on each
 * resume. Static flags such as isTouch and isDoubleScreen are shared with other classes, and the
 * renderer reads isDoubleScreen.
 */
package com.example.paranomicplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.example.paranomicplayer.Cameras.MainCamera;
import com.example.paranomicplayer.UI.VideoController;
import com.example.paranomicplayer.Util.Geometry;
import com.example.paranomicplayer.Util.Video.BasicFileUtils;

import unnamed.ActivityControllerListener;
import unnamed.PlayerMenuHelper;

import java.lang.ref.WeakReference;

public class ParanomicPlayerActivity extends Activity{
	
    /**
     * Set to true by any ACTION_DOWN and cleared in onCreate; static, so it outlives a single
     * activity instance.
     */
    public static boolean isTouch=false;
    public static String VIDEO_ID="ParanomicVideo";
    
    /**
     * Intent extra read as a boolean defaulting to true and copied into MainCamera.isHorizontal.
     */
    public static String APP_ORIENT="AppOrientation";
    /**
     * Passed to setMenusVisibility and showTrimmerBars, and read by the renderer's draw360 to
     * choose between an offscreen pass with compositing and drawing straight to the screen;
     * onPause sets it back to true.
     */
    public static boolean isDoubleScreen=true;
    private ParanomicSurfaceView surfaceView;
    private String videoPath="";
    private VideoController controller;
    private SurfaceTexHandler surfTexHandler;
    /**
     * True after a local file is prepared, false in MP4S mode; onPause resets it to true.
     */
    public boolean isTrimerShouldShow=true;
    
    private PlayerMenuHelper menuHelper;
	private int menuIndex=0;
	/**
	 * These static accessors reach private state through a given activity and do not check it for
	 * null.
	 */
	public static ParanomicSurfaceView getSurfaceView(
			ParanomicPlayerActivity activity) {
		return activity.surfaceView;
	}

	public static SurfaceTexHandler getSurfTexHandler(
			ParanomicPlayerActivity activity) {
		return activity.surfTexHandler;
	}

	public static VideoController getController(ParanomicPlayerActivity activity) {
		return activity.controller;
	}

	public static PlayerMenuHelper getMenuHelper(ParanomicPlayerActivity activity) {
		return activity.menuHelper;
	}
	public static void setMenuIndex(ParanomicPlayerActivity activity, int menuIndex) {
		activity.menuIndex = menuIndex;
	}

	public static int getMenuIndex(ParanomicPlayerActivity activity) {
		return activity.menuIndex;
	}
	public static void setMenuFlag(ParanomicPlayerActivity activity, boolean isMenuFlag) {
		activity.isMenuFlag = isMenuFlag;
	}

	public static boolean isMenuFlag(ParanomicPlayerActivity activity) {
		return activity.isMenuFlag;
	}

	private boolean isMenuFlag=false;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Android requires requestWindowFeature before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_paranomic_player);
		
        controller=(VideoController)findViewById(R.id.controller);
		controller.setControllerListener(new ActivityControllerListener(this));
		
		// The handler must exist before surfaceView.init and controller.setHandler, since both
		// receive it.
		surfTexHandler=new SurfaceTexHandler(this, controller);
		surfaceView=(ParanomicSurfaceView)findViewById(R.id.video_gl_view);
		surfaceView.init(getApplicationContext(), surfTexHandler);
		
		controller.setHandler(surfTexHandler);
		
		menuHelper=new PlayerMenuHelper(this);
		
		if (controller != null) {
			controller.setMenusVisibility(isDoubleScreen);
		}
		
		if(getIntent()!=null){
			videoPath=getIntent().getStringExtra(VIDEO_ID);
			MainCamera.isHorizontal=getIntent().getBooleanExtra(APP_ORIENT, true);
			
		}
		// Cleared because the static value may be left over from an earlier instance.
		isTouch=false;
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		surfaceView.onResume();
		// The renderer makes a new head tracker on each resume; the reset buttons use it.
		controller.setIxlerixSDK(surfaceView.getIxlerixSDK());
	    // Remote navigation restarts at column 0 with no menu open and no row selected.
	    focusColumn = 0;
	    focusRow = 0;
	    isMenuActive = false;
	    isItemSelected = false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused before the GL view pauses.
		if(controller.isPlaying())
			controller.pause();
		surfaceView.onPause();
		isDoubleScreen=true;
		isTrimerShouldShow=true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending message, including the delayed auto-hide and the self-reposting
		// UPDATE_TRIMMER_BAR, so none runs after destruction.
		surfTexHandler.removeCallbacksAndMessages(null);
		surfaceView.releasePlayer();
	}
	
    @SuppressLint("SdCardPath")
	public void handleSetMediaPlayer(SurfaceTexture surfTex) {
    	String path=videoPath;
        if(BasicFileUtils.isFileExisted(path)){
        	//initializes the MediaPlayer if a media file is saved on the device
        	ParanomicSurfaceView.isMp4S=false;
        	//Show the Trimmers
        	controller.showTrimmerBars(true, isDoubleScreen);
        	isTrimerShouldShow=true;
        	surfaceView.releaseMediaSurface();
			surfaceView.prepareVideo(path, surfaceView.getMediaSurface(), controller);
			surfTexHandler.removeMessages(1);
    	} else {
    		//no local file: switch to the MP4S mode
    		ParanomicSurfaceView.isMp4S=true;
    		
    		//Hide the Trimmers
    		controller.showTrimmerBars(false, isDoubleScreen);
    		isTrimerShouldShow=false;
    		if(controller!=null&&controller.getMode3D()!=null){
    			// In MP4S mode the 3D mode button is clicked programmatically so the controller
    			// enters 3D.
    			controller.getMode3D().performClick();
    		}
			surfaceView.releaseMediaSurface();
			surfaceView.prepareVideo(path, surfaceView.getMediaSurface(), controller);
			surfTexHandler.removeMessages(1);
    	}
	}

	/**
	 * Only ACTION_DOWN is recorded, yet every touch event is consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
    	switch(event.getAction()){
    	case MotionEvent.ACTION_DOWN:
    		isTouch = true;
    		
    		break;
    	}
		return true;
	}
	
	/**
	 * 列数
	 */
	private int focusColumn;
	/**
	 * 行数
	 */
	private int focusRow;
	/**
	 * 是否选中菜单项
	 */
	private boolean isMenuActive;
	/**
	 * 标题个数
	 */
	private int titleCount;
	/**
	 * 菜单个数
	 */
	private int menuItemCount;
	/**
	 * 是否按下ok键
	 */
	private boolean isItemSelected;
	
	/**
	 * 遥控手柄控制
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key makes this call and cancels the pending HIDDEN_CONTROL_LAYOUT; only the headset
		// hook posts a new one, 5000 ms later.
		controller.showOrHiddenController(false);
		surfTexHandler.removeMessages(SurfaceTexHandler.HIDDEN_CONTROL_LAYOUT);
		titleCount = controller.TITLE_NUM;
		menuItemCount = controller.MENU_ITEM_NUM;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		// With a menu item open, the row moves down and is capped at 4: from row 4 it becomes 5,
		// is clamped back to 4, and row 3 is repainted white. Otherwise the column advances
		// without bound, and highlightItem wraps it.
		case KeyEvent.KEYCODE_VOLUME_UP:
			if(isItemSelected){
				focusRow += 1;
				if(focusRow>4){
					focusRow=4;
				}
				controller.updateMenu(focusRow-1, R.color.white, 0);
				controller.updateMenu(focusRow, R.color.selected_color, 0);
			}else{
				focusColumn += 1;
				highlightItem(focusColumn-1, R.color.white);
				highlightItem(focusColumn,R.color.hover_color);
			}
			break;
		// Rows stop at 0. The column may go negative, for example -1, which highlightItem maps to
		// titleCount-1.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if(isItemSelected){
				focusRow -= 1;
				if(focusRow<0){
					focusRow=0;
				}
				controller.updateMenu(focusRow+1, R.color.white, 0);
				controller.updateMenu(focusRow, R.color.selected_color, 0);
			}else{
				focusColumn -= 1;
				highlightItem(focusColumn+1,R.color.white);
				highlightItem(focusColumn,R.color.hover_color);
			}
			break;
		// The hook has three states: an open item closes and the column is hovered again; an
		// active menu is applied and left; otherwise the column is selected, and row mode opens
		// only if selectItem reports the MAX_TITLES-2 column.
		case KeyEvent.KEYCODE_HEADSETHOOK:
			surfTexHandler.sendEmptyMessageDelayed(SurfaceTexHandler.HIDDEN_CONTROL_LAYOUT, 5000);
			if(isItemSelected){
				controller.updateMenu(focusRow, R.color.white, 1);
				isItemSelected = false;
				highlightItem(focusColumn,R.color.hover_color);
				isMenuActive = false;
				break;
			}else{
				if(isMenuActive){
					selectItem(focusColumn, R.color.hover_color);
					controller.updateMenu(focusRow, R.color.white, 1);
					isItemSelected = false;
					isMenuActive = false;
				}else{
					if(selectItem(focusColumn,R.color.selected_color)){
						isItemSelected = true;
						controller.updateMenu(focusRow, R.color.selected_color, 0);
					}
					isMenuActive = true;
				}
			}
			// The open-item branch breaks early and skips this reset. With titleCount 5,
			// focusColumn 6 gives 6%5 == 1 and becomes 1, while a negative column never matches
			// because Java's % keeps the sign.
			if(focusColumn%titleCount==1){
				focusColumn=1;
			}
			break;

		default:
			break;
		}
		// Every key is consumed, including ones not handled above.
		return true;
	}
	
	// 高亮显示
	private void highlightItem(int index,int color) {
		// Maps any column into 0..titleCount-1; titleCount must be nonzero. With titleCount 5, -1
		// gives 4, 7 gives 2, and -7 gives 3.
		if (index < 0 && index > -titleCount) {
			index = titleCount + index;
		} else if (index <= -titleCount) {
			index = (titleCount - (-index) % titleCount) % titleCount;
		} else {
			index = index % titleCount;
		}
		// Column 0 uses the back_normal and back_on drawables instead of a color, with white
		// meaning not highlighted.
		if(index==0){
			if(color==R.color.white)
				controller.update(index, 0, R.drawable.back_normal);
			else
				controller.update(index, 0, R.drawable.back_on);
		}else{
			controller.update(index, 0, color);
		}
	}
	/**
	 * 记录已选中的菜单
	 */
	private boolean selectItem(int index,int color) {
		// Same wrap as highlightItem; returns true only for column MAX_TITLES-2.
		if (index < 0 && index > -titleCount) {
			index = titleCount + index;
		} else if (index <= -titleCount) {
			index = (titleCount - (-index) % titleCount) % titleCount;
		} else {
			index = index % titleCount;
		}
		controller.update(index, 1, color);
		if(index==controller.MAX_TITLES-2){
			return true;
		}
		return false;
	}
	

	public interface ControllerListener {
		void exit();
		void play();
		void pause();
		void stop();
		void updateCurPos(int position);
		void updateToEnd();
		boolean isRestart();
		boolean isPlaying();
		void zoomPlanar(boolean flag);
	}

	//handles messages for the player activity and its controller
	public static class SurfaceTexHandler extends Handler {
		//messages
		public static final int SURFACE_TEXTURE = 1;
		public static final int HIDDEN_CONTROL_LAYOUT = 2;
		public static final int UPDATE_TRIMMER_BAR = 3;
		public static final int DELIVER_SIZE = 4;
		
		/**
		 * Weak references keep queued messages from holding a destroyed activity; once either
		 * referent is collected, messages are ignored.
		 */
		private WeakReference<ParanomicPlayerActivity> activityRef;
		private WeakReference<VideoController> controllerRef;
		public boolean update=false;
		
		/**
		 * Without an explicit Looper, the handler binds to the creating thread's looper, the main
		 * thread when built in onCreate.
		 */
		public SurfaceTexHandler (ParanomicPlayerActivity activity, VideoController controller) {
			activityRef = new WeakReference<ParanomicPlayerActivity>(activity);
			controllerRef = new WeakReference<VideoController>(controller);
		}
		
		@Override
		public void handleMessage (Message msg) {
			int what = msg.what;
			ParanomicPlayerActivity activity = activityRef.get();
			VideoController controller = controllerRef.get();
			if(activity==null||controller==null)return;
			
			switch (what) {
			case SURFACE_TEXTURE:
				activity.handleSetMediaPlayer((SurfaceTexture)msg.obj);
				break;
			case HIDDEN_CONTROL_LAYOUT:
				controller.showOrHiddenController(true);
				break;
			case DELIVER_SIZE:
				controller.setSize((Geometry.Size)msg.obj);
				break;
			case UPDATE_TRIMMER_BAR:
				// The sign of arg1 picks the step direction, +1.0f or -1.0f on both bars. The
				// message reposts itself with the same sign at once, so the loop runs until its
				// messages are removed.
				if(msg.arg1>0){
				controller.getTrimmerBar(true).updateVideo(1.0f , true);
				controller.getTrimmerBar(false).updateVideo(1.0f , false);
				sendMessage(obtainMessage(UPDATE_TRIMMER_BAR,1,0));
				}else{
					controller.getTrimmerBar(true).updateVideo(-1.0f , true);
					controller.getTrimmerBar(false).updateVideo(-1.0f , false);
					sendMessage(obtainMessage(UPDATE_TRIMMER_BAR,-1,0));
				}
				break;
			default:
				// Any other message code throws on the handler's thread.
				throw new RuntimeException("unknown msg " + what);
			}
		}
	}
}
