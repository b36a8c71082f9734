package com.ixlerix.market;

import android.content.Context;
import android.widget.PopupWindow;

import com.bumptech.glide.request.target.ViewTarget;
import com.ixlerix.market.bean.DownloadGame;
import com.ixlerix.market.bean.GameDownloadHisBean;
import com.ixlerix.market.bean.GameQueryHistory;
import com.ixlerix.market.bean.InstallGameHisBean;
import com.ixlerix.market.bean.IsShowAppStartTip;
import com.ixlerix.market.bean.IsShowStartGuide;
import com.ixlerix.market.bean.OldLoginName;
import com.ixlerix.market.bean.PlayerBackgroundDatabase;
import com.ixlerix.market.bean.QueryUserReturn;
import com.ixlerix.market.bean.SaveGame;
import com.ixlerix.market.bean.User;
import com.ixlerix.market.bean.VideoQueryHistory;
import com.ixlerix.market.download.DownloadMag;
import com.ixlerix.market.global.base.BaseApplication;
import com.ixlerix.market.util.DBUtil;
import com.lidroid.xutils.DbUtils;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/**
 * The Application of the ui/ generation. It extends the other generation's BaseApplication, so
 * both start through one Application (Var.init, CrashHandler), and holds the state the screens,
 * adapters and DBUtil share.
 */
public class AppContext extends BaseApplication {

    static {
        // Glide 3 keeps its request in a view's tag unless it is given a key; the game lists put
        // their own tags on the icons they load into.
        ViewTarget.setTagId(R.id.glide_request);
    }

    private static AppContext instance;

    private static DownloadMag downloadMag;

    /**
     * The xUtils store behind DBUtil. Created in onCreate.
     */
    public static DbUtils dbUtils;

    /**
     * The signed-in user: the stored row when there is one, else an empty User. Never null.
     */
    public static User userState = new User();

    /**
     * User details edited on UserInfoActivity / NicknameDialog.
     */
    public static QueryUserReturn.Result queryUserReturn = new QueryUserReturn.Result();

    /**
     * The phone bound to the account (set by the bind-phone dialogs).
     */
    public static String userPhone;

    // Shared rows that DBUtil fills and saves.
    public static GameQueryHistory queryHistory = new GameQueryHistory();
    public static VideoQueryHistory videoQueryHistory = new VideoQueryHistory();
    public static SaveGame downloadGame = new SaveGame();
    public static GameDownloadHisBean gameDownloadHisBean = new GameDownloadHisBean();
    public static InstallGameHisBean installGameHisBean = new InstallGameHisBean();
    public static DownloadGame netDownloadGame = new DownloadGame();
    public static OldLoginName oldLoginName = new OldLoginName();
    public static IsShowAppStartTip isShowAppStartTip = new IsShowAppStartTip();
    public static IsShowStartGuide isShowStartGuide = new IsShowStartGuide();
    public static PlayerBackgroundDatabase playerBackgroundDatabase = new PlayerBackgroundDatabase();

    /**
     * Download state per download URL (0 download, 1 waiting, 2 loading, 3 paused, 4 install,
     * 5 open; see GameDownloadUtil.getGameStateStr).
     */
    public static Map<String, Integer> gameDownloadState = new HashMap<String, Integer>();

    /**
     * Download progress per download URL.
     */
    public static Map<String, Integer> progressMap = new HashMap<String, Integer>();

    /**
     * The game category chosen on GameCategoryFragment, under the key "urlCategoryId".
     */
    public static Map<String, Integer> urlGameCategoryIdMap = new HashMap<String, Integer>();

    // Ads of the home, game and video pages (keys such as "adsHref", "hrefType").
    public static List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
    public static List<Map<String, Object>> ads_main_game = new ArrayList<Map<String, Object>>();
    public static List<Map<String, Object>> ads_main_video = new ArrayList<Map<String, Object>>();

    /**
     * The category popup of GameCategoryFragment, closed by PopWindowReceiver.
     */
    public static PopupWindow mPopupWindow;
    public static boolean isPopWindowShow;

    // Chat-room identity used by the player's danmu (no chat sign-in sets them yet).
    public static String rongUserType = "";
    public static String rongRoomId;
    public static String rongUserName;
    public static UserInfo rongUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils 3 (the video upload of lxh/upload) needs the application first.
        x.Ext.init(this);
        dbUtils = DbUtils.create(this);
        User user = DBUtil.getUserInfo();
        if (user != null) {
            userState = user;
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static DownloadMag getDownloadMag(Context context) {
        if (downloadMag == null) {
            downloadMag = new DownloadMag();
        }
        return downloadMag;
    }

}
