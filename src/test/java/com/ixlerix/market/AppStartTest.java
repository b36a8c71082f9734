/*
 * Starts the app from AppStart and checks the first-run guide, the main screen with its three tabs
 * and its cached home page, tab switching and the double back exit, the update dialog in its
 * optional and forced forms, and the download of the player backgrounds. setUp starts the back end
 * before each test. launch runs the splash by moving the looper clock on 3000 ms and then builds
 * whatever activity the splash started, while mainScreen builds MainActivity directly and waits
 * for its home page text. Offline and old-version cases are prepared through Robolectric's
 * connectivity and package manager shadows before the screen starts.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.ixlerix.market.eventbus.MainMessageEvent;
import com.ixlerix.market.ui.GuideActivity;
import com.ixlerix.market.ui.MainActivity;
import com.ixlerix.market.util.DBUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start: splash, first-run guide, the main screen's tabs, the update check and the player backgrounds. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Also installs the uncaught-exception hook that AppDriver.waitFor checks, which
        // leavingTheMainScreenBeforeItsHomePagesAnswerIsHarmless relies on.
        AppDriver.startBackend();
    }

    private static Activity launch() throws Exception {
        Robolectric.buildActivity(AppStart.class).setup();
        // The splash moves on only after a delay, so the looper clock is advanced 3000 ms instead
        // of waiting in real time; followStarted returns null if nothing was started.
        AppDriver.advance(3000);
        return AppDriver.followStarted();
    }

    private static MainActivity mainScreen() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's hot games heading is the sign that the home page answer has arrived.
        AppDriver.waitFor(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("热门游戏"));
        return main;
    }

    @Test
    public void firstRunOpensTheGuideAndLaterRunsTheMainScreen() throws Exception {
        // The first launch is expected to show the guide and store that it must not show again, so
        // the second launch in the same test reaches MainActivity.
        assertTrue(launch() instanceof GuideActivity);
        assertEquals(Boolean.FALSE, DBUtil.getIsShowGuide().getIsShowGuide());
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void guideShowsItsStartButtonOnTheLastPageAndItOpensTheMainScreen() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View start = guide.findViewById(R.id.tv_guide_detector_start);
        // Pages count from 0, so item 2 is the third and last page, where the start button appears
        // and the indicator row hides.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.view_pager_guide)).setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll_guide_detector).getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainScreenFillsItsThreeTabsFromTheServerAndCachesTheHomePage() throws Exception {
        MainActivity main = mainScreen();
        // texts skips only views that are not visible, so the video and game tabs' headings show
        // up while those pages stay attached.
        String shown = AppDriver.texts(main.getWindow().getDecorView());
        // home, video and game tabs (all three pages stay alive)
        assertTrue(shown, shown.contains("热门游戏") && shown.contains("视频分类") && shown.contains("游戏分类"));
        // The home page reply is expected under the key "mainMain" in the "maindata" preferences,
        // with a game title from the server in it.
        String cached = RuntimeEnvironment.getApplication().getSharedPreferences("maindata", 0).getString("mainMain", "");
        assertTrue(cached.contains("过山车大冒险"));

        // offline, a new start shows the cached home page
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // With no active network, the new screen is expected to show the home page from that cache
        // after a 100 ms clock advance, with no wait on the server.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(offline.getWindow().getDecorView()).contains("热门游戏"));
    }

    @Test
    public void leavingTheMainScreenBeforeItsHomePagesAnswerIsHarmless() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is torn down right after setup, before any reply can arrive.
        controller.pause().stop().destroy();
        // the home, video and game replies come in after the screen is gone
        for (int i = 0; i < 10; i++) {
            // Real sleeps let background requests finish, and each advance delivers to the
            // destroyed screen whatever they posted; the closing waitFor idles once and fails if
            // the hook caught an exception on a background thread.
            Thread.sleep(200);
            AppDriver.advance(100);
        }
        // nothing was thrown, on the main thread or behind it
        AppDriver.waitFor(() -> true);
    }

    @Test
    public void radioButtonsTilesAndEventsSwitchTabsAndBackTwiceExits() throws Exception {
        MainActivity main = mainScreen();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // game_rb moves to page 2 and the main_video tile to page 1; a MainMessageEvent posted on
        // the default EventBus also switches the page by its index.
        main.findViewById(R.id.game_rb).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.main_video).performClick();
        assertEquals(1, pager.getCurrentItem());
        EventBus.getDefault().post(new MainMessageEvent(2));
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.home_rb).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The first back press only leaves the screen open; the second, sent without moving the
        // clock, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedAndAcceptingDownloadsIt() throws Exception {
        MainActivity main = mainScreen();
        // The version check runs after the screen starts, so the offer dialog is awaited.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted, so the progress dialog is showing before it is read.
        AppDriver.advance(0);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The progress dialog closes when the download ends; it should then stand at 100, with a
        // non-empty APK file saved.
        AppDriver.waitFor(() -> !progress.isShowing());
        assertEquals(100, ((ProgressDialog) progress).getProgress());
        assertTrue(new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "market.apk").length() > 0);
        // The downloaded package is handed on by its APK MIME type, and the main screen stays
        // open.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusingAForcedUpdateQuits() throws Exception {
        // The installed package info is read and reinstalled with a lower version code, so the
        // update check sees an outdated app.
        PackageInfo old = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        old.versionCode = 0; // below the server's minVersion
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        MainActivity main = mainScreen();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced update offers quitting as its negative button, and pressing it finishes the
        // main screen.
        assertEquals("退出", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.advance(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void playerBackgroundsAreSavedAndRecorded() throws Exception {
        mainScreen();
        final File left = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "playerLeft");
        final File right = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "playerRight");
        // Both background images and their database record are written in the background, so all
        // three are awaited.
        AppDriver.waitFor(() -> left.length() > 0 && right.length() > 0 && DBUtil.getPlayerBackgroundDatabase() != null);
        // The record keeps the back end's time code, and the left file must decode as a bitmap.
        assertEquals("20170601", DBUtil.getPlayerBackgroundDatabase().getTimeCode());
        assertNotNull(android.graphics.BitmapFactory.decodeFile(left.getPath()));
    }
}
