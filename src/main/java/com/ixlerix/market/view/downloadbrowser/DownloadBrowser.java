/*
 * Decides whether a video URL can be opened in an external browser app and, when that app or its
 * webview patch is missing, walks the user through downloading it. All state is static:
 * downloadState records which prompt was last shown or which download is running, and checkBrowser
 * and downloadBrowser read and advance it. checkBrowser shows a confirm dialog and sets a prompt
 * code; downloadBrowser, given the positive click, starts the matching download, shows a progress
 * dialog and moves the code to 5 (browser) or 6 (patch). A later checkBrowser seeing 5 or 6 with
 * the package still missing shows progress again instead of prompting.
 */
package com.ixlerix.market.view.downloadbrowser;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.util.ApkInfo;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.exception.DbException;

import java.io.File;

import unnamed.BrowserDownloadCallback;

/**
 * 下载浏览器类
 */
public class DownloadBrowser {
	
	/**
	 * Codes as this class uses them: 0 initial, -1 unsupported version, 1 and 2 browser and patch
	 * needed on 5.0, 3 and 4 browser needed on 4.4.2 and 4.4.4, 9 and 10 patch and browser needed
	 * on SDK 22, 5 browser downloading, 6 patch downloading.
	 */
	private static int downloadState = 0;
	
	/**
	 * Handle from the download manager for the download started last; each new download replaces
	 * it.
	 */
	private static DownloadInfo downloadInfo;
	
	/**
	 * Callback of the most recent download, kept so other code can reach it through
	 * getDownloadListener.
	 */
	private static BrowserDownloadCallback downloadListener;
	
	/**
	 * Progress dialog of the running download; showProgressDialog rebuilds it for the current
	 * screen but carries over its max and progress.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * 设置下载状态
	 */
	public static void setDownloadState(int tag){
		// Other code can reset or advance the state here; checkBrowser's choice between prompting
		// and showing progress depends on the value set.
		downloadState = tag;
	}
	
	public static void setDownloadInfo(DownloadInfo downloadInfo) {
		DownloadBrowser.downloadInfo = downloadInfo;
	}

