/*
 * Helpers that install, locate and launch downloaded APKs and check which packages are installed.
 * Paths are built from a directory plus getSaveFileName, the URL's last segment with its leading
 * slash. isApkExist and openApk use the public Downloads directory, while getApkFile and
 * getSaveFileStr use AppConfig.DEFAULT_SAVE_FILE_PATH. Install checks query PackageManager, either
 * by name lookup or by scanning the installed list, and getGameStateStr turns a numeric download
 * state into a button label.
 */
package com.ixlerix.market.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.ixlerix.market.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameDownloadUtil {
    /**
     * 安装应用
     */
    public static void installApk(Context context, String fileString) {
        // A missing file makes the call return silently, without starting an install.
        File apkfile = new File(fileString);
        if (!apkfile.exists()) {
            return;
        }
        TDevice.installAPK(context,apkfile);
    }

    public static String getSaveFileName(String downloadUrl) {
        if(downloadUrl!=null&&!StringUtils.isEmpty(downloadUrl)){
            return downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        }
        return "";
    }
    public static void openApk(Context context, String url) {
        PackageManager manager = context.getPackageManager();
        // getPackageArchiveInfo parses the APK saved in Downloads; a missing or unreadable file
        // gives null and the method does nothing.
        PackageInfo info = manager.getPackageArchiveInfo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+getSaveFileName(url), PackageManager.GET_ACTIVITIES);
        if (info != null) {
            try {
                Intent intent = manager.getLaunchIntentForPackage(
                        info.applicationInfo.packageName);
                context.startActivity(intent);
            } catch (Exception e) {
                // Any exception while building or starting the launch intent, including a null
                // intent, ends here and shows a short toast.
                Toast.makeText(context,"安装包已经删除，请重新下载",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a VIEW intent with the APK MIME type on a file Uri; FLAG_ACTIVITY_NEW_TASK lets it
     * start from a non-Activity context.
     */
    public static Intent getInstallApkIntent(File file) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Same as the File overload, after wrapping the path string in a File.
     */
    public static Intent getInstallApkIntent(String fileString) {
        File file = new File(fileString);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 根据包名检测apk的安装情况
     *
     * @return true：表示安装，false表示未安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without asking PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their data kept, so
            // true does not always mean launchable; NameNotFoundException means false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开手机已经安装的程序
     */
    public static void openThirdApp(Context context, String packageName) {
        // The installed check runs first, and a package with no launcher entry gives a null
        // intent, which returns without starting anything.
        if (checkApkExist(context, packageName)) {
            Intent intent = new Intent();
            PackageManager packageManager = context.getPackageManager();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    /**
     * 获取手机内所有已安装应用
     */
    public static List<PackageInfo> getAllInstllApps(Context context) {
        // Copies PackageManager's installed list into a new ArrayList, one entry per package, in
        // the same order.
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        PackageManager pManager = context.getPackageManager();
        // 获取手机内所有应用
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            apps.add(pak);
        }
        return apps;
    }

    public static boolean checkInstall(Context context, String packageName) {

        boolean isInstall = false;
        List<PackageInfo> packages = getAllInstllApps(context); //获取手机内所有已安装应用
        if (packageName != null && packages != null && packages.size() > 0) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName1 = packages.get(i).packageName;
                // Only the requested name is trimmed; the loop goes on after a match, so the
                // result is true if any entry matches.
                if (packageName.trim().equals(packageName1)) {
                    isInstall = true;
                }
            }
        }
        return isInstall;
    }
    public static boolean isApkExist(String url) {
        boolean isExist=false;
        String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Resolves in the public Downloads directory, the same path openApk parses.
        String fileName=absolutePath+getSaveFileName(url);
        File apkFile = new File(fileName);
        if(apkFile.exists()){
            isExist=true;
        }
        return isExist;
    }

    public static String getApkFile(String downloadUrl) {
        // Uses AppConfig.DEFAULT_SAVE_FILE_PATH as the prefix, not the Downloads directory used by
        // isApkExist.
        return AppConfig.DEFAULT_SAVE_FILE_PATH+getSaveFileName(downloadUrl);
    }
    public static String getSaveFileStr(String downloadUrl) {
        return AppConfig.DEFAULT_SAVE_FILE_PATH+getSaveFileName(downloadUrl);
    }
    /**
     * Maps 0–5 to the labels download, wait, progress, continue, install and open; any other
     * value, such as the 16777216 default from DBUtil.getGameStateByUrlId, returns null.
     */
    public static String getGameStateStr(int state) {
        String stateStr=null;
        switch (state) {
            case 0:
                stateStr="下载";
                break;
            case 1:
                stateStr="等待";
                break;
            case 2:
                stateStr="进度";
                break;
            case 3:
                stateStr="继续";
                break;
            case 4:
                stateStr="安装";
                break;
            case 5:
                stateStr="打开";
                break;
            default:
                break;
        }
        return stateStr;
    }


}
