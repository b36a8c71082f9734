/*
 * Installs itself as the process-wide default handler for uncaught exceptions. When one arrives,
 * it gathers the app version and Build fields, joins them with the stack trace into one report,
 * sends the report through MobclickAgent and writes it to a timestamped file under
 * Config.ERROR_LOG. getInstance returns the single shared object, and init must run first because
 * it stores the Context used later and keeps the previous default handler. uncaughtException calls
 * handleException, which starts a CrashHandlerThread, collects device info and saves the log.
 * After that the process sleeps three seconds and is killed.
 */
package com.ixlerix.market.global.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.ixlerix.market.global.Config;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.CrashHandlerThread;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Set by init and null until then; collectDeviceInfo and the MobclickAgent report both use it.
     */
    private Context context;

    // 单例
    private static CrashHandler instance = new CrashHandler();

    // 用来存储设备信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 获取处理器持有的Context
     */
    public static Context getContext(CrashHandler handler) {
        // Static accessor that lets code holding a handler reference reach the Context stored by
        // init.
        return handler.context;
    }

    /**
     * Private so that the eagerly created static instance is the only one.
     */
    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }


    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // Kept before replacing it so uncaughtException can fall back to it; calling init a second
        // time would store this handler itself as the previous one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // handleException returns false only for a null throwable, and only then does the saved
        // handler, if any, take over. Every other case, including a null saved handler, goes to
        // the sleep and the kill.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            try {
                // Gives the thread started in handleException three seconds to run before the
                // process ends; an interrupt only cuts the wait short.
                Thread.sleep(3000);
            } catch (InterruptedException err) {
            }
            // Kills the process, then also exits the VM with status 1.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息,发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Started before collecting and saving, so it runs alongside them; the three-second sleep
        // in uncaughtException is all the time it gets.
        new CrashHandlerThread(this).start();
        // 收集设备参数信息
        collectDeviceInfo(context);
        // 保存日志文件
        saveCrashLog(ex);

        return true;
    }

    /**
     * 收集设备参数信息 主要包括软件版本及Build中的各项信息
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // The versionCode is stored as text by appending it to an empty string; a null
            // versionName is stored as the literal text null.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
        }

        // Every declared field of Build, public or not, is copied into deviceInfo under its own
        // name. Fields whose read or toString throws, such as a null value, are skipped without
        // notice.
        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {
        String fileName = null;
        StringBuffer sb = new StringBuffer();
        // Each entry becomes one key=value line; the order follows the HashMap, so it is not
        // fixed.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain and prints each cause's trace again after the main one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());

        try {
            // The report is sent before the file is written, so it still goes out when storage is
            // missing or the write fails.
            MobclickAgent.reportError(context, sb.toString());
            long timestamp = System.currentTimeMillis();
            // The name joins the formatted local time with the millisecond timestamp, so two
            // crashes in the same second still get different names.
            fileName = "error-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
            // 判断SD卡是否已挂载
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Config.ERROR_LOG;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The path and file name are joined with no separator, so Config.ERROR_LOG must
                // end with one for the file to land inside the directory.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            // Any failure in reporting or writing returns null; handleException does not use the
            // returned name.
            fileName = null;
        }
        return fileName;
    }

}