	public static DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public static BrowserDownloadCallback getDownloadListener() {
		return downloadListener;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	
	/**
	 * 检测浏览器
	 */
	public static void checkBrowser(Context context,String url,DialogInterface.OnClickListener listener){
		// SDK 22 is tested before Var.ver, so that level takes this branch whatever the version
		// string says. The patch is required before the browser: with neither installed and state
		// 0, the patch prompt appears and the state becomes 9.
		if(android.os.Build.VERSION.SDK_INT == 22){
			if(!ApkInfo.CheckApkExist("com.thundersoft.webview",context)){
				// 6 means the patch download is already running, so its progress is shown instead
				// of a second prompt.
				if(downloadState == 6){
					showProgressDialog(context);
				}else{
					new AlertDialog.Builder(context)
					.setTitle("确认下载")
					.setMessage("请下载示例浏览器补丁，观看在线视频")
					.setPositiveButton("下载",listener)
					.setNegativeButton("取消", listener)
					.setCancelable(false)
					.show();
					// Set before any click; downloadBrowser acts only on the positive button, so
					// after a cancel 9 remains and the next call prompts again.
					downloadState = 9;
				}
			}else if(!ApkInfo.CheckApkExist("com.thundersoft.browser",context)){
				if(downloadState == 5){
					showProgressDialog(context);
				}else{
					new AlertDialog.Builder(context)
					.setTitle("确认下载")
					.setMessage("请下载示例浏览器，观看在线视频")
					.setPositiveButton("下载",listener)
					.setNegativeButton("取消", listener)
					.setCancelable(false)
					.show();
					downloadState = 10;
				}
			}else{
				openBrowser(context,url);
			}
		}else {
			// Below SDK 22 the choice rests on the version string: 5.0.x needs patch and browser,
			// 4.4.2 and 4.4.4 need only the browser.
			if(Var.ver.startsWith("5.0")){
				if(!ApkInfo.CheckApkExist("com.thundersoft.webview",context)){
					if(downloadState == 6){
						showProgressDialog(context);
					}else{
						new AlertDialog.Builder(context)
						.setTitle("确认下载")
						.setMessage("请下载示例浏览器补丁，观看在线视频")
						.setPositiveButton("下载",listener)
						.setNegativeButton("取消", listener)
						.setCancelable(false)
						.show();
						downloadState = 2;
					}
				}else if(!ApkInfo.CheckApkExist("com.thundersoft.browser",context)){
					if(downloadState == 5){
						showProgressDialog(context);
					}else{
						new AlertDialog.Builder(context)
						.setTitle("确认下载")
						.setMessage("请下载示例浏览器，观看在线视频")
						.setPositiveButton("下载",listener)
						.setNegativeButton("取消", listener)
						.setCancelable(false)
						.show();
						downloadState = 1;
					}
				}else{
					openBrowser(context,url);
				}
			}else if(Var.ver.equals("4.4.2")){
				if(!ApkInfo.CheckApkExist("com.thundersoft.browser",context)){
					if(downloadState == 5){
						showProgressDialog(context);
					}else{
						new AlertDialog.Builder(context)
						.setTitle("确认下载")
						.setMessage("请下载示例浏览器，观看在线视频")
						.setPositiveButton("下载", listener)
						.setNegativeButton("取消", listener)
						.setCancelable(false)
						.show();
						downloadState = 3;
					}
				}else{
					openBrowser(context,url);
				}
			}else if(Var.ver.equals("4.4.4")){
				if(!ApkInfo.CheckApkExist("com.thundersoft.browser",context)){
					if(downloadState == 5){
						showProgressDialog(context);
					}else{
						new AlertDialog.Builder(context)
						.setTitle("确认下载")
						.setMessage("请下载示例浏览器，观看在线视频")
						.setPositiveButton("下载", listener)
						.setNegativeButton("取消", listener)
						.setCancelable(false)
						.show();
						downloadState = 4;
					}
				}else{
					openBrowser(context,url);
				}
			}else{
				// Any other version gets a cancelable notice and state -1, which downloadBrowser
				// treats as nothing to download.
				new AlertDialog.Builder(context)
				.setTitle("抱歉")
				.setMessage("这项功能目前还不支持您的系统版本！")
				.setPositiveButton("好吧", listener)
				.show();
				downloadState = -1;
			}
		}
	}
	
	/**
	 * 初始化ProgressDialog
	 */
	private static void initProgressDialog(Context context){
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("请稍候");	
		progressDialog.setMessage("努力下载中...");
		progressDialog.setCancelable(true);
		progressDialog.setProgress(0);
	}
	
	/**
	 * 在当前界面显示下载进度
	 */
	private static void showProgressDialog(Context context){
		// Reads max and progress from the old dialog before replacing it, so the bar on the new
		// screen resumes where it was, e.g. 40 of 100 stays 40 of 100. Needs progressDialog to
		// exist, which holds once a download case has run initProgressDialog.
		int max = progressDialog.getMax();
		int progress = progressDialog.getProgress();
		initProgressDialog(context);
		progressDialog.setMax(max);
		progressDialog.setProgress(progress);
		progressDialog.show();
	}
	
	/**
	 * 下载浏览器
	 */
	public static void downloadBrowser(final Context context,final DialogInterface dialog,int which){
		// The state code left by checkBrowser picks which file to fetch.
		if(which == DialogInterface.BUTTON_POSITIVE){
			//确定下载
			dialog.dismiss();
			switch (downloadState) {
			case -1:
				dialog.dismiss();
			break;
			case 1:
				try {//浏览器-5.0
					File apkFile = new File(Config.DOWNLOAD_DIV +
							"ExampleCo_Browser_Android-5.0.x.apk");
					// Each case removes any earlier copy at the path the download writes to before
					// starting.
					if(apkFile.exists()){
						apkFile.delete();
					}
					
					initProgressDialog(context);
					
					// A new callback per download; it and downloadInfo replace those of any
					// earlier download.
					downloadListener = new BrowserDownloadCallback(context);
					downloadInfo = Var.downloadManager.addNewDownload("http://cdn.example/ExampleCo_Browser_Android-5.0.x.apk", "ExampleCo_Browser_Android-5.0.x.apk",
							Config.DOWNLOAD_DIV + "ExampleCo_Browser_Android-5.0.x.apk", true, false, downloadListener);	
					progressDialog.show();
					// Set only after addNewDownload returns; on DbException the dialog is not
					// shown and the prompt code stays, so the next checkBrowser prompts again.
					downloadState = 5;
				} catch (DbException e) {
					e.printStackTrace();
				}
			break;
			case 2:
				try {//浏览器-5.0补丁
					File apkFile = new File(Config.DOWNLOAD_DIV +
							"ExampleCo_WebviewForBrowser_Android-5.0.x.apk");
					if(apkFile.exists()){
						apkFile.delete();
					}
					
					initProgressDialog(context);
					
					downloadListener = new BrowserDownloadCallback(context);
					downloadInfo = Var.downloadManager.addNewDownload("http://cdn.example/ExampleCo_WebviewForBrowser_Android-5.0.x.apk", "ExampleCo_WebviewForBrowser_Android-5.0.x.apk",
							Config.DOWNLOAD_DIV + "ExampleCo_WebviewForBrowser_Android-5.0.x.apk", true, false, downloadListener);	
					progressDialog.show();
					// Patch downloads end in 6 and browser downloads in 5 whatever the version,
					// matching the two values checkBrowser tests.
					downloadState = 6;
				} catch (DbException e) {
					e.printStackTrace();
				}
			break;
			case 3:
				try {//浏览器-4.4.2
					File apkFile = new File(Config.DOWNLOAD_DIV +
							"ExampleCo_Browser_Android-4.4.2.apk");
					if(apkFile.exists()){
						apkFile.delete();
					}
					
					initProgressDialog(context);
					
					downloadListener = new BrowserDownloadCallback(context);
					downloadInfo = Var.downloadManager.addNewDownload("http://cdn.example/ExampleCo_Browser_Android-4.4.2.apk", "ExampleCo_Browser_Android-4.4.2.apk",
							Config.DOWNLOAD_DIV + "ExampleCo_Browser_Android-4.4.2.apk", true, false, downloadListener);
					progressDialog.show();
					downloadState = 5;
				} catch (DbException e) {
					e.printStackTrace();
				}
			break;
			case 9:
				try {//浏览器-5.1补丁
					File apkFile = new File(Config.DOWNLOAD_DIV +
							"ExampleCo_WebviewForBrowser_Android-5.1.x.apk");
					if(apkFile.exists()){
						apkFile.delete();
					}
					
					initProgressDialog(context);
					
					downloadListener = new BrowserDownloadCallback(context);
					downloadInfo = Var.downloadManager.addNewDownload("http://cdn.example/ExampleCo_WebviewForBrowser_Android-5.1.x.apk", "ExampleCo_WebviewForBrowser_Android-5.1.x.apk",
							Config.DOWNLOAD_DIV + "ExampleCo_WebviewForBrowser_Android-5.1.x.apk", true, false, downloadListener);
					progressDialog.show();
					downloadState = 6;
				} catch (DbException e) {
					e.printStackTrace();
				}
			break;
			case 10:
				try {//浏览器-5.1
					File apkFile = new File(Config.DOWNLOAD_DIV +
							"ExampleCo_Browser_Android-5.1.x.apk");
					if(apkFile.exists()){
						apkFile.delete();
					}
					
					initProgressDialog(context);
					
					downloadListener = new BrowserDownloadCallback(context);
					downloadInfo = Var.downloadManager.addNewDownload("http://cdn.example/ExampleCo_Browser_Android-5.1.x.apk", "ExampleCo_Browser_Android-5.1.x.apk",
							Config.DOWNLOAD_DIV + "ExampleCo_Browser_Android-5.1.x.apk", true, false, downloadListener);
					progressDialog.show();
					downloadState = 5;
				} catch (DbException e) {
					e.printStackTrace();
				}
			break;
			case 4:
				try {//浏览器-4.4.4
					File apkFile = new File(Config.DOWNLOAD_DIV +
							"ExampleCo_Browser_Android-4.4.4.apk");
					if(apkFile.exists()){
						apkFile.delete();
					}
					
					initProgressDialog(context);
					
					downloadListener = new BrowserDownloadCallback(context);
					downloadInfo = Var.downloadManager.addNewDownload("http://cdn.example/ExampleCo_Browser_Android-4.4.4.apk", "ExampleCo_Browser_Android-4.4.4.apk",
							Config.DOWNLOAD_DIV + "ExampleCo_Browser_Android-4.4.4.apk", true, false, downloadListener);
					progressDialog.show();
					downloadState = 5;
				} catch (DbException e) {
					e.printStackTrace();
				}
			break;
			// States 0, 5 and 6 start nothing, so a positive click while a download runs adds no
			// second one.
			default:
			break;
			}
		}
	}
	
	/**
	 * 启动浏览器
	 * url 视频地址
	 */
	private static void openBrowser(Context context,String url){
		 // The explicit component sends the URL to the browser app's activity rather than any VIEW
		 // handler, with isShowBookmark passed as false.
		 Intent intent= new Intent("android.intent.action.VIEW");
		 intent.setData(Uri.parse(url));
		 intent.putExtra("isShowBookmark", false);
		 intent.setClassName("com.thundersoft.browser","com.thundersoft.browser.BrowserActivity");	
		 context.startActivity(intent);
	}

}
