/*
 * Wraps an IjkMediaPlayer as a renderer for the panoramic player library and plays the "URL"
 * property of its PlayerSpec. startRenderPlayer creates or resets the player and sets its source,
 * hardware decoding and listeners. attachRenderSurface then binds the surface and prepares
 * asynchronously, and the prepared listener starts playback and posts to the handler.
 * startRenderPlayer must therefore come first. After stopRenderPlayer the playback calls do
 * nothing until the player is created again.
 */
package com.ixlerix.market.player;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.example.paranomicplayer.IVRApi;
import com.example.paranomicplayer.Player.APlayerRenderer;
import com.example.paranomicplayer.Player.PlayerSpec;

import java.util.concurrent.atomic.AtomicLong;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends APlayerRenderer implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener {

	private PlayerSpec mSpecs;
	private Handler mHandler;
	private IjkMediaPlayer mPlayer;
	private boolean mIsVideoReadyToBePlayed = false; // 视频是否准备好
	/**
	 * Position reported by the last finished seek, held in an AtomicLong so that getCurSeekPos
	 * called on another thread reads the latest value.
	 */
	private AtomicLong curSeekPos = new AtomicLong();

	public IjkPlayer(Context context, PlayerSpec specs, IVRApi.VideoMode mode) {
		super(context, mode);
		System.out.println("===============");
		Log.i("cz","ijk");
		mSpecs = specs;
	}

	@Override
	public void startRenderPlayer() {
		createMediaPlayer();
	}

	@Override
	public void attachRenderSurface() {
		super.attachRenderSurface();
		if (mPlayer != null) {
			mPlayer.setSurface(mSurface);
			// Preparation starts only once a surface is set; playback itself starts in
			// mPreparedListener when preparation finishes.
			mPlayer.prepareAsync();
		}
	}

	// 解绑surface
	public void detachRenderSurface() {
		super.detachRenderSurface();
		if (mPlayer != null) {
			mPlayer.setSurface(null);
		}
	}

	// 重新开始播放
	public void resumeRenderPlayer() {
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	// 暂停播放
	public void pauseRenderPlayer() {
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	// 结束播放
	public void stopRenderPlayer() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			// Dropping the reference turns later calls into no-ops and lets startRenderPlayer
			// build a new player.
			mPlayer = null;
		}
	}

	// 得到当前播放位置
	public long getCurrentPosition() {
		long res = 0;
		if (mPlayer != null) {
			res = mPlayer.getCurrentPosition();
		}
		return res;
	}

	public long getCurSeekPos() {
		return curSeekPos.get();
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		// Stores where the player actually landed after the seek, which getCurSeekPos reads back.
		curSeekPos.set(mPlayer.getCurrentPosition());
	}

	// 设置当前播放位置
	public void setCurrentPosition(long pos) {
		if (mPlayer != null) {
			mPlayer.seekTo(pos);
		}
	}

	// 判断是否在播放状态
	public boolean isRenderPlayerRendering() {
		boolean res = false;
		if (mPlayer != null) {
			res = mPlayer.isPlaying();
		}
		return res;
	}

	// 获取延迟
	public long getUpdateDelay() {
		// The delay is 0.3% of the duration in ms, so a 100000 ms video gives 300, but at least 30:
		// a live stream has no duration, and 0 would re-post the progress update at once, for ever.
		// With no player it is 0.
		return (mPlayer == null) ? 0 : Math.max(30, (long) (mPlayer.getDuration() * 0.003));
	}

	private void createMediaPlayer() {
		if (mPlayer == null) {
			mPlayer = new IjkMediaPlayer();
			initializePlayer();
		} else {
			// An existing player is reset and set up again on the calling thread, so setup is done
			// when this returns.
			mPlayer.reset();
			initializePlayer();
		}

	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public Handler getHandler() {
		return mHandler;
	}

	private void initializePlayer() {
		System.out.println("ijkPlayer ======");

		try {
			// An empty URL leaves the player without a source or listeners, and any exception
			// during setup also ends setup at that point, so the later steps, such as registering
			// the listeners, may not run.
			if (!((String) mSpecs.getProperty("URL")).equals("")) {
				String url=(String)mSpecs.getProperty("URL");

				mPlayer.setDataSource(url);

				mPlayer.setOption(tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1); //使用MediaCodec硬解码

				mPlayer.setOnPreparedListener(mPreparedListener);
				mPlayer.setOnBufferingUpdateListener(this);
				mPlayer.setOnSeekCompleteListener(this);

			}
		} catch (Exception e) {
			return;
		}

	}

	IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {


		@Override
		public void onPrepared(IMediaPlayer mp) {
			mIsVideoReadyToBePlayed = true;
			if (mPlayer != null) {
				mPlayer.start();
				if (mHandler != null) {
					// Message 0 carries the duration in ms as arg1, narrowed to int, and message 1
					// follows 3000 ms later.
					mHandler.sendMessage(mHandler.obtainMessage(0, (int) mPlayer.getDuration(), 0));
					mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 3000);
				}
			}
		}
	};
	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		Log.i("IjkPlayer", "VRRenderer frame onFrameAvailable");


	}
}
