/*
 * Static helpers that store and read app state in the xUtils database held in AppContext.dbUtils:
 * search histories, download and install records, the login user and single-row display flags.
 * Each check method queries one table for rows equal to a key and returns true when at least one
 * exists; the matching save methods call it first and write only when it returns false. Save
 * methods fill a shared bean held in AppContext and pass it to save or saveOrUpdate, while getters
 * return the whole table or its first row. Every DbException is caught here, so a failed query
 * shows up to callers as null, false, a default value or a skipped write.
 */
package com.ixlerix.market.util;

import android.util.Log;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.bean.DownloadGame;
import com.ixlerix.market.bean.GameDownloadHisBean;
import com.ixlerix.market.bean.GameQueryHistory;
import com.ixlerix.market.bean.InstallGameHisBean;
import com.ixlerix.market.bean.IsShowAppStartTip;
import com.ixlerix.market.bean.IsShowStartGuide;
import com.ixlerix.market.bean.OldLoginName;
import com.ixlerix.market.bean.PlayerBackgroundDatabase;
import com.ixlerix.market.bean.SaveGame;
import com.ixlerix.market.bean.User;
import com.ixlerix.market.bean.VideoQueryHistory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DBUtil {

    /**
     * Returns true when at least one GameQueryHistory row has exactly this queryHistory text, and
     * false when none match or the query throws; saveQueryHistory relies on it to avoid storing
     * the same search twice.
     */
    private static boolean isGameSearchHisOnly(String queryHistory) {
        boolean isOnly = false;
        try {
            List<GameQueryHistory> list = AppContext.dbUtils.findAll(Selector.from(GameQueryHistory.class).where("queryHistory", "=", queryHistory));
            if (list != null && list.size() > 0) {
                isOnly = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isOnly;
    }

    /**
     * Same check as isGameSearchHisOnly, but against the videoQueryHistory column of the
     * VideoQueryHistory table.
     */
    private static boolean isVideoSearchHisOnly(String queryHistory) {
        boolean isOnly = false;
        try {
            List<VideoQueryHistory> list = AppContext.dbUtils.findAll(Selector.from(VideoQueryHistory.class).where("videoQueryHistory", "=", queryHistory));
            if (list != null && list.size() > 0) {
                isOnly = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isOnly;
    }
    //游戏搜索记录保存
    public static void saveQueryHistory(String queryHistory) {
        // The lookup runs before the null and length checks, so it is queried even for null or
        // empty input; the write happens only when no equal text is stored and the string is
        // non-empty. Example: saving "abc" twice leaves a single row.
        if (!isGameSearchHisOnly(queryHistory) && queryHistory != null && queryHistory.length() > 0) {
            // AppContext.queryHistory is one shared bean, so its id and text are overwritten in
            // place before every save instead of creating a new object.
            AppContext.queryHistory.setId((int) (System.currentTimeMillis() + Math.random() * 10));
            AppContext.queryHistory.setQueryHistory(queryHistory);
            try {
                AppContext.dbUtils.save(AppContext.queryHistory);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the rows as dbUtils gives them, or null when the query throws; callers should handle
     * both null and an empty list.
     */
    public static List<GameQueryHistory> getQueryHistory() {
        List<GameQueryHistory> queryHistorys = null;
        try {
            queryHistorys = AppContext.dbUtils.findAll(GameQueryHistory.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return queryHistorys;
    }
    //删除所有游戏记录
    public static void deleteAllGameQueryHis() {
        try {
            AppContext.dbUtils.deleteAll(GameQueryHistory.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //视频搜索记录保存
    public static void saveVideoQueryHistory(String queryHistory) {
        // Same rule as saveQueryHistory: the lookup runs first, and nothing is written for null,
        // empty or already stored text.
        if (!isVideoSearchHisOnly(queryHistory) && queryHistory != null && queryHistory.length() > 0) {
            // Reuses the shared AppContext.videoQueryHistory bean, so the id and text are replaced
            // on it before each save.
            AppContext.videoQueryHistory.setId((int) (System.currentTimeMillis() + Math.random() * 20));
            AppContext.videoQueryHistory.setVideoQueryHistory(queryHistory);
            try {
                AppContext.dbUtils.save(AppContext.videoQueryHistory);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the stored video search rows, or null when the query throws.
     */
    public static List<VideoQueryHistory> getVideoQueryHistory() {
        List<VideoQueryHistory> queryHistorys = null;
        try {
            queryHistorys = AppContext.dbUtils.findAll(VideoQueryHistory.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return queryHistorys;
    }
    //删除所有视频搜索记录
    public static void deleteAllVideoQueryHis() {
        try {
            AppContext.dbUtils.deleteAll(VideoQueryHistory.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * The duplicate test looks up appName in the SaveGame table, not appId, and appName is not
     * null-checked. When no row matches, the shared AppContext.downloadGame bean has each listed
     * field overwritten and is then saved.
     */
    public static void saveDownloadGame(String appId, Object packName, String appName, String thumbUrl, String categoryName,
                                        int downCount, int fileSize, double rating,
                                        String downloadUrl, String updatelog) {
        if (!isMyGameDownloadOnly(appName)) {
            Log.d("ddd","packName-->"+packName);
            AppContext.downloadGame.setId((int) (System.currentTimeMillis() + Math.random() * 20));
            AppContext.downloadGame.setAppId(appId);
            AppContext.downloadGame.setPackName(packName);
            AppContext.downloadGame.setAppName(appName);
            AppContext.downloadGame.setCategoryName(categoryName);
            AppContext.downloadGame.setFileSize(fileSize);
            AppContext.downloadGame.setDownCount(downCount);
            AppContext.downloadGame.setThumbUrl(thumbUrl);
            AppContext.downloadGame.setRating(rating);
            AppContext.downloadGame.setDownloadUrl(downloadUrl);
            try {
                AppContext.dbUtils.save(AppContext.downloadGame);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The delete runs only when the SaveGame table has at least one row and Packname is non-null.
     * Rows are removed by equality on packName, and a DbException is swallowed without being
     * printed.
     */
    public static void deleteDownloadGameByPackname(Object Packname) {
        try {
            List<SaveGame> downloadGameList = AppContext.dbUtils.findAll(Selector.from(SaveGame.class));
            if(downloadGameList!=null&&downloadGameList.size()>0&&Packname!=null){
                AppContext.dbUtils.delete(
                        SaveGame.class,
                        WhereBuilder.b("packName", "=",Packname));
            }
        } catch (DbException e) {
        }
    }

    /**
     * Returns all SaveGame rows, or null when the query throws.
     */
    public static List<SaveGame> getDownloadGame() {
        List<SaveGame> downloadGames = null;
        try {
            downloadGames = AppContext.dbUtils.findAll(SaveGame.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloadGames;
    }


    /**
     * Returns true when any SaveGame row has this exact appName; saveDownloadGame uses it to skip
     * names already stored.
     */
    private static boolean isMyGameDownloadOnly(String appName) {
        boolean isOnly = false;
        try {
            List<SaveGame> list = AppContext.dbUtils.findAll(Selector.from(SaveGame.class).where("appName", "=", appName));
            if (list != null && list.size() > 0) {
                isOnly = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isOnly;
    }
    //游戏下载记录保存
    public static void saveGameDownloadHis(String appId, boolean isDwonloadOver) {
        // The lookup runs before the null and length checks on appId. A record is written only
        // when no GameDownloadHisBean row has this appId, so a later call cannot change
        // isDwonloadOver for an appId that is already stored.
        if (!isGameDownloadOnly(appId) && appId != null && appId.length() > 0) {
            AppContext.gameDownloadHisBean.setId((int) (System.currentTimeMillis() + Math.random() * 20));
            AppContext.gameDownloadHisBean.setAppId(appId);
            AppContext.gameDownloadHisBean.setIsDwonloadOver(isDwonloadOver);
            try {
                AppContext.dbUtils.save(AppContext.gameDownloadHisBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns every download-history row, or null when the query throws.
     */
    public static List<GameDownloadHisBean> getGameDownloadHisBean() {
        List<GameDownloadHisBean> queryHistorys = null;
        try {
            queryHistorys = AppContext.dbUtils.findAll(GameDownloadHisBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return queryHistorys;
    }
    /**
     * Public so callers can check for an appId themselves; returns true when at least one
     * GameDownloadHisBean row has this appId, and false on no match or on a DbException.
     */
    public static boolean isGameDownloadOnly(String appId) {
        boolean isOnly = false;
        try {
            List<GameDownloadHisBean> list = AppContext.dbUtils.findAll(Selector.from(GameDownloadHisBean.class).where("appId", "=", appId));
            if (list != null && list.size() > 0) {
                isOnly = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isOnly;
    }
    //安装包记录保存
    public static void saveInstallGameHis(String appId, boolean isInstallGameHis) {
        // Same insert-once rule as saveGameDownloadHis, applied to the InstallGameHisBean table:
        // an existing appId keeps its first stored flag.
        if (!isInstallGameHisOnly(appId) && appId != null && appId.length() > 0) {
            AppContext.installGameHisBean.setId((int) (System.currentTimeMillis() + Math.random() * 20));
            AppContext.installGameHisBean.setAppId(appId);
            AppContext.installGameHisBean.setIsInstallhis(isInstallGameHis);
            try {
                AppContext.dbUtils.save(AppContext.installGameHisBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns every install-history row, or null when the query throws.
     */
    public static List<InstallGameHisBean> getInstallGameHis() {
        List<InstallGameHisBean> queryHistorys = null;
        try {
            queryHistorys = AppContext.dbUtils.findAll(InstallGameHisBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return queryHistorys;
    }

    /**
     * Returns true when any InstallGameHisBean row has this appId; saveInstallGameHis depends on
     * it to write each appId only once.
     */
    public static boolean isInstallGameHisOnly(String appId) {
        boolean isOnly = false;
        try {
            List<InstallGameHisBean> list = AppContext.dbUtils.findAll(Selector.from(InstallGameHisBean.class).where("appId", "=", appId));
            if (list != null && list.size() > 0) {
                isOnly = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isOnly;
    }

    /**
     * Inserts a DownloadGame-style row keyed by urlId only when none exists yet, so a second call
     * for the same urlId does not update the stored state.
     */
    public static void saveNetDownloadGame(String urlId, int state) {
        if (!isDownloadGameOnly(urlId) && urlId != null && urlId.length() > 0) {
            AppContext.netDownloadGame.setId((int) (System.currentTimeMillis() + Math.random() * 20));
            AppContext.netDownloadGame.setState(state);
            AppContext.netDownloadGame.setUrlId(urlId);
            try {
                AppContext.dbUtils.save(AppContext.netDownloadGame);

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This overload does not set a state, so the saved row carries whatever state was last set on
     * the shared AppContext.netDownloadGame bean.
     */
    public static void saveNetDownloadGame(String urlId) {
        if (!isDownloadGameOnly(urlId) && urlId != null && urlId.length() > 0) {
            AppContext.netDownloadGame.setId((int) (System.currentTimeMillis() + Math.random() * 20));
            AppContext.netDownloadGame.setUrlId(urlId);
            try {
                AppContext.dbUtils.save(AppContext.netDownloadGame);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 1 << 24 is 16777216, outside the 0–5 range that GameDownloadUtil.getGameStateStr maps, so
     * callers that pass it on get a null label for an unknown urlId, a null or empty urlId, or a
     * failed query.
     */
    public static int getGameStateByUrlId(String urlId) {
        int state = 1 << 24;

        // The lookup runs only when isDownloadGameOnly reports a row for this urlId.
        if (isDownloadGameOnly(urlId) && urlId != null && urlId.length() > 0) {
            try {
                List<DownloadGame> list = AppContext.dbUtils.findAll(Selector.from(DownloadGame.class).where("urlId", "=", urlId));
                if (list != null && list.size() > 0) {
                    // When several rows share the urlId, only the first one returned supplies the
                    // state.
                    state = list.get(0).getState();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return state;
    }
    /**
     * Returns true when at least one DownloadGame row has this urlId, and false on no match or on
     * a DbException.
     */
    public static boolean isDownloadGameOnly(String urlId) {
        boolean isOnly = false;
        try {
            List<DownloadGame> list = AppContext.dbUtils.findAll(Selector.from(DownloadGame.class).where("urlId", "=", urlId));
            if (list != null && list.size() > 0) {
                isOnly = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isOnly;
    }
    /**
     * The user is saved only when both username and pwd are non-null; access_token may be null and
     * is stored as given.
     */
    public static void saveUserState(String username, String pwd, String access_token) {
        if (username != null  && pwd != null ) {
            saveUser(username,pwd,access_token);
            Log.e("aaa","-->"+username);
        }
    }

    /**
     * Fills the shared AppContext.userState bean and marks it logged in before saveOrUpdate, so
     * getUserState reads true afterwards if the write succeeds.
     */
    private static void saveUser(String username, String pwd, String access_token) {
        User user = AppContext.userState;
        user.setName(username);
        user.setPwd(pwd);
        user.setAccessToken(access_token);
        Log.d("fff", "saveUser");
        user.setIslogin(true);
        try {
            AppContext.dbUtils.saveOrUpdate(user);
            Log.e("111","AppContext.dbUtils.saveOrUpdate(user)");
        } catch (DbException e) {
            Log.d("fff", "saveUser: 异常了");
            e.printStackTrace();
        }
    }
    /**
     * Writes a caller-built User as given, without changing its login flag.
     */
    public static void saveUser(User user) {
        try {
            AppContext.dbUtils.saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Overwrites the name on the shared AppContext.oldLoginName bean and saves or updates it;
     * getOldLoginName reads the first such row back.
     */
    public static void saveOldUserName(String userName) {
        OldLoginName oldLoginName = AppContext.oldLoginName;
        oldLoginName.setOldName(userName);
        try {
            AppContext.dbUtils.saveOrUpdate(oldLoginName);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the start-tip flag on the shared AppContext.isShowAppStartTip bean with saveOrUpdate;
     * getIsShow reads the first stored row.
     */
    public static void saveIsShowAppStartTip(boolean isShow) {
        IsShowAppStartTip isShowAppStartTip = AppContext.isShowAppStartTip;
        isShowAppStartTip.setIsShowTip(isShow);
        try {
            AppContext.dbUtils.saveOrUpdate(isShowAppStartTip);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first stored IsShowAppStartTip row, or null when the table is empty or the query
     * fails, so callers must choose a default for null.
     */
    public static IsShowAppStartTip getIsShow() {
        IsShowAppStartTip isShowAppStartTip = null;
        try {
            List<IsShowAppStartTip> user = AppContext.dbUtils.findAll(IsShowAppStartTip.class);
            if (user != null && user.size() > 0) {
                isShowAppStartTip = user.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isShowAppStartTip;
    }

    /**
     * Stores the guide flag on the shared AppContext.isShowStartGuide bean; getIsShowGuide reads
     * it back.
     */
    public static void saveIsShowGuide(boolean isShow) {
        IsShowStartGuide isShowStartGuide = AppContext.isShowStartGuide;
        isShowStartGuide.setIsShowGuide(isShow);
        try {
            AppContext.dbUtils.saveOrUpdate(isShowStartGuide);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first IsShowStartGuide row, or null when none is stored or the query throws.
     */
    public static IsShowStartGuide getIsShowGuide() {
        IsShowStartGuide isShowStartGuide = null;
        try {
            List<IsShowStartGuide> user = AppContext.dbUtils.findAll(IsShowStartGuide.class);
            if (user != null && user.size() > 0) {
                isShowStartGuide = user.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isShowStartGuide;
    }

    /**
     * Stores the time code on the shared AppContext.playerBackgroundDatabase bean with
     * saveOrUpdate.
     */
    public static void savePlayerBackground(String timeCode){
        PlayerBackgroundDatabase  playerBackgroundDatabase=AppContext.playerBackgroundDatabase;
        playerBackgroundDatabase.setTimeCode(timeCode);
        try {
            AppContext.dbUtils.saveOrUpdate(playerBackgroundDatabase);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first PlayerBackgroundDatabase row, or null when the table is empty or the query
     * throws.
     */
    public static PlayerBackgroundDatabase getPlayerBackgroundDatabase() {
        PlayerBackgroundDatabase  playerBackgroundDatabase = null;
        try {
            List<PlayerBackgroundDatabase> playerBackgroundDatabaseList = AppContext.dbUtils.findAll(PlayerBackgroundDatabase.class);
            if (playerBackgroundDatabaseList != null && playerBackgroundDatabaseList.size() > 0) {
                playerBackgroundDatabase = playerBackgroundDatabaseList.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return playerBackgroundDatabase;
    }


    /**
     * Returns the first OldLoginName row, or null when none exists or the query throws.
     */
    public static OldLoginName getOldLoginName() {
        OldLoginName oldLoginName = null;
        try {
            List<OldLoginName> oldLoginNameList = AppContext.dbUtils.findAll(OldLoginName.class);
            if (oldLoginNameList != null && oldLoginNameList.size() > 0) {
                oldLoginName = oldLoginNameList.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return oldLoginName;
    }

    /**
     * Reads only the first User row: no row or a DbException yields false, otherwise its islogin
     * flag.
     */
    public static boolean getUserState() {
        boolean userState = false;
        try {
            User user = AppContext.dbUtils.findFirst(User.class);
            Log.d("fff", "------->getUserState: ");
            if (user != null) {
                Log.d("fff", "------->getUserState: "+user.getIslogin());
                userState = user.getIslogin();
            }
        } catch (DbException e) {
            Log.d("fff", "DbException 异常了");
            e.printStackTrace();
        }
        return userState;
    }


    //判断数据库内是否还存在数据 没有返回true 有 false
    public static boolean isUserOnly() {
        // Starting at true means a DbException also reports the table as empty.
        boolean isOnly = true;
        try {
            List<User> list = AppContext.dbUtils.findAll(User.class);
            if (list != null && list.size() > 0) {
                isOnly = false;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isOnly;
    }
    //获取用户信息表中信息
    public static User getUserInfo() {
        // Returns the first User row, or null when the table is empty or the query throws; the
        // size is logged only when the list is non-null.
        User user = null;
        try {
            List<User> users = AppContext.dbUtils.findAll(User.class);
            Log.d("fff", "getUserInfo: if 外");
            if (users != null) {
                Log.d("fff", "getUserInfo: -->" + users.size());
            }
            if (users != null && users.size() > 0) {
                user = users.get(0);
                Log.d("fff", "getUserInfo: ");
            }
        } catch (DbException e) {
            e.printStackTrace();
            Log.d("fff", "getUserInfo: 异常了");
        }
        return user;
    }
    //删除所有用户信息
    public static void deleteAllUser() {

        try {
            List<User> list = AppContext.dbUtils.findAll(User.class);
            // deleteAll runs only after a non-empty read, so an empty User table issues no delete.
            if (list != null && list.size() > 0) {
                AppContext.dbUtils.deleteAll(User.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
