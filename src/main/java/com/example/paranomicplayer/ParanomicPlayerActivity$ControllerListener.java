package com.example.paranomicplayer;

/**
 * Callbacks the video controller makes for playback, seeking, restart checks and planar zoom.
 */
public interface ParanomicPlayerActivity$ControllerListener{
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
