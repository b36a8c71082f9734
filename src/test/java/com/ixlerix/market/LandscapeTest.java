/*
 * Drives the main screen and the game detail through Robolectric in landscape, where the layout
 * draws each view twice, once per half, so most checks count a text twice or compare a pair of
 * view ids. Each test builds an activity upright and turns it with a configuration change through
 * turned, so the landscape layout is applied to an activity that is already running. The results
 * are read back from the static Var lists and fields that the activities fill. Because that state
 * is shared, tests wait on the lists' sizes before asserting.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.paranomicplayer.ParanomicPlayerActivity;
import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;
import com.ixlerix.market.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The older generation turned to landscape, drawn once for each eye: the main screen's tabs and
 * its game, movie, video and local video pages (land/), and the game detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LandscapeTest {

    @Before
    public void setUp() throws Exception {
        // Runs OldMainScreenTest's preparation on a throwaway instance, so each test here starts
        // from what that suite's setUp sets up; it runs before any activity is built.
        new OldMainScreenTest().setUp();
    }

    /** Starts the screen upright and turns the device, as Android does for an activity that handles the turn itself. */
    private static <A extends android.app.Activity> A turned(ActivityController<A> controller) throws Exception {
        // setup() takes the activity through create, start and resume under the qualifiers already
        // set, so the portrait layout is inflated first.
        controller.setup();
        // online, the lists that the upright screen asks for as it opens come in before the turn
        AppDriver.waitFor(() -> !XUtils.isNetworkConnected(RuntimeEnvironment.getApplication())
                || !Var.gameList.isEmpty() && !Var.movieList.isEmpty());
        // The advance lets work posted by those replies finish before the qualifiers change, so it
        // is not left to land on the turned views.
        AppDriver.advance(100);
        // Adding +land to the current qualifiers makes the land/ resources the ones chosen; the
        // qualifiers stay landscape after this until a test sets +port.
        RuntimeEnvironment.setQualifiers("+land");
        // The configuration is read back from the resources so that it carries the landscape
        // orientation just set.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        AppDriver.advance(100);
        // get() returns the controller's current activity, which is the one the tests then
        // inspect.
        return controller.get();
    }

    private static MainActivity main() throws Exception {
        // Callers that already turned once must set +port first, because turned expects to start
        // upright.
        return turned(Robolectric.buildActivity(MainActivity.class));
    }

    private static String texts(View view) {
        return AppDriver.texts(view);
    }

    /** The tabs whose text is red (highlighted), in both halves, by the name they show. */
    private static String highlighted(MainActivity main) {
        // The eight ids are the four tabs' icons and their labels, one set per half, so one
        // selected tab yields its name twice; for example, the game tab gives "游戏 游戏 ".
        StringBuilder red = new StringBuilder();
        for (int id : new int[]{R.id.tab_game_icon, R.id.tab_video_icon, R.id.tab_localvideo_icon, R.id.tab_movie_icon,
                R.id.tab_game_icon_label, R.id.tab_video_icon_label, R.id.tab_localvideo_icon_label, R.id.tab_movie_icon_label}) {
            TextView tab = main.findViewById(id);
            if (tab.getCurrentTextColor() == 0xffe53935) red.append(tab.getText()).append(' ');
        }
        return red.toString();
    }

    @Test
    public void eachTabTurnsToItsPageAndIsHighlightedInBothHalves() throws Exception {
        // turned at once: the upright lists' replies come in after the turn
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Unlike turned, the wait comes after the change, so the replies meant for the upright
        // lists must be shown by the landscape views.
        AppDriver.waitFor(() -> !Var.gameList.isEmpty() && !Var.movieList.isEmpty());
        // The real sleep gives the background requests time to finish before the looper is
        // advanced.
        Thread.sleep(300);
        AppDriver.advance(100);
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.mainPackList);
        // Page 0 is the games page, so both halves start with the game tab highlighted.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("游戏 游戏 ", highlighted(main));

        // The clicks mix tab texts and tab images to show that either part switches the page. The
        // expected page is (i + 1) % 4: i = 0 (movies) gives page 1, and i = 3 (games) wraps to
        // page 0.
        int[] tabs = {R.id.main_menu_tab5_text, R.id.main_menu_tab3_img, R.id.main_menu_tab4_text, R.id.main_menu_tab2_img};
        String[] names = {"影视", "视频", "本地", "游戏"};
        Const.VIEW_STATE[] views = {Const.VIEW_STATE.MOVIE, Const.VIEW_STATE.VIDEO, Const.VIEW_STATE.LOCALVIDEO,
                Const.VIEW_STATE.GAME};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppDriver.advance(100);
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            assertEquals(views[i], Var.currView);
            assertEquals(names[i] + " " + names[i] + " ", highlighted(main));
        }
    }

    @Test
    public void openedAgainAfterTheFirstWasClosedTheTurnedScreenShowsItsOwnLists() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        // its last tab brings all four pages
        turned(first).findViewById(R.id.main_menu_tab4_text).performClick();
        AppDriver.advance(100);
        // Closing runs pause, stop and destroy in the order Android ends an activity.
        first.pause().stop().destroy();

        // the same process: the second screen is built by what the first one left
        RuntimeEnvironment.setQualifiers("+port");
        MainActivity again = main();
        ListView games = again.findViewById(R.id.lv_game_download);
        assertTrue(games.isShown());
        // Child 1 holds the first game and child 2 the second, so the list places one child before
        // the games; the name is counted twice, once per half.
        assertEquals(2, OldMainScreenTest.count(texts(games.getChildAt(1)), Var.gameList.get(0).getName() + "\n"));
        // all four lists are the new screen's own
        again.findViewById(R.id.main_menu_tab4_text).performClick();
        AppDriver.advance(100);
        for (int list : new int[]{R.id.lv_game_download, R.id.land_movie_list, R.id.land_video_list, R.id.localvideo_list}) {
            // A list still built on the destroyed first screen would report that activity as its
            // context, so assertSame ties each list to the new screen.
            assertSame(again, again.findViewById(list).getContext());
        }
    }

    @Test
    public void gamesPageUpToTheTotalRefreshOnAPullAndATapOpensTheGameDetailInLandscape() throws Exception {
        MainActivity main = main();
        LoadListView list = main.findViewById(R.id.lv_game_download);
        // The first page holds 10 games. Scrolling to the end asks for the next page, which brings
        // the total to 12, so that page adds only 2.
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        OldMainScreenTest.scrollToEnd(list);
        AppDriver.waitFor(() -> Var.gameList.size() == 12);
        AppDriver.advance(100);
        // all there: the tip says so in both halves
        OldMainScreenTest.scrollToEnd(list);
        assertEquals("抱歉，已经没有更多内容了\n抱歉，已经没有更多内容了\n", texts(main.findViewById(R.id.tip)));

        // a pull from the top starts over with the first page
        list.setSelection(0);
        // The advance lets the list lay out at the top before the pull is made.
        AppDriver.advance(100);
        OldMainScreenTest.pullDown(list);
        // The refresh replaces the 12 loaded games with the first 10 rather than adding to them.
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        AppDriver.advance(100);

        // the second game's row shows it in both cells; a tap opens its detail, in landscape
        GameBean second = Var.gameList.get(1);
        View row = list.getChildAt(2);
        assertEquals(2, OldMainScreenTest.count(texts(row), second.getName() + "\n"));
        // Position and id are both 2, matching child 2, which shows Var.gameList.get(1).
        list.performItemClick(row, 2, 2);
        // peek leaves the intent queued, so followStarted can still pick it up and start the
        // detail.
        Intent started = shadowOf(main).peekNextStartedActivity();
        assertEquals(second, started.getSerializableExtra("GameBean"));
        GameInfoActivity detail = (GameInfoActivity) AppDriver.followStarted();
        assertEquals(second.getName(), ((TextView) detail.findViewById(R.id.gamename_wide)).getText().toString());
    }

    @Test
    public void moviesLoadOnRefreshEndAtTheTotalAndATapOpensTheBrowser() throws Exception {
        MainActivity main = main();
        // tab5 is the movie tab, as the first test's loop shows. Its refresh button loads the
        // movies, of which there are 4 in total.
        main.findViewById(R.id.main_menu_tab5_img).performClick();
        AppDriver.advance(100);
        main.findViewById(R.id.land_movie_refresh).performClick();
        AppDriver.waitFor(() -> Var.movieList.size() == 4);
        AppDriver.advance(100);
        // With all 4 loaded, asking for more shows the no-more tip in both halves at once.
        main.findViewById(R.id.land_movie_more).performClick();
        assertEquals("抱歉，已经没有更多内容了\n抱歉，已经没有更多内容了\n", texts(main.findViewById(R.id.tip)));

        ListView list = main.findViewById(R.id.land_movie_list);
        View row = list.getChildAt(1);
        String cells = texts(row);
        assertEquals(cells, 2, OldMainScreenTest.count(cells, Var.movieList.get(0).getName() + "\n"));
        assertEquals(cells, 2, OldMainScreenTest.count(cells, Var.movieList.get(0).getActor() + "\n"));
        // on a system the browser serves (4.4.2), with the browser there, the movie opens in it
        String system = Var.ver;
        Var.ver = "4.4.2";
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.thundersoft.browser";
        // Installing a package info under that name makes the package manager report the browser
        // as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
        try {
            list.performItemClick(row, 1, 1);
        } finally {
            Var.ver = system;
        }
        // getNextStartedActivity removes the intent from the queue, unlike the peek used in the
        // games test.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.thundersoft.browser.BrowserActivity", started.getComponent().getClassName());
        assertEquals(Var.movieList.get(0).getUrl(), started.getDataString());
    }

    /** Turns to the video page by the tab given; returns the row of its two prompts. */
    private static View videoPage(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        AppDriver.advance(100);
        // The prompt's parent holds both halves' prompts, so its texts cover both halves.
        return (View) main.findViewById(R.id.land_video_prompt).getParent();
    }

    @Test
    public void videosLoadAsTheirPageOpensAndATapPlaysOneInThePanoramaPlayer() throws Exception {
        MainActivity main = main();
        View prompts = videoPage(main, R.id.main_menu_tab3_text);
        AppDriver.waitFor(() -> Var.videoList.size() == 10);
        AppDriver.advance(100);
        // Once the videos are loaded, neither prompt shows any text.
        assertEquals("", texts(prompts));

        ListView list = main.findViewById(R.id.land_video_list);
        View row = list.getChildAt(2);
        String cells = texts(row);
        assertEquals(cells, 2, OldMainScreenTest.count(cells, Var.videoList.get(1).getName() + "\n"));
        // The duration cell prefixes the bean's duration with its label, and it is counted twice,
        // once per half.
        assertEquals(cells, 2, OldMainScreenTest.count(cells, "时长：" + Var.videoList.get(1).getDuration() + "\n"));
        list.performItemClick(row, 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ParanomicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Var.videoList.get(1).getUrl(), started.getStringExtra(ParanomicPlayerActivity.VIDEO_ID));
        // The flag defaults to false here, so only an extra actually set to true passes.
        assertTrue(started.getBooleanExtra(ParanomicPlayerActivity.APP_ORIENT, false));
    }

    @Test
    public void offlineTheVideoPromptAsksToConnectAndItsRetryTellsThereIsNoConnection() throws Exception {
        OldMainScreenTest.offline();
        MainActivity main = main();
        View prompts = videoPage(main, R.id.main_menu_tab3_img);
        assertEquals("无网络连接,请连接网络后点击重试\n无网络连接,请连接网络后点击重试\n", texts(prompts));
        main.findViewById(R.id.land_video_prompt).performClick();
        AppDriver.advance(100);
        // The expected toast is read from the app's resources by numeric id rather than written
        // out.
        assertEquals(main.getString(2131230860), ShadowToast.getTextOfLatestToast());
        // Offline, the retry loads nothing, and the prompt stays shown for a further retry.
        assertEquals(0, Var.videoList.size());
        assertTrue(prompts.findViewById(R.id.land_video_prompt).isShown());
    }

    @Test
    public void localVideosAreFoundOnTheDeviceRefreshedByAPullAndPlayed() throws Exception {
        // Registers the suite's device-video provider under the MediaStore authority, so the local
        // page reads its two videos from it.
        Robolectric.setupContentProvider(OldMainScreenTest.DeviceVideos.class, MediaStore.AUTHORITY);
        MainActivity main = main();
        main.findViewById(R.id.main_menu_tab4_text).performClick();
        AppDriver.waitFor(() -> Var.localVideoList.size() == 2);
        AppDriver.advance(100);
        assertEquals("共2个本地视频\n共2个本地视频\n", texts(main.findViewById(R.id.footer)));
        LoadListView list = main.findViewById(R.id.localvideo_list);
        String cells = texts(list.getChildAt(1));
        // The row shows the first video's name, duration and size as one block, repeated in both
        // halves.
        assertEquals(cells, 2, OldMainScreenTest.count(cells, "海边日落\n时长：00:02:05\n大小：3.0M\n"));

        // Clearing first shows that the pull itself refills the list, rather than the old entries
        // staying in place.
        Var.localVideoList.clear();
        OldMainScreenTest.pullDown(list);
        AppDriver.waitFor(() -> Var.localVideoList.size() == 2);
        AppDriver.advance(100);
        // Child 2 is the second local video, whose file path is passed as the video id.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ParanomicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/Movies/snow.mp4", started.getStringExtra(ParanomicPlayerActivity.VIDEO_ID));
    }

    @Test
    public void theGameDetailTurnedShowsTheGameInBothHalvesWithItsScreenshotAndDownloadsIt() throws Exception {
        MainActivity main = main();
        AppDriver.waitFor(() -> Var.gameList.size() == 10);
        GameBean game = Var.gameList.get(2);

        // the detail as a list opens it, upright, then turned
        RuntimeEnvironment.setQualifiers("+port");
        Intent intent = new Intent(main, GameInfoActivity.class).putExtra("GameBean", game);
        // The game goes in under the same "GameBean" key that the main screen's tap was checked to
        // use.
        GameInfoActivity detail = turned(Robolectric.buildActivity(GameInfoActivity.class, intent));
        for (int id : new int[]{R.id.gamename, R.id.gamename_wide}) {
            assertEquals(game.getName(), ((TextView) detail.findViewById(id)).getText().toString());
        }
        assertEquals("版本号：1.0", ((TextView) detail.findViewById(R.id.version_wide)).getText().toString());
        // the first screenshot, in both halves
        assertTrue(detail.findViewById(R.id.screenshot).isShown());
        for (int id : new int[]{R.id.screenshot_img, R.id.screenshot_img_wide}) {
            ImageView shot = detail.findViewById(id);
            AppDriver.waitFor(() -> {
                // Volley hands loaded pictures over in batches, 100 ms apart
                AppDriver.advance(100);
                // A shadowed drawable reports -1 when it was not made from a resource, meaning the
                // loaded picture has replaced the resource set at first.
                return shadowOf(shot.getDrawable()).getCreatedFromResId() == -1;
            });
        }

        // signed in, the download button of either half downloads the game, then installs it
        Var.user.setToken("t");
        Button left = detail.findViewById(R.id.button);
        Button right = detail.findViewById(R.id.button_wide);
        assertEquals("下载", left.getText().toString());
        assertEquals("下载", right.getText().toString());
        // Only the right button is clicked, and the wait requires both to read "安装", so the two
        // halves follow one download state.
        right.performClick();
        AppDriver.waitFor(() -> "安装".contentEquals(left.getText()) && "安装".contentEquals(right.getText()));
        // the finished download goes to the installer, and so does a tap on "安装"
        Intent installer = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(installer.getDataString(), installer.getDataString().endsWith(".apk"));
        left.performClick();
        // A tap on the left button after the download must start the installer with the same apk
        // URI.
        assertEquals(installer.getData(), shadowOf(detail).getNextStartedActivity().getData());
    }
}
