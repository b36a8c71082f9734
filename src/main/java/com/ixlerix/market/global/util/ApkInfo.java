/*
 * Static APK helpers keyed by package name: existence checks, installing and launching go to
 * GameDownloadUtil, while the installed version code and the uninstall prompt go straight to the
 * PackageManager and an ACTION_DELETE intent.
 */
package com.ixlerix.market.global.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixlerix.market.util.GameDownloadUtil;

/**
 * APK helpers of the controller generation; install, check and start hand on to
 * util.GameDownloadUtil.
 */
public class ApkInfo {

	/** 是否已安装 */
	public static boolean CheckApkExist(String packageName, Context context) {
		return GameDownloadUtil.checkApkExist(context, packageName);
	}

	/** 已安装的版本号，未安装时为 -1 */
	public static int GetInstalledApkVersionCode(String packageName, Context context) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// getPackageInfo throws NameNotFoundException when the package is not installed, and
			// -1 reports that case to callers.
			return -1;
		}
	}

	/** 安装 */
	public static void InstallApk(String path, Context context) {
		GameDownloadUtil.installApk(context, path);
	}

	/** 启动 */
	public static void StartApk(String packageName, Context context) {
		GameDownloadUtil.openThirdApp(context, packageName);
	}

	/** 卸载 */
	public static void UnInstallAPK(String packageName, Context context) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		// Needed when context is not an Activity, such as the Application, because startActivity
		// from such a context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
