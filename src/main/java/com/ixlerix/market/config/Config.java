/*
 * Holds app-wide constants, chiefly the paths of cached text files kept in the public Downloads
 * directory of external storage.
 */
package com.ixlerix.market.config;

import android.os.Environment;

import java.io.File;

public class Config {

	public static final int queryHisCount = 5;
	/**
	 * Each path is built once, when the class loads, by joining the Downloads directory and a file
	 * name with the platform separator, so a later change of that directory is not picked up.
	 */
	public static final String MAINDATA_SAVE = Environment.getExternalStoragePublicDirectory(
		    Environment.DIRECTORY_DOWNLOADS)+ File.separator + "mainhome.txt";
	public static final String MAINVIDEO_SAVE = Environment.getExternalStoragePublicDirectory(
		    Environment.DIRECTORY_DOWNLOADS)+ File.separator + "mainvideo.txt";
	
	public static final String MAIN_GAME_SAVE = Environment.getExternalStoragePublicDirectory(
		    Environment.DIRECTORY_DOWNLOADS)+ File.separator + "maingame.txt";

	public static final String VIDEO_SAVE =Environment.
			getExternalStoragePublicDirectory(Environment.
					DIRECTORY_DOWNLOADS)
	+ File.separator + "video.txt";
	
	public static final String VIDEOTYPE_SAVE = Environment.getExternalStoragePublicDirectory(
		    Environment.DIRECTORY_DOWNLOADS)+ File.separator + "videotype.txt";
	
	public static final String VIDEOINFOTYPE_SAVE = Environment.getExternalStoragePublicDirectory(
		    Environment.DIRECTORY_DOWNLOADS)+ File.separator + "videoinfo.txt";

	public static final int  MAINACTAUTOADAD_APTERCOUNT = 1;	

}
