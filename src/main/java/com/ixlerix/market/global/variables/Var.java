package com.ixlerix.market.global.variables;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.bean.MovieBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.database.DbManager;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.DownloadManager;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.view.login.LoginActivity;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state of the controller generation (global/, land/, view/). BaseApplication calls
 * init first, before anything reads these fields. The lists are never null: adapters wrap them
 * directly, so they are changed in place.
 */
public class Var {

    /**
     * The Application. Config builds its directory paths from it.
     */
    public static Context app;

    /**
     * The Volley queue every web request (BaseWebService) is added to.
     */
    public static RequestQueue httpQueue;

    /** The xUtils database of downloads, games and screenshots (Config.DATABASENAME). */
    public static DbUtils db;

    public static DownloadManager downloadManager;

    /** The signed-in user; an empty bean while nobody is signed in. */
    public static UserBean user = new UserBean();

    public static boolean isLonIn = false;

    // Settings (DbManager.saveCustomConfig / loadCustomConfig)
    /** true: downloads may also use the mobile network */
    public static boolean isWifiDownloadFile = true;
    public static boolean isInstalledClear = false;
    public static boolean isAutoLogin = false;
    public static boolean isNotShowNetworkingTip = false;
    public static boolean is2GLoadImage = true;

    /** Device id sent as devicetoken. */
    public static String imei;

    /** Android release, such as "4.4.2". */
    public static String ver = Build.VERSION.RELEASE;

    /** Seconds left before another SMS code may be asked for. */
    public static int lastTime = 0;
    private static boolean authEnable = true;

    public static String SearchKeyWord = "";

    public static Const.ACTIVITY_STATE currActivity = Const.ACTIVITY_STATE.LOGO;
    public static Const.VIEW_STATE currView = Const.VIEW_STATE.LOGO;

    /** The screen passed to startActivity for the login screen. */
    public static final Const.ACTIVITY_STATE LOGIN = Const.ACTIVITY_STATE.LOGIN;

    // Totals reported by the server with the first page of each list
    public static int GameTotal = 0;
    public static int MovieTotal = 0;
    public static int VideoTotal = 0;
    public static int SearchGameTotal = 0;
    public static int SearchMovieTotal = 0;
    public static int SearchVideoTotal = 0;

    public static List<GameBean> gameList = new ArrayList<GameBean>();
    public static List<MovieBean> movieList = new ArrayList<MovieBean>();
    public static List<VideoBean> videoList = new ArrayList<VideoBean>();
    public static List<LocalVideoBean> localVideoList = new ArrayList<LocalVideoBean>();
    public static List<GameBean> searchGameList = new ArrayList<GameBean>();
    public static List<MovieBean> searchMovieList = new ArrayList<MovieBean>();
    public static List<VideoBean> searchVideoList = new ArrayList<VideoBean>();
    public static List<LocalVideoBean> searchLocalVideoList = new ArrayList<LocalVideoBean>();
    public static List<GameBean> gameDownloadList = new ArrayList<GameBean>();
    public static List<GameBean> gameInstalledList = new ArrayList<GameBean>();
    public static List<VideoBean> videoDownloadList = new ArrayList<VideoBean>();
    public static List<OrdersBean> ordersList = new ArrayList<OrdersBean>();
    public static List<OrdersBean> unfinishedOrdersList = new ArrayList<OrdersBean>();

    public static void init(Context context) {
        app = context;
        httpQueue = Volley.newRequestQueue(context);
        db = DbUtils.create(context, Config.DATABASENAME);
        imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DbManager.loadCustomConfig(context);
        DbManager.loadUserInfo(context);
        // the lists shown last time, kept by the list handlers under Config.CACHE
        gameList = cached("gamelist");
        movieList = cached("movielist");
        videoList = cached("videolist");
        downloadManager = new DownloadManager(context);
    }

    private static <T> List<T> cached(String name) {
        List<T> list = XUtils.fileFromSDCard(app, Config.CACHE + name);
        return list == null ? new ArrayList<T>() : list;
    }

    public static boolean isAuthEnable() {
        return authEnable;
    }

    public static void setAuthEnable(boolean enable) {
        authEnable = enable;
    }

    /** The game of the download list with this id, or null. */
    public static GameBean getGameFromDownlist(String id) {
        for (GameBean game : gameDownloadList) {
            if (game.getId().equals(id)) {
                return game;
            }
        }
        return null;
    }

    /** Cancels the game's download, deletes its file and records, and takes it off the download list. */
    public static void removeDownloadGame(GameBean game) {
        DownloadInfo info = downloadManager.getDownloadInfo(game.getKind(), game.getId());
        if (info != null) {
            downloadManager.removeDownload(info);
        }
        gameDownloadList.remove(game);
    }

    /** Opens the screen of the given state; finish closes the activity it is started from. */
    public static void startActivity(Const.ACTIVITY_STATE state, boolean finish, Activity activity) {
        Intent intent = new Intent();
        switch (state) {
        case LOGIN:
            intent.setClass(activity, LoginActivity.class);
            break;
        default:
            return;
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
