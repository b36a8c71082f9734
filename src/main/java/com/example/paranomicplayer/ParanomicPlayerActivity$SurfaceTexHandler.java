package com.example.paranomicplayer;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;

import com.example.paranomicplayer.UI.VideoController;
import com.example.paranomicplayer.Util.Geometry$Size;

import java.lang.ref.WeakReference;

//handles messages for the player activity and its controller
	public class ParanomicPlayerActivity$SurfaceTexHandler extends Handler {
		//messages
		public static final int SURFACE_TEXTURE = 1;
		/**
		 * handleMessage throws on any code without a case, so a new code needs a branch there.
		 */
		public static final int HIDDEN_CONTROL_LAYOUT = 2;
		public static final int UPDATE_TRIMMER_BAR = 3;
		public static final int DELIVER_SIZE = 4;
		
		/**
		 * Weak references keep queued or delayed messages from holding the activity and controller
		 * alive. Once either is collected, messages are dropped.
		 */
		private WeakReference<ParanomicPlayerActivity> activityRef;
		private WeakReference<VideoController> controllerRef;
		public boolean update=false;
		
		public ParanomicPlayerActivity$SurfaceTexHandler (ParanomicPlayerActivity activity, VideoController controller) {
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
				controller.setSize((Geometry$Size)msg.obj);
				break;
			// Re-posts itself with the same sign of arg1. Both trimmer bars step by ±1 on every
			// looper pass until the message is removed from the queue.
			case UPDATE_TRIMMER_BAR:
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
				throw new RuntimeException("unknown msg " + what);
			}
		}
	}
