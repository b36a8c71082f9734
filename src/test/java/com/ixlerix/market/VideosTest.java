/*
 * Robolectric tests that drive the app's video and movie screens against the backend that
 * AppDriver starts before each test. Each test starts an activity with the extras its caller would
 * pass, polls with AppDriver.waitFor until the asynchronous load shows, then asserts on the joined
 * screen text and on the intents queued by the shadow application. The offline helper clears the
 * active network for the rest of that test, so every test checks its offline case last. The pull
 * helper fires the refresh listener directly, so each screen's refresh path runs without a real
 * gesture.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixlerix.market.player.IxlerixPlayerActivity;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.ui.LocalVideoActivity;
import com.ixlerix.market.ui.MainActivity;
import com.ixlerix.market.ui.OnlineActivity;
import com.ixlerix.market.ui.OnlineInfoActivity;
import com.ixlerix.market.ui.SearchVideoActivity;
import com.ixlerix.market.ui.ThreeDChoiceActivity;
import com.ixlerix.market.ui.ThreeDInfoActivity;
import com.ixlerix.market.ui.VideoChoiceActivity;
import com.ixlerix.market.ui.VideoMoreActivity;
import com.ixlerix.market.ui.VideoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.views.MySwipefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Video and movie screens: categories, online movies, details, the more page, web page, local videos, filters. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void setUp() {
        // Runs before every test because each screen below loads its content asynchronously, and
        // the waits poll until that content appears.
        AppDriver.startBackend();
    }

    /**
     * Builds an explicit intent for the given activity and copies in the extras carried by a
     * throwaway Intent, where null means none. setup() then takes the activity through create,
     * start and resume, so its views exist when this returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Joins the text of the whole window's view tree, so contains() and indexOf() checks can test
     * both presence and on-screen order.
     */
    private static String shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /**
     * Pops one intent from the shadow application's queue of started activities, so each call
     * consumes one start and returns null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * With no active network info, the screens' connectivity checks see no network. This lasts
     * until the test ends.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void videoCategoriesOpenOnTheAskedTabWithBannerNewAndHotGridsAndSearch() throws Exception {
        // as a video category tile of the main screen's video tab starts it: the tile index and its name
        Intent extras = new Intent().putExtra("video_fragment_id", 2).putExtra("video_project_name", "VR动画");
        // Index 2 selects the third tab, and the name extra becomes the screen title.
        final VideoActivity videos = start(VideoActivity.class, extras);
        final ViewPager pager = (ViewPager) videos.findViewById(R.id.viewpager_videoact_show);
        // The tab count alone would already pass before the pages fill, so the wait also needs a
        // movie title to be on screen.
        AppDriver.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4
                && shown(videos).contains("小熊旅行记"));
        TabLayout tabs = (TabLayout) videos.findViewById(R.id.tab_videoact_type);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全景视频", tabs.getTabAt(0).getText().toString());
        assertEquals("极限运动", tabs.getTabAt(3).getText().toString());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("VR动画", ((TextView) videos.findViewById(R.id.tv_activity_title_video)).getText().toString());

        // the tab's page: newest first in the "new" grid, most played first in the "hot" grid
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // The page comes from the adapter, so its grids are looked up in the fragment's own view
        // rather than the activity's.
        RecyclerView newest = (RecyclerView) page.getView().findViewById(R.id.recycler_video_new);
        RecyclerView hottest = (RecyclerView) page.getView().findViewById(R.id.recycler_video_hot);
        assertEquals(2, newest.getAdapter().getItemCount());
        String newText = AppDriver.texts(newest);
        // If the first title is missing its index is -1, which the >= 0 check rejects. If the
        // second is missing its index is -1, so the < check fails.
        assertTrue(newText, newText.indexOf("魔法森林") >= 0 && newText.indexOf("魔法森林") < newText.indexOf("小熊旅行记"));
        assertEquals(2, hottest.getAdapter().getItemCount());

        // The second card of the new grid carries id 207. The banner below it carries 206.
        newest.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("207", detail.getStringExtra("movieId"));
        page.getView().findViewById(R.id.img_video_recommended).performClick();
        assertEquals("206", nextStarted().getStringExtra("movieId"));

        videos.findViewById(R.id.img_video_actionbar_search).performClick();
        assertEquals(SearchVideoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // offline, a pull only says so
        offline();
        // After offline(), the listener has to stop the spinner itself and show the no-network
        // toast without making a request.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh_layout);
        pull(refresh);
        assertEquals("您没有连接网络", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void mainScreensVideoTabSkipsABlockItHasNoRowForAndShowsTheRest() throws Exception {
        // the video home page holds an ad_view block between the categories and the movie blocks
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the video radio button switches the main pager to item 1, the video home page.
        main.findViewById(R.id.vedio_rb).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        final RecyclerView feed = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.new_main_recyclerView);
        // The exact count is asserted right after the first non-empty state, so all rows must
        // arrive in one adapter update.
        AppDriver.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        assertEquals(5, feed.getAdapter().getItemCount());
        // RecyclerView binds only the rows it lays out, so the last row's text shows up only after
        // scrolling to it.
        feed.scrollToPosition(4);
        AppDriver.waitFor(() -> AppDriver.texts(feed).contains("VR动画"));
        assertTrue(AppDriver.texts(feed).contains("小熊旅行记"));
    }

    /** What the widget does when the user pulls past its trigger: the spinner shows and its listener runs. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The support library gives no getter for the refresh listener, so it is read from the
        // private field. A renamed field throws NoSuchFieldException here. Because the lookup is
        // on SwipeRefreshLayout.class, subclasses such as MySwipefreshLayout work too.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the spinner first gives the listener the same state a real pull leaves behind,
        // so the later isRefreshing checks show whether the listener cleared it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void onlineMoviesGoToTheExternalBrowserOrOfferToDownloadIt() throws Exception {
        // The screen takes no extras and loads both of its tabs from the backend.
        final OnlineActivity online = start(OnlineActivity.class, null);
        final ViewPager pager = (ViewPager) online.findViewById(R.id.viewpager_onlineact_show);
        AppDriver.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && shown(online).contains("银幕传奇"));
        TabLayout tabs = (TabLayout) online.findViewById(R.id.tab_layout);
        assertEquals("在线影院", tabs.getTabAt(0).getText().toString());
        assertEquals("VR直播", tabs.getTabAt(1).getText().toString());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView hottest = (RecyclerView) page.findViewById(R.id.recycler_online_hot);
        assertEquals(2, hottest.getAdapter().getItemCount());

        // no browser: the banner offers it, and accepting downloads and installs it
        page.findViewById(R.id.img_online_recommended).performClick();
        // No browser package is installed yet, so the banner click shows the download offer
        // instead of starting anything.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请下载蚁视浏览器", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted tasks so the progress dialog of the download is showing before it is
        // captured.
        AppDriver.advance(0);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The dialog closes when the download ends. After that the file must hold bytes, and the
        // next start must be the package installer's APK MIME type.
        AppDriver.waitFor(() -> !progress.isShowing());
        assertTrue(new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "browser_chinese.apk").length() > 0);
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());

        // with the browser installed, a movie opens its play page there
        PackageInfo browser = new PackageInfo();
        // Registering this package name with the shadow package manager makes the screen treat the
        // browser as installed, and the click below targets an activity in that package.
        browser.packageName = "com.ixlerix.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
        // The second hot card is movie 212 and the banner is 211, and each one's play URL is
        // passed in the "url" extra.
        hottest.getChildAt(1).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.ixlerix.browser.ContentShellActivity", view.getComponent().getClassName());
        assertEquals("http://www.vrstore.example/h5/play/212", view.getStringExtra("url"));
        page.findViewById(R.id.img_online_recommended).performClick();
        assertEquals("http://www.vrstore.example/h5/play/211", nextStarted().getStringExtra("url"));

        // offline, a pull only says so
        offline();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout);
        pull(refresh);
        // This screen's no-network toast text differs from the one on the video category screen.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void movieDetailsShowTheMovieAndPlayIt() throws Exception {
        // online movie: play opens its play page in the web page screen
        final OnlineInfoActivity movie = start(OnlineInfoActivity.class, new Intent().putExtra("movieId", "212"));
        AppDriver.waitFor(() -> shown(movie).contains("银幕传奇"));
        String text = shown(movie);
        // The whole screen text is the failure message, so a failed match shows what was actually
        // rendered.
        assertTrue(text, text.contains("年份：2014") && text.contains("导演：李明") && text.contains("价格：免费")
                && text.contains("来源：星河影业"));
        movie.findViewById(R.id.btn_online_play).performClick();
        Intent page = nextStarted();
        assertEquals(AdsdetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.vrstore.example/h5/play/212", page.getStringExtra("url"));

        // video: play opens the VR player and counts the play
        final VideoInfoActivity video = start(VideoInfoActivity.class, new Intent().putExtra("movieId", "205"));
        AppDriver.waitFor(() -> shown(video).contains("星河战舰"));
        // Reads the play count before clicking. A second instance of the screen must later show a
        // higher count, which proves the play was reported to the backend and not only shown
        // locally.
        final int plays = playSize(video);
        video.findViewById(R.id.btn_video_play).performClick();
        Intent player = nextStarted();
        assertEquals(IxlerixPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://cdn.example/video/205.mp4", player.getStringExtra("VIDEO_URL"));
        assertEquals("星河战舰", player.getStringExtra("VIDEO_NAME"));
        // A fresh activity reloads the detail from the backend. The wait passes only once that
        // reload reports more plays than before.
        final VideoInfoActivity again = start(VideoInfoActivity.class, new Intent().putExtra("movieId", "205"));
        AppDriver.waitFor(() -> shown(again).contains("星河战舰") && playSize(again) > plays);

        // offline, play only says so
        offline();
        video.findViewById(R.id.btn_video_play).performClick();
        assertEquals("没有可用的网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    private static int playSize(Activity detail) {
        String watched = ((TextView) detail.findViewById(R.id.tv_video_watchtimes)).getText().toString();
        // The label prefix is stripped and the rest is parsed, so a label ending in 12 yields 12.
        // Empty text means the detail has not loaded yet and gives -1, so the "> plays" wait keeps
        // polling. Any other leftover text makes parseInt throw NumberFormatException.
        return watched.isEmpty() ? -1 : Integer.parseInt(watched.replace("观看次数：", ""));
    }

    @Test
    public void morePageShowsTheCategoryBlocksAndReloadsOnPull() throws Exception {
        // as the "more" of a movie block on the main screen starts it
        Intent extras = new Intent().putExtra("video_item_title", "极限运动").putExtra("video_item_categoryid", 14);
        // Starts the screen with the block's title and category id 14, as the block's "more" link
        // would.
        final VideoMoreActivity more = start(VideoMoreActivity.class, extras);
        final RecyclerView blocks = (RecyclerView) more.findViewById(R.id.new_more_recyclerView);
        // The wait needs an item from a later block, so it does not pass while only the first
        // block is bound.
        AppDriver.waitFor(() -> blocks.getAdapter() != null && shown(more).contains("云端跳伞"));
        assertEquals("极限运动", ((TextView) more.findViewById(R.id.tv_activity_title_video)).getText().toString());
        assertEquals(3, blocks.getAdapter().getItemCount());
        String text = shown(more);
        assertTrue(text, text.contains("最新") && text.contains("翼装飞行") && text.contains("极限冲浪"));
        // The banner of the first block opens movie 208.
        blocks.getChildAt(0).findViewById(R.id.img_video_recommended).performClick();
        assertEquals("208", nextStarted().getStringExtra("movieId"));

        // Keeps the current adapter so the wait below can require a different adapter object. That
        // shows the reload replaces the adapter rather than leaving the old one in place.
        final RecyclerView.Adapter first = blocks.getAdapter();
        final MySwipefreshLayout refresh = (MySwipefreshLayout) more.findViewById(R.id.swipe_refresh_layout);
        pull(refresh);
        AppDriver.waitFor(() -> !refresh.isRefreshing() && blocks.getAdapter() != first);
        assertEquals(3, blocks.getAdapter().getItemCount());

        offline();
        pull(refresh);
        // When offline, the pull must clear the spinner at once and show the toast without
        // reloading.
        assertFalse(refresh.isRefreshing());
        assertEquals("您没有连接网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageScreenLoadsTheUrlItIsGivenAndBackGoesBackInThePage() throws Exception {
        // The "url" extra is loaded straight into the WebView, with JavaScript enabled.
        AdsdetailsActivity page = start(AdsdetailsActivity.class,
                new Intent().putExtra("url", "http://www.vrstore.example/h5/carnival"));
        WebView web = (WebView) page.findViewById(R.id.webview_ads);
        assertEquals("http://www.vrstore.example/h5/carnival", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // With page history, back stays in the page and does not finish the activity. Without
        // history, the back button ends the screen.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(R.id.image_back).performClick();
        assertTrue(page.isFinishing());

        // started without a url it shows an empty page
        AdsdetailsActivity empty = start(AdsdetailsActivity.class, null);
        // With no "url" extra, nothing is loaded, so the shadow's last loaded URL stays null.
        assertNull(shadowOf((WebView) empty.findViewById(R.id.webview_ads)).getLastLoadedUrl());
    }

    @Test
    public void localVideosListTheDevicesMp4sNewestFirstRescanOnPullAndPlayOnTap() throws Exception {
        // Seeds three videos: two MP4s and one 3GP. The 3GP has the latest modified time, 3000, so
        // it would sort first if the scan included it.
        List<Uri> device = new ArrayList<>();
        device.add(recorded("sunset.mp4", "海边日落", 125000, 2000));
        device.add(recorded("screen.3gp", "录屏", 3000, 3000));
        device.add(recorded("party.mp4", "生日聚会", 61000, 1000));
        // without the storage permission it asks for it and scans nothing
        final LocalVideoActivity local = start(LocalVideoActivity.class, null);
        // Creating the screen without the permission records a request, and this test answers that
        // request by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(local).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        final RecyclerView list = (RecyclerView) local.findViewById(R.id.local_video_recycler);
        // Advancing 100 ms shows that no scan ran while the permission was missing.
        AppDriver.advance(100);
        assertEquals(0, list.getAdapter().getItemCount());

        // the user allows it: the scan starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        local.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Both the adapter count and the laid-out child count are checked, so the rows are bound
        // before their text is read. Modified times 2000 and 1000 put the sunset video before the
        // party video, and the 3GP is left out.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        String text = AppDriver.texts(list);
        assertTrue(text, text.indexOf("海边日落") >= 0 && text.indexOf("海边日落") < text.indexOf("生日聚会"));
        assertFalse(text.contains("录屏"));
        assertEquals(View.GONE, local.findViewById(R.id.before_load).getVisibility());

        list.getChildAt(1).performClick();
        Intent play = nextStarted();
        assertEquals(IxlerixPlayerActivity.class.getName(), play.getComponent().getClassName());
        String path = play.getStringExtra("VIDEO_URL");
        // Row 1 is the party video stored under DCIM. The pattern allows extra characters between
        // the name and the .mp4 extension.
        assertTrue(path, path.matches(".*/DCIM/party[^/]*\\.mp4"));
        assertEquals("生日聚会", play.getStringExtra("VIDEO_NAME"));

        // a video recorded since appears on top after a pull
        device.add(recorded("new.mp4", "新录像", 9000, 4000));
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) local.findViewById(R.id.swipe_refresh_layout);
        pull(refresh);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3 && !refresh.isRefreshing());
        // Gives the list time to bind the new first row before its text is read.
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(list).startsWith("新录像"));

        // none left on the device: it says so
        for (Uri video : device) RuntimeEnvironment.getApplication().getContentResolver().delete(video, null, null);
        pull(refresh);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 0 && !refresh.isRefreshing());
        assertEquals("没有找到本地视频", ((TextView) local.findViewById(R.id.tv_local_video_loading)).getText().toString());
    }

    /** A video the device recorded, as MediaStore keeps it (under DCIM, or Movies for the sunset). */
    private static Uri recorded(String file, String title, long durationMs, long modifiedSeconds) {
        // DATE_MODIFIED is in seconds and DURATION in milliseconds. The returned URI is kept so
        // the test can delete the row later.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, file.startsWith("sunset") ? "Movies/" : "DCIM/");
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, modifiedSeconds);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void filterScreensShowTheirGridsAndChoicesAndThe3dDetailOpens() throws Exception {
        ThreeDChoiceActivity threeD = start(ThreeDChoiceActivity.class, null);
        RecyclerView grid = (RecyclerView) threeD.findViewById(R.id.recycler_view_video);
        // The grids fill from local data after a short delay, so 100 ms of looper time is enough
        // without a backend wait.
        AppDriver.advance(100);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) threeD.findViewById(R.id.recycler_order)).getAdapter().getItemCount());
        String text = shown(threeD);
        assertTrue(text, text.contains("排序") && text.contains("价格") && text.contains("全部"));
        // Clicking the first theme choice must turn its background into the primary color. The
        // cast throws ClassCastException if that background is not a plain ColorDrawable.
        View choice = ((RecyclerView) threeD.findViewById(R.id.recycler_theme)).getChildAt(0);
        choice.performClick();
        assertEquals(threeD.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) choice.findViewById(R.id.choice_relative).getBackground()).getColor());

        grid.getChildAt(0).performClick();
        // The start queued by the grid click is turned into a running activity, which is then
        // checked to be the 3D detail screen.
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof ThreeDInfoActivity);
        assertTrue(shown(detail).contains("3D详情"));
        detail.findViewById(R.id.image_back).performClick();
        assertTrue(detail.isFinishing());

        VideoChoiceActivity video = start(VideoChoiceActivity.class, null);
        RecyclerView videoGrid = (RecyclerView) video.findViewById(R.id.recycler_view_video);
        AppDriver.advance(100);
        assertEquals(4, videoGrid.getAdapter().getItemCount());
        assertTrue(shown(video).contains("360°"));
        // its placeholder videos carry no id: the detail opens empty
        videoGrid.getChildAt(0).performClick();
        Activity empty = AppDriver.followStarted();
        assertTrue(empty instanceof VideoInfoActivity);
        AppDriver.advance(100);
        // The detail opened from a placeholder video has no id to load, so its title stays empty
        // after the wait.
        assertEquals("", ((TextView) empty.findViewById(R.id.tv_video_title)).getText().toString());
    }
}
