/*
 * Exercises the older games screens in Robolectric against the local back end: opening a game from
 * the main list, downloading with progress and notifications, installing and launching, rating,
 * sharing, the download list and the installed games. freshStart clears cached lists and
 * downloaded files, resets the sign-in state and nulls the static instance field of several
 * controllers and helpers by reflection, so each test builds them again with its own context.
 * Downloads are slowed with the HOLD_APKS system property while progress is inspected, and every
 * test that sets it clears it in a finally block. Server-side effects are checked by reading game
 * counters straight from the back end's game list through counted.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.download.DownloadNotification;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;
import com.ixlerix.market.view.login.LoginActivity;
import com.ixlerix.market.view.main.MainActivity;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The older generation's games: the game detail (download, install, open, rating, share), the
 * download manager and its list, the installed games.
 */
@RunWith(RobolectricTestRunner.class)
public class OldGamesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test sees another's lists, files, login or singletons.
        freshStart();
    }

    /**
     * The back end started; what a new start of the app has: no cached lists or downloaded files,
     * signed out, none of the older generation's singletons (they keep the context of the test
     * that made them).
     */
    static void freshStart() throws Exception {
        AppDriver.startBackend();
        for (String list : new String[]{"gamelist", "movielist", "videolist"}) {
            // Each list kind has its own cache directory under Config.CACHE, so a cached list from
            // an earlier test cannot be shown instead of a fresh load.
            XUtils.cleanCustomCache(Config.CACHE + list);
        }
        // Emptying the download directory makes each test's APK files its own, so file-length and
        // existence checks see only this test's downloads.
        XUtils.cleanCustomCache(Config.DOWNLOAD_DIV);
        Var.gameList.clear();
        Var.user = new UserBean();
        Var.isLonIn = false;
        for (String name : new String[]{"view.main.controllers.MainController", "view.main.controllers.OthersController",
                "view.main.controllers.GameController", "view.main.controllers.MovieController",
                "view.main.controllers.VideoController", "view.main.controllers.LocalVideoController",
                "global.download.DownloadNotification", "global.net.image.IxleRixImageLoader"}) {
            // Each named class must declare a static field called instance; Class.forName or
            // getDeclaredField throws if one is renamed, failing setUp instead of silently keeping
            // the old object.
            Field instance = Class.forName("com.ixlerix.market." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            // Setting a static field passes null as the target object; the value null drops the
            // singleton so the next use creates a new one.
            instance.set(null, null);
        }
    }

    /** The game list of the main screen, loaded as it opens; its row i (from 0) tapped: the detail that opens. */
    private static GameInfoActivity openGame(int i) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(100);
        // Dialogs shown while the main screen starts are cleared, so getLatestDialog in the tests
        // returns only dialogs opened from the detail.
        ShadowDialog.reset();
        // The list is ready once ten games are in Var.gameList; the extra advance lets the list
        // view draw its rows.
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        AppDriver.advance(100);
        ListView list = main.findViewById(R.id.common_content);
        // Row i is child and position i + 1, one past the first child: openGame(0) taps child 1,
        // the first game.
        list.performItemClick(list.getChildAt(i + 1), i + 1, i + 1);
        Activity detail = AppDriver.followStarted();
        AppDriver.advance(100);
        return (GameInfoActivity) detail;
    }

    private static Button button(Activity detail) {
        return detail.findViewById(R.id.downloadgamebutton);
    }

    /** The package is put on the device at this version, with its launcher activity. */
    private static void installed(String pkg, int versionCode) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        // Robolectric's shadow package manager is the device's package list, so registering a
        // PackageInfo here makes the app treat the package as installed.
        org.robolectric.shadows.ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        device.installPackage(info);
        android.content.ComponentName launcher = new android.content.ComponentName(pkg, pkg + ".MainActivity");
        device.addActivityIfNotPresent(launcher);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter lets a launch intent for the package resolve to the
        // pkg.MainActivity component, which the launch check at the end of the download test
        // relies on.
        device.addIntentFilterForActivity(launcher, filter);
    }

    /** What the server counts for the game: its downloads ("count") or its ratings ("commentCount"). */
    private static int counted(String id, String counter) throws Exception {
        // Reads the game list straight from the back end rather than through the app, so counters
        // show what the server stored.
        try (java.io.InputStream in = new java.net.URL("http://api.market.example/game.php?action=getlist").openStream()) {
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(
                    new java.io.InputStreamReader(in, "UTF-8")).getAsJsonObject();
            for (com.google.gson.JsonElement game : reply.getAsJsonArray("content")) {
                if (id.equals(game.getAsJsonObject().get("id").getAsString())) {
                    // The counter is taken from the first entry whose id matches; an absent id
                    // falls through to the AssertionError below.
                    return game.getAsJsonObject().get(counter).getAsInt();
                }
            }
        }
        throw new AssertionError("no game " + id);
    }

    @Test
    public void theDetailDownloadsTheGameWithANotificationReportsItAndInstallsIt() throws Exception {
        GameInfoActivity detail = openGame(0);
        String shown = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("星际漫游") && shown.contains("版本号：1.0") && shown.contains("动作冒险 | 星河互动工作室"));
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.gamescreenshots)).getAdapter().getCount());
        assertEquals("下载", button(detail).getText().toString());

        // Recorded before the download so the check after it can expect exactly one more.
        int downloads = counted("101", "count");
        // the download progress is told at most twice a second
        AppDriver.advance(1000);
        // Set only around the click and the progress wait; the finally block clears it even if an
        // assertion fails, so later downloads are not held.
        System.setProperty(backend.BackendServer.HOLD_APKS, "1");
        try {
            button(detail).performClick();
            // halfway: the button and the round bar show how far it is
            // the APK comes at a phone network's pace: the clock moves on so that its progress is told
            AppDriver.waitFor(() -> {
                AppDriver.advance(500);
                // Matches a two-digit percentage from 10% to 99%: "45%" passes, while "5%", "100%"
                // and the "下载" label do not.
                return button(detail).getText().toString().matches("[1-9]\\d%");
            });
            // While downloading, the button is not clickable, so a second tap cannot start the
            // same download again.
            assertFalse(button(detail).isClickable());
            android.widget.ProgressBar round = detail.findViewById(R.id.round_progress_bar);
            assertTrue(round.isShown() && round.getProgress() > 0);
        } finally {
            System.clearProperty(backend.BackendServer.HOLD_APKS);
        }
        DownloadInfo info = Var.downloadManager.getDownloadInfo(0, "101");
        NotificationManager notifications = DownloadNotification.getNotificationManager();
        // The notification is looked up by the download's id cast to int.
        assertNotNull(shadowOf(notifications).getNotification((int) info.getId()));
        AppDriver.waitFor(() -> "安装".equals(button(detail).getText().toString()));
        File apk = new File(Config.DOWNLOAD_DIV + "game_101.apk");
        assertTrue(apk.length() > 0);
        // The file length the download recorded equals the size of the file on disk.
        assertEquals(apk.length(), info.getFileLength());
        // done: the notification goes and the installer is asked
        assertNull(shadowOf(notifications).getNotification((int) info.getId()));
        Intent install = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        // the finished download is told to the server (signed out: no token)
        AppDriver.waitFor(() -> counted("101", "count") == downloads + 1);

        // installed, the game opens
        installed("com.example.vrgame.g101", 1);
        // A new detail built from the same intent reads the installed state again, so its button
        // turns to 启动.
        GameInfoActivity again = Robolectric.buildActivity(GameInfoActivity.class, detail.getIntent()).setup().get();
        assertEquals("启动", button(again).getText().toString());
        button(again).performClick();
        assertEquals("com.example.vrgame.g101",
                shadowOf(again.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void onAMobileNetworkWithMobileDownloadsOffNoDownloadStarts() throws Exception {
        // freshStart does not reset this flag, so the finally block puts it back to true for the
        // tests after this one.
        Var.isWifiDownloadFile = false;
        try {
            GameInfoActivity detail = openGame(1);
            button(detail).performClick();
            AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您禁止使用付费的移动网络下载下载,本次下载没有开始", shadowOf(refused).getMessage().toString());
            // No download info exists for game 102, so the refusal happened before anything was
            // queued.
            assertNull(Var.downloadManager.getDownloadInfo(0, "102"));
            assertEquals("下载", button(detail).getText().toString());
        } finally {
            Var.isWifiDownloadFile = true;
        }
    }

    @Test
    public void ratingAsksToLogInFirstThenIsSentAndSharingUsesTheSystemChooser() throws Exception {
        GameInfoActivity detail = openGame(2);
        RatingBar mine = detail.findViewById(R.id.editrate_grade);
        mine.setRating(4);
        detail.findViewById(R.id.feedbackbutton).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请登录后提交评分！", shadowOf(ask).getMessage().toString());
        // Confirming the dialog opens the login screen; advance(0) runs the tasks the click posted
        // before the started activity is read.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.advance(0);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // signed in, the rating reaches the server
        Var.isLonIn = true;
        // Signs in by setting the state directly instead of through the login screen; the rating
        // request then carries this token.
        Var.user.setToken("token13800000001");
        int before = counted("103", "commentCount");
        detail.findViewById(R.id.feedbackbutton).performClick();
        AppDriver.waitFor(() -> "评分成功，谢谢！".equals(ShadowToast.getTextOfLatestToast()));
        // The server's rating count for game 103 grows by one, so the rating was stored and not
        // just toasted.
        assertEquals(before + 1, counted("103", "commentCount"));

        detail.findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text sits in the inner intent the chooser wraps.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我用星云应用下载了新游戏，快来看看吧！"));
    }

    /** A finger flinging row i (from 0, below the list's header rows) of the list sideways, on the screen. */
    private static void swipe(ListView list, int i) {
        // The header views come first among the list's children, so row i is child i plus the
        // header count.
        android.view.View row = list.getChildAt(i + list.getHeaderViewsCount());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // getLocationInWindow gives window coordinates, which is what events dispatched to the
        // root view use; y is the row's vertical middle.
        float y = at[1] + row.getHeight() / 2f;
        android.view.View screen = list.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int k = 1; k <= 5; k++) {
            // Five moves 10 ms apart, each one sixth of the list width further right: with a 480
            // px list, x goes 90, 170, 250, 330, 410.
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * k, android.view.MotionEvent.ACTION_MOVE,
                    10 + k * list.getWidth() / 6f, y, 0));
        }
        // The finger lifts 60 ms after it touched, at the last move's x, so the gesture reads as a
        // quick sideways fling.
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP,
                10 + list.getWidth() * 5 / 6f, y, 0));
        // Gives any animation or posted removal time to finish before the list is checked.
        AppDriver.advance(100);
    }

    private static String rowButton(ListView list, int i) {
        return ((Button) list.getChildAt(i + list.getHeaderViewsCount()).findViewById(R.id.gamelistitem_btn_install))
                .getText().toString();
    }

    @Test
    public void theDownloadListPausesContinuesAndRemovesDownloadsWhichAreKeptForTheNextStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        // the download progress is told at most twice a second
        AppDriver.advance(1000);
        ListView games = main.findViewById(R.id.common_content);
        System.setProperty(backend.BackendServer.HOLD_APKS, "1");
        try {
            for (int i = 1; i <= 2; i++) {
                // Main-list children 1 and 2 are the first two games, whose ids 101 and 102 are
                // looked up below.
                games.getChildAt(i).findViewById(R.id.gameitem_bt).performClick();
            }
            // the APKs come at a phone network's pace: the clock moves on so that their progress is told
            AppDriver.waitFor(() -> {
                AppDriver.advance(500);
                return Var.downloadManager.getDownloadInfo(0, "101").getProgress() > 0
                        && Var.downloadManager.getDownloadInfo(0, "102").getProgress() > 0
                        && notificationText(Var.downloadManager.getDownloadInfo(0, "101")).matches("正从示例商店下载：[1-9]\\d*%");
            });
            DownloadInfo first = Var.downloadManager.getDownloadInfo(0, "101");

            Activity downloads = Robolectric.buildActivity(com.ixlerix.market.view.downloadlist.DownloadListActivity.class)
                    .setup().get();
            AppDriver.advance(100);
            ListView list = downloads.findViewById(R.id.list);
            String shown = AppDriver.texts(list);
            assertTrue(shown, shown.contains("星际漫游") && shown.contains("深海探险"));
            assertEquals("暂停", rowButton(list, 0));
            list.getChildAt(0).findViewById(R.id.gamelistitem_btn_install).performClick();
            // Pausing is confirmed once row 0 offers to continue, while row 1 must still be
            // downloading.
            AppDriver.waitFor(() -> "继续下载".equals(rowButton(list, 0)));
            assertEquals("暂停", rowButton(list, 1));

            // Releasing the hold lets the second download run to the end; the finally block clears
            // it again in case an assertion fails before this line.
            System.clearProperty(backend.BackendServer.HOLD_APKS);
            AppDriver.waitFor(() -> "安装".equals(rowButton(list, 1)));
            list.getChildAt(0).findViewById(R.id.gamelistitem_btn_install).performClick();
            // Continuing the paused download takes it to completion as well.
            AppDriver.waitFor(() -> "安装".equals(rowButton(list, 0)));
            File apk = new File(Config.DOWNLOAD_DIV + "game_101.apk");
            assertEquals(apk.length(), first.getFileLength());
            // ISO-8859-1 maps each byte to one char, so the first two chars are the file's first
            // two bytes; "PK" is the ZIP signature an APK starts with, and the full length matches
            // the recorded one.
            assertEquals("PK", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "ISO-8859-1").substring(0, 2));

            // swiped away: the second download goes with its file
            swipe(list, 1);
            // The adapter count includes header and footer views; subtracting both leaves the data
            // rows, one after the swipe.
            assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            assertFalse(new File(Config.DOWNLOAD_DIV + "game_102.apk").exists());
        } finally {
            System.clearProperty(backend.BackendServer.HOLD_APKS);
        }

        // the next start finds the first download in the database
        Var.init(RuntimeEnvironment.getApplication());
        assertEquals(1, Var.gameDownloadList.size());
        assertEquals("星际漫游", Var.gameDownloadList.get(0).getName());
        // The status is only read after checkGameStatus checks the loaded entry against the device
        // and the application context.
        Var.gameDownloadList.get(0).checkGameStatus(RuntimeEnvironment.getApplication());
        assertEquals(589829, Var.gameDownloadList.get(0).getStatus());
    }

    @Test
    public void aDownloadStillWaitingAtTheLastStopIsCancelledFromTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        AppDriver.advance(1000);
        ListView games = main.findViewById(R.id.common_content);
        System.setProperty(backend.BackendServer.HOLD_APKS, "1");
        // Captured before Var.init runs, so the finally block stops the downloads of the manager
        // that started them.
        com.ixlerix.market.global.download.DownloadManager before = Var.downloadManager;
        try {
            // one download at a time: the second waits; then the app is stopped and started again
            Var.downloadManager.setMaxDownloadThread(1);
            for (int i = 1; i <= 2; i++) {
                games.getChildAt(i).findViewById(R.id.gameitem_bt).performClick();
            }
            // Waits until the first download is actually loading, so the second is still queued
            // when the app is restarted.
            AppDriver.waitFor(() -> Var.downloadManager.getDownloadInfo(0, "101").getState() == HttpHandler.State.LOADING);
            Var.init(RuntimeEnvironment.getApplication());

            Activity downloads = Robolectric.buildActivity(com.ixlerix.market.view.downloadlist.DownloadListActivity.class)
                    .setup().get();
            AppDriver.advance(100);
            ListView list = downloads.findViewById(R.id.list);
            // The queued second download offers only cancelling in the rebuilt list.
            assertEquals("取消", rowButton(list, 1));
            list.getChildAt(1 + list.getHeaderViewsCount()).findViewById(R.id.gamelistitem_btn_install).performClick();
            AppDriver.advance(100);
            String shown = AppDriver.texts(list);
            // Cancelling removes the waiting download from the list while the first one stays.
            assertFalse(shown, shown.contains("深海探险"));
            assertTrue(shown, shown.contains("星际漫游"));
        } finally {
            before.stopAllDownload();
            System.clearProperty(backend.BackendServer.HOLD_APKS);
        }
    }

    @Test
    public void installedGamesAreListedFromTheNextStartOpenTheirDetailAndUninstallOnSwipe() throws Exception {
        Activity none = Robolectric.buildActivity(com.ixlerix.market.view.mine.MineActivity.class).setup().get();
        // With nothing installed, the installed-games screen shows its empty-list tip.
        assertEquals("暂时没有资源", ((TextView) none.findViewById(R.id.tip_empty_textview)).getText().toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        AppDriver.advance(100);
        ListView games = main.findViewById(R.id.common_content);
        for (int i = 1; i <= 2; i++) {
            games.getChildAt(i).findViewById(R.id.gameitem_bt).performClick();
        }
        // Both downloads must finish first, since the installed packages are matched against them.
        AppDriver.waitFor(() -> Var.downloadManager.getDownloadInfo(0, "101").getState() == HttpHandler.State.SUCCESS
                && Var.downloadManager.getDownloadInfo(0, "102").getState() == HttpHandler.State.SUCCESS);
        installed("com.example.vrgame.g101", 1);
        // an older version than the server's lowest
        installed("com.example.vrgame.g102", 0);
        Var.init(RuntimeEnvironment.getApplication());
        // Once both games are installed, the restart keeps none of them in the download list.
        assertEquals(0, Var.gameDownloadList.size());
        // the APKs stay: deleting them after the install is off
        assertTrue(new File(Config.DOWNLOAD_DIV + "game_101.apk").exists());

        Activity mine = Robolectric.buildActivity(com.ixlerix.market.view.mine.MineActivity.class).setup().get();
        AppDriver.advance(100);
        ListView list = mine.findViewById(R.id.listView);
        String shown = AppDriver.texts(list);
        assertTrue(shown, shown.contains("星际漫游") && shown.contains("深海探险"));
        // Row 1 is game 102, installed at version 0, so it offers an upgrade; row 0 is 101 at
        // version 1 and offers to launch.
        Button upgrade = list.getChildAt(1).findViewById(R.id.button_download);
        assertEquals("启动", ((Button) list.getChildAt(0).findViewById(R.id.button_download)).getText().toString());
        assertEquals("升级", upgrade.getText().toString());
        upgrade.performClick();
        // The upgrade button downloads the newer APK and then offers to install it.
        AppDriver.waitFor(() -> "安装升级".equals(upgrade.getText().toString()));

        list.performItemClick(list.getChildAt(1), 1, 1);
        GameInfoActivity detail = (GameInfoActivity) AppDriver.followStarted();
        assertEquals("深海探险", ((TextView) detail.findViewById(R.id.gameinfoname)).getText().toString());
        // Tapping the row opens the same game's detail with its three screenshots.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.gamescreenshots)).getAdapter().getCount());

        swipe(list, 0);
        Intent uninstall = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall intent names the package through a package: URI.
        assertEquals("package:com.example.vrgame.g101", uninstall.getDataString());
    }

    private static String notificationText(DownloadInfo download) {
        android.app.Notification shown = shadowOf(DownloadNotification.getNotificationManager()).getNotification((int) download.getId());
        // An empty string stands in for a missing notification, so the regex check while polling
        // evaluates false instead of throwing.
        return shown == null ? "" : shown.extras.getString(android.app.Notification.EXTRA_TEXT);
    }
}
