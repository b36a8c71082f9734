/*
 * Writes error details to text files under Config.ERROR_LOG on external storage and builds a
 * one-line description of web errors. printErrorLog splits an exception's stack trace into frames
 * and appends each one to error.txt through printErrorLogToFile, which adds the class name and
 * time to every entry. getWebErrorContent gathers the OS version, model and app version for a
 * given package and joins them with the caller's error code, URL, channel and IMEI.
 */
package com.ixlerix.market.global.exception;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.ixlerix.market.global.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionUtils {

    /**
     * Shared static formatter for the dates written into file entries.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * 打印出来错误记录到LOG文件中
     *
     * @param exception 异常
     * @param className 对象类型
     */
    public static void printErrorLog(Exception exception,
                                     Context context, String className) {
        try {
            // Only the exception's own frames are used; its message and causes are not written.
            StackTraceElement[] steArray = exception.getStackTrace();
            int size = steArray.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                String result = steArray[i].toString();
                // Each frame is written as a separate file entry with its own class and date
                // header, so a 20-frame trace adds 20 three-line entries.
                printErrorLogToFile(className, context, result, "error.txt");
                sb.append(result);
            }
            ContentValues values = new ContentValues(2);
            values.put("exceptionMessage", sb.toString());
            values.put("exceptionDatetime", DateFormat.format("yyyy-MM-dd hh:mm:ss", new java.util.Date()).toString());
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, context, ExceptionUtils.class.getName());
        }
    }

    /**
     * 打印错误信息到电子文档
     *
     * @param fileName     文件名称
     * @param errorContent 错误内容
     */
    public static void printErrorLogToFile(String className, Context mContext,
                                           String errorContent, String fileName) {
        // Nothing is written unless external storage is mounted and its root exists, and callers
        // get no signal either way.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().exists()) {
            File sdcardFile = new File(Config.ERROR_LOG);
            if (!sdcardFile.exists()) {
                sdcardFile.mkdirs();
            }
            try {
                File f = new File(sdcardFile, fileName);

                if (!f.exists()) {
                    f.createNewFile();
                }
                // This uses integer division. A 2.5 MiB file gives 2 and is kept; the file is
                // emptied only once it reaches 3 MiB, because 3 * 1024 * 1024 bytes gives 3.
                if (f.length() / 1024 / 1024 > 2) {// 文件大于2M时覆盖源文件
                    f.delete();
                    f.createNewFile();
                }
                // Opened in append mode so entries build up across calls.
                PrintWriter writer = new PrintWriter(
                        new FileOutputStream(f, true));
                writer.println("Class name: " + className);
                writer.println("Date: " + dateFormat.format(new Date()));
                writer.println("Error content: " + errorContent);
                writer.close();
            } catch (Exception e) {
                // Write errors are only printed to standard error.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得WEB错误的信息
     *
     * @param webErrorCode 错误码
     * @param remark       错误描述
     * @param webUrl       连接
     */
    public static String getWebErrorContent(Context context, int webErrorCode,
                                            String remark, String webUrl, String channelId,
                                            String appPackageName, String imei) {
        StringBuffer sb = new StringBuffer();
        // SDK is the API level as a string; RELEASE is the version string shown to users.
        String osVersion = android.os.Build.VERSION.SDK;
        String osRelease = android.os.Build.VERSION.RELEASE;
        String verName = "", phoneModel = "";
        try {
            Field field = android.os.Build.class.getField("MODEL");
            // MODEL is read through reflection; any failure in this block leaves phoneModel and
            // verName empty.
            phoneModel = (String) field.get(new android.os.Build());
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    appPackageName, 0);
            // Despite its name, verName holds the numeric versionCode of the given package.
            verName = info.versionCode + "";
        } catch (Exception e) {
        }
        // The fields are joined into one line that starts with a tab and uses four spaces between
        // fields; null arguments appear as the text null.
        sb.append("\t错误码：" + webErrorCode).append("    错误描述：" + remark)
                .append("    链接：" + webUrl)
                .append("    操作系统版本号：" + osVersion)
                .append("    机型：" + phoneModel).append("    软件版本号：" + verName)
                .append("    渠道号：" + channelId).append("    IMEI：" + imei)
                .append("    手机操作系统：" + osRelease);
        return sb.toString();
    }
}
