/*
 * Robolectric tests that drive the phone's main screen and a few screens it opens, by clicking
 * views and then checking Var's shared lists, started intents, toasts and dialogs. Var's lists,
 * the login state, the cached list files and the controllers' static singletons all outlive a
 * single activity. setUp therefore wipes them before every test, and newProcess can be called
 * again inside a test to mimic a restart. Helpers build the activity and let time pass, fake a
 * scroll to the end or a pull from the top, and cut the network.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.paranomicplayer.ParanomicPlayerActivity;
import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.about.AboutActivity;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;
import com.ixlerix.market.view.login.LoginActivity;
import com.ixlerix.market.view.main.MainActivity;
import com.ixlerix.market.view.main.controllers.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The older generation's main screen (view.main.MainActivity): its four lists from the old API,
 * the sliding menu, the login dialog, back twice; the landscape screen; the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenTest {

    /**
     * The singletons of the screen keep their first activity (the image loaders their first
     * request queue): each test starts a new one.
     */
    private static final String[] SINGLETONS = {
            "view.main.controllers.MainController", "view.main.controllers.OthersController",
            "view.main.controllers.GameController", "view.main.controllers.MovieController",
            "view.main.controllers.VideoController", "view.main.controllers.LocalVideoController",
            "land.view.main.controllers.LandMainController", "land.view.game.controllers.LandGameListController",
            "land.view.movie.controllers.LandMovieListController", "land.view.video.controllers.LandVideoListController",
            "land.view.localvideo.controllers.LandLocalVideoListController", "global.download.DownloadNotification",
            "global.net.image.IxleRixImageLoader", "global.net.image.IxleRixImageLoaderWithCache"};

    /**
     * The caches are cleared before the Var lists are emptied and before newProcess runs, so the
     * controllers that start() builds find nothing left over from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // Config's folders were fixed by the first test of the JVM: what an earlier test cached
        // there is thrown away, and the lists Var.init read from it
        for (String list : new String[]{"gamelist", "movielist", "videolist"}) {
            XUtils.cleanCustomCache(Config.CACHE + list);
        }
        // These lists are static, so without this the size checks in waitFor (for example size()
        // == 10) could already hold from another test's entries.
        Var.gameList.clear();
        Var.movieList.clear();
        Var.videoList.clear();
        // A fresh UserBean with isLonIn false counts as signed out, which is what makes the start
        // show the LoginDialog when online.
        Var.user = new UserBean();
        Var.isLonIn = false;
        newProcess();
    }

    /** What a new start of the app would have: none of the screen's singletons yet. */
    static void newProcess() throws Exception {
        // Each name is appended to the package prefix, so "global.net.image.IxleRixImageLoader"
        // becomes com.ixlerix.market.global.net.image.IxleRixImageLoader. A misspelt class or a
        // missing "instance" field throws, which fails setUp instead of silently keeping the old
        // singleton.
        for (String name : SINGLETONS) {
            Field instance = Class.forName("com.ixlerix.market." + name).getDeclaredField("instance");
            // getDeclaredField also finds non-public fields, and setAccessible lets the static
            // field be set to null whatever its access.
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume, and the 100 ms advance that
        // follows lets work posted during those steps run before any assertion.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(100);
        return main;
    }

    private static String texts(Activity activity) {
        // Reading from the decor view covers the activity's whole window, not only its content
        // view.
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static List<String> names(List<GameBean> games) {
        // Keeps the list order, so two results can be compared for order as well as for content.
        List<String> names = new ArrayList<>();
        for (GameBean game : games) names.add(game.getName());
        return names;
    }

    /** Scrolls the list to its end and lets it come to rest: LoadListView then loads more. */
    static void scrollToEnd(LoadListView list) {
        // The last position includes the footer row: 10 games plus header and footer make 12 rows,
        // so the selection goes to position 11.
        list.setSelection(list.getCount() - 1);
        AppDriver.advance(100);
        // setSelection reports no scroll state by itself, so the idle state that LoadListView
        // reacts to is delivered by hand.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Pulls the list down from its top and lets go: LoadListView then refreshes. */
    static void pullDown(LoadListView list) {
        // All events share down time t. Twenty moves follow, at y = 20, 40 and so on up to 400,
        // and the finger lifts at t + 500 ms, so the drag covers 390 px from y = 10.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    static void offline() {
        // With no active network info the app sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void gameListLoadsOnOpenPagesUpToTheTotalRefreshesAndIsKeptInTheFileCache() throws Exception {
        MainActivity main = start();
        final LoadListView list = main.findViewById(R.id.common_content);
        TextView retry = main.findViewById(R.id.common_emptyview);
        // online, the empty list asks for its first page as the screen opens: no tap
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        // The server reports 12 games against a first page of 10, so exactly one more page of 2
        // remains.
        assertEquals(12, Var.GameTotal);
        assertFalse(retry.isShown());
        AppDriver.advance(100);
        assertTrue(texts(main).contains("星际漫游"));

        scrollToEnd(list);
        // 10 + 2 = 12, which reaches the total.
        AppDriver.waitFor(() -> Var.gameList.size() == 12);
        assertTrue(names(Var.gameList).contains("太空射手"));
        // all there: no request, the end is told
        scrollToEnd(list);
        assertEquals("抱歉，已经没有更多内容了", ShadowToast.getTextOfLatestToast());

        // the cached list is what the next start shows, in the server's order
        List<String> order = names(Var.gameList);
        // Only the singletons are reset and no screen is opened, so Var.init alone refills the
        // list from the file cache written above.
        newProcess();
        Var.init(RuntimeEnvironment.getApplication());
        assertEquals(order, names(Var.gameList));

        // a pull from the top starts over with the first page
        MainActivity again = start();
        final LoadListView shown = again.findViewById(R.id.common_content);
        // The adapter also counts the header and footer rows, so 14 rows means all 12 cached games
        // are shown before any request is made.
        assertEquals(12, shown.getAdapter().getCount() - 2);
        pullDown(shown);
        // The refresh replaces the 12 entries with the first page of 10.
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
    }

    @Test
    public void openedAgainAfterTheFirstWasClosedTheScreenShowsItsOwnLists() throws Exception {
        // The controller is kept so that the first screen can be closed through pause, stop and
        // destroy, as a real close would do.
        org.robolectric.android.controller.ActivityController<MainActivity> first =
                Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        first.pause().stop().destroy();

        // the same process: the second screen is built by what the first one left
        MainActivity again = start();
        LoadListView list = again.findViewById(R.id.common_content);
        assertTrue(list.isShown());
        // the game and movie lists are the new screen's own
        for (int page : new int[]{R.id.main_game_list_fragment, R.id.main_movie_list_fragment}) {
            // Each page's list must have been inflated with the second activity, not with the
            // destroyed first one.
            assertSame(again, again.findViewById(page).findViewById(R.id.common_content).getContext());
        }
        assertTrue(texts(again).contains("星际漫游"));
        // Position 1 is the first game, because row 0 is the pull-down header.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(GameInfoActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheRetryTellsThereIsNoConnectionAndNoLoginIsAsked() throws Exception {
        offline();
        MainActivity main = start();
        // Offline, no login dialog is shown at start.
        assertNull(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.common_emptyview).performClick();
        AppDriver.advance(100);
        // The toast must match one of the app's own string resources, read through the activity.
        assertEquals(main.getString(2131230860), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Var.gameList.size());
        // Nothing was loaded, so the retry view stays on screen.
        assertTrue(main.findViewById(R.id.common_emptyview).isShown());
    }

    /** Two videos on the device. */
    public static class DeviceVideos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns come from the caller's projection. MatrixCursor.addRow throws if a row's
            // length differs from the column count, so a query must ask for exactly four columns.
            MatrixCursor c = new MatrixCursor(projection);
            // 125000 is the duration in milliseconds: 125 s is 2 min 5 s, which the page shows as
            // 时长：00:02:05.
            c.addRow(new Object[]{"海边日落", "125000", "3145728", "/sdcard/Movies/sunset.mp4"});
            c.addRow(new Object[]{"雪山航拍", "61000", "1048576", "/sdcard/Movies/snow.mp4"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Nothing beyond query is used; the other operations do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void tabsTurnThePagesAndMoviesVideosAndLocalVideosFillThem() throws Exception {
        // Registered under MediaStore's authority, so the local-video page's queries reach
        // DeviceVideos instead of a real media store.
        Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.main_view_viewPager);
        // the game tab the screen opens on is highlighted
        assertEquals(0xff1e88e5, ((TextView) main.findViewById(R.id.main_view_gameTextView)).getCurrentTextColor());

        main.findViewById(R.id.main_view_movieTabLayout).performClick();
        AppDriver.advance(100);
        // The pages are game 0, movie 1, video 2 and local 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Const.VIEW_STATE.MOVIE, Var.currView);
        View movies = main.findViewById(R.id.main_movie_list_fragment);
        // each page's empty list loads by itself
        AppDriver.waitFor(() -> Var.movieList.size() == 4);
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(movies).contains("午夜影院"));
        assertTrue(AppDriver.texts(movies).contains("王芳、张伟"));

        main.findViewById(R.id.main_view_videoTabLayout).performClick();
        AppDriver.advance(100);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Const.VIEW_STATE.VIDEO, Var.currView);
        AppDriver.waitFor(() -> Var.videoList.size() == 10);
        // 18 videos exist in all, but only the first page of 10 has arrived.
        assertEquals(18, Var.VideoTotal);
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(main.findViewById(R.id.main_video_list_fragment)).contains("雪山之巅"));

        main.findViewById(R.id.main_view_localVideoTabLayout).performClick();
        // The pager index is checked only after the two provider rows have been read.
        AppDriver.waitFor(() -> Var.localVideoList.size() == 2);
        AppDriver.advance(100);
        assertEquals(3, pager.getCurrentItem());
        String local = AppDriver.texts(main.findViewById(R.id.main_local_video_list_fragment));
        // The page text is passed as the failure message, so a failed check shows what was drawn.
        assertTrue(local, local.contains("海边日落") && local.contains("雪山航拍") && local.contains("时长：00:02:05"));
    }

    @Test
    public void tappingTheVideoListsHeaderOrFooterStartsNothingAndARowPlaysItsVideo() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_view_videoTabLayout).performClick();
        AppDriver.waitFor(() -> Var.videoList.size() == 10);
        AppDriver.advance(100);
        ListView list = main.findViewById(R.id.main_video_list_fragment).findViewById(R.id.video_list_load);
        // the pull-down header and the loading footer are rows of the list too
        for (int row : new int[]{0, list.getCount() - 1}) {
            // No row view is passed. Neither the header (row 0) nor the footer (the last row) may
            // start an activity.
            list.performItemClick(null, row, row);
            AppDriver.advance(100);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Row 1 is offset by the header, so it stands for videoList.get(0), whose URL the player
        // must receive.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ParanomicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Var.videoList.get(0).getUrl(), started.getStringExtra(ParanomicPlayerActivity.VIDEO_ID));
    }

    @Test
    public void theMenuButtonOpensTheSlidingMenuWhoseEntriesOpenTheirScreens() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_view_menuButton).performClick();
        AppDriver.advance(100);
        assertEquals(Const.VIEW_STATE.OTHER, Var.currView);
        ListView menu = main.findViewById(R.id.menu_listview);
        assertTrue(menu.isShown());
        // Seven entries, one for each screen listed below and in the same order.
        assertEquals(7, menu.getCount());

        // back closes the menu and the page shown before comes back
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.advance(100);
        assertEquals(Const.VIEW_STATE.GAME, Var.currView);
        assertFalse(menu.isShown());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.main_view_menuButton).performClick();
        AppDriver.advance(100);

        Class<?>[] screens = {LoginActivity.class, com.ixlerix.market.view.downloadlist.DownloadListActivity.class,
                com.ixlerix.market.view.mine.MineActivity.class, com.ixlerix.market.view.store.IxlerixStoreActivity.class,
                com.ixlerix.market.view.setting.SettingActivity.class, com.ixlerix.market.view.feedback.FeedbackActivity.class,
                AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(menu.getChildAt(i), i, i);
            // peekNextStartedActivity leaves the intent queued, so AppDriver.followStarted can
            // still open it afterwards.
            Intent started = shadowOf(main).peekNextStartedActivity();
            // The entry's own text is the failure message, which names the entry that went wrong.
            assertEquals(menu.getAdapter().getItem(i).toString(), screens[i].getName(), started.getComponent().getClassName());
            if (i == 0) {
                // signed out, "my profile" asks to log in first, and says where to go then
                assertEquals(Const.ACTIVITY_STATE.USERINFO, started.getSerializableExtra("goto"));
            }
            assertTrue(screens[i].isInstance(AppDriver.followStarted()));
            AppDriver.advance(100);
        }

        // signing in is told to the open menu: its icon and the profile entry follow
        ImageView icon = main.findViewById(R.id.menu_user_icon);
        // Signed out, the menu icon is created from icon_logging.
        assertEquals(R.drawable.icon_logging, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Var.isLonIn = true;
        // Only the flag is changed. The broadcast is what makes the open menu redraw, with no
        // restart.
        main.sendBroadcast(new Intent(Const.HEAD_CHANGE_ACTION));
        AppDriver.advance(100);
        assertEquals(R.drawable.icon_loged, shadowOf(icon.getDrawable()).getCreatedFromResId());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Entry 0 now opens the profile directly instead of the login screen.
        assertTrue(AppDriver.followStarted() instanceof com.ixlerix.market.view.userinfo.UserInfoActivity);

    }

    @Test
    public void signedOutAndOnlineTheStartAsksToLogIn() throws Exception {
        MainActivity main = start();
        // The cast fails with ClassCastException if the latest dialog is not a LoginDialog.
        LoginDialog ask = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(LoginDialog.BUTTON_POSITIVE).performClick();
        AppDriver.advance(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ask.isShowing());

        // Reset so the dialog from the first start is not taken for a new one.
        ShadowDialog.reset();
        Var.isLonIn = true;
        // The singletons are cleared so the second start builds new controllers that read isLonIn
        // again.
        newProcess();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceInARowExits() throws Exception {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Kept so that the finally block can put it back for later tests.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, including putting the old manager back. checkExit
        // throws instead, so System.exit(status) becomes a SecurityException carrying the status
        // and does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再次点击返回键退出应用！", ShadowToast.getTextOfLatestToast());
            // Two seconds pass, which counts as too slow for the second press, so the next back
            // asks again.
            AppDriver.advance(2000);
            // too slow: asked again
            ShadowToast.reset();
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再次点击返回键退出应用！", ShadowToast.getTextOfLatestToast());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second back did not call System.exit.
            throw new AssertionError("the second back did not exit");
        } catch (SecurityException exit) {
            // The status in the message shows that the app exits with 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    static int count(String text, String word) {
        // A limit of -1 keeps trailing empty pieces, so a match at the very end is counted:
        // "a\nb\na\n" split on "a\n" gives ["", "b\n", ""], that is 3 - 1 = 2. The word is read as
        // a regular expression.
        return text.split(word, -1).length - 1;
    }

    @Test
    public void inLandscapeTheScreenIsDrawnOnceForEachEye() throws Exception {
        // "+land" adds landscape on top of the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+land");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppDriver.advance(100);
        String shown = texts(main);
        for (String tab : new String[]{"游戏", "影视", "视频", "本地"}) {
            // Each tab label followed by a line break must appear exactly twice, once for each
            // half of the screen.
            assertEquals(shown, 2, count(shown, tab + "\n"));
        }
        assertTrue(main.findViewById(R.id.mainPackList).isShown());

        // opened in landscape, the game and movie lists load by themselves; each row shows its game in both cells
        AppDriver.waitFor(() -> Var.gameList.size() == 10 && Var.movieList.size() == 4);
        AppDriver.advance(100);
        ListView list = main.findViewById(R.id.lv_game_download);
        String row = AppDriver.texts(list.getChildAt(1));
        // The first game's name appears twice in row 1, once in each cell.
        assertEquals(row, 2, count(row, "星际漫游\n"));

        // the back tip, in both halves, fades away
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View tip = main.findViewById(R.id.tip);
        assertTrue(tip.isShown());
        // The tip shows the same line twice, once for each half.
        assertEquals("再次点击返回键退出应用！\n再次点击返回键退出应用！\n", AppDriver.texts(tip));
        // 3.5 s is long enough for the tip to fade.
        AppDriver.advance(3500);
        assertFalse(tip.isShown());

        // turned back, the portrait screen with its tabs is there again
        RuntimeEnvironment.setQualifiers("+port");
        // The controller applies the portrait configuration to the activity it already holds.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        AppDriver.advance(100);
        assertTrue(main.findViewById(R.id.main_view_viewPager).isShown());
        // Back in portrait the tab bar is drawn only once.
        assertEquals(1, count(texts(main), "影视\n"));
    }

    @Test
    public void theTitleBarShowsTheScreensTitleAndGoesBack() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AppDriver.advance(100);
        // The title comes from the screen being shown, here AboutActivity.
        assertEquals("关于云帆", ((TextView) about.findViewById(R.id.title_text)).getText().toString());
        View back = about.findViewById(R.id.title_left);
        assertTrue(back.isShown());
        back.performClick();
        // The back control finishes the screen.
        assertTrue(about.isFinishing());

        // the login page is where the login screen starts: no way back from it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.advance(100);
        assertEquals("登陆", ((TextView) login.findViewById(R.id.title_text)).getText().toString());
        // On the login screen the back control is hidden.
        assertFalse(login.findViewById(R.id.title_left).isShown());
    }
}
