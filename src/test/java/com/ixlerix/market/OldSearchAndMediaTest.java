/*
 * Robolectric tests that drive the search screen for each search type and then the screens a
 * result opens: game detail, video player, big picture, movie browser, and the local video list.
 * Each test builds activities with Robolectric and moves the shared clock with AppDriver. It then
 * checks both the rows on screen and the static lists in Var, which the screens fill. Those lists
 * outlive an activity, so every test depends on setUp emptying them first. Position-based clicks
 * assume one leading row in each list, so list position n shows item n-1.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.example.paranomicplayer.ParanomicPlayerActivity;
import com.ixlerix.market.global.Config;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.bigimage.BigImageActivity;
import com.ixlerix.market.view.gameinfo.GameInfoActivity;
import com.ixlerix.market.view.main.MainActivity;
import com.ixlerix.market.view.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The older generation's search (games, videos, movies, local videos), the big picture of a row's
 * thumbnail, the movie browser and the local videos.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSearchAndMediaTest {

    /**
     * Var's lists are static and keep their contents across tests. Without this reset, counts such
     * as ten results on the first page would include rows left over from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        OldGamesTest.freshStart();
        // Local video thumbnails are cached under this directory. Clearing it makes the local
        // video test build its thumbnail from the registered frame instead of reading a cached
        // one.
        XUtils.cleanCustomCache(Config.LOCALVIDEOCACHE);
        Var.movieList.clear();
        Var.searchGameList.clear();
        Var.searchMovieList.clear();
        Var.searchVideoList.clear();
        // A zero main-list total is the state the game search test needs, so that paging there
        // stops only at the search's own total.
        Var.GameTotal = 0;
    }

    /** The search screen as the main screen's search button opens it for this type. */
    private static SearchActivity search(String type, String keyword) {
        // setup() runs the activity through create, start and resume. The "type" extra picks which
        // search this screen performs and which list it fills.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", type)).setup().get();
        // Lets work posted during startup run before the query is submitted. The final true of
        // setQuery submits the query, which starts the search at once.
        AppDriver.advance(100);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(keyword, true);
        return search;
    }

    /**
     * Collects every text shown under the window's decor view, each followed by a line break.
     */
    private static String texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void gameSearchPagesUpToTheSearchTotalAndOpensAResultsDetail() throws Exception {
        SearchActivity search = search("Game", "VR");
        assertEquals("搜索游戏", ((android.widget.TextView) search.findViewById(R.id.title_textview)).getText().toString());
        // The first page holds ten results, while the server reports twelve in all. The first
        // scroll to the end therefore loads the last two. The second scroll finds twelve of twelve
        // loaded and only shows the toast.
        AppDriver.waitFor(() -> Var.searchGameList.size() == 10);
        assertEquals(12, Var.SearchGameTotal);
        AppDriver.advance(100);
        assertTrue(texts(search).contains("星际漫游"));

        // the main list's total (not loaded: 0) has no say here
        LoadListView list = search.findViewById(R.id.game_listview);
        OldMainScreenTest.scrollToEnd(list);
        AppDriver.waitFor(() -> Var.searchGameList.size() == 12);
        OldMainScreenTest.scrollToEnd(list);
        assertEquals("抱歉，已经没有更多内容了", ShadowToast.getTextOfLatestToast());

        // Position 2 is the second result, searchGameList.get(1), because the list's first
        // position is taken by a leading row.
        list.performItemClick(list.getChildAt(2), 2, 2);
        GameInfoActivity detail = (GameInfoActivity) AppDriver.followStarted();
        assertEquals(Var.searchGameList.get(1).getName(),
                ((android.widget.TextView) detail.findViewById(R.id.gameinfoname)).getText().toString());

        // back leaves no results for the next search screen
        search.findViewById(R.id.back_button).performClick();
        // Leaving the screen empties the shared result list.
        assertEquals(0, Var.searchGameList.size());
    }

    @Test
    public void offlineASearchTellsThereIsNoConnection() throws Exception {
        // With no active network info, the app sees itself as offline before the search starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SearchActivity search = search("Game", "射击");
        AppDriver.advance(100);
        // The toast must equal the app's own string resource with this id.
        assertEquals(search.getString(2131230860), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Var.searchGameList.size());
    }

    @Test
    public void videoSearchResultsPlayAndTheirThumbnailOpensItsBigPicture() throws Exception {
        SearchActivity search = search("Video", "刺激");
        AppDriver.waitFor(() -> Var.searchVideoList.size() == 3);
        assertEquals(3, Var.SearchVideoTotal);
        AppDriver.advance(100);
        String shown = texts(search);
        assertTrue(shown, shown.contains("翼装飞行") && shown.contains("云端跳伞") && shown.contains("高空走索"));
        // The trailing line break ties the match to the whole duration text of the first row, not
        // to a prefix of a longer text.
        assertTrue(shown, shown.contains("时长：" + Var.searchVideoList.get(0).getDuration() + "\n"));
        LoadListView list = search.findViewById(R.id.unit_list);

        // a pull refreshes the results in place
        OldMainScreenTest.pullDown(list);
        // The header's tip text switches as soon as the pull is released, while the reload is
        // still running.
        assertEquals("正在刷新...", ((android.widget.TextView) list.findViewById(R.id.tip_text)).getText().toString());
        // done, the header tells the time of the refresh
        android.widget.TextView time = list.findViewById(R.id.time_text);
        AppDriver.waitFor(() -> time.getText().length() > 0);
        assertEquals(3, Var.searchVideoList.size());
        // The adapter counts two rows besides the results, so three results give a count of five.
        assertEquals(3, list.getAdapter().getCount() - 2);

        // Position 1 is the first result, so the player must receive searchVideoList.get(0)'s url
        // as its video id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(ParanomicPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Var.searchVideoList.get(0).getUrl(), play.getStringExtra(ParanomicPlayerActivity.VIDEO_ID));

        // Child 2 is the second result's row. Its thumbnail, not the row, opens the big picture
        // with that result's icon url.
        list.getChildAt(2).findViewById(R.id.thumbnail).performClick();
        BigImageActivity big = (BigImageActivity) AppDriver.followStarted();
        assertEquals(Var.searchVideoList.get(1).getIcon(), big.getIntent().getStringExtra("url"));
        // BigImageActivity sets a bare ImageView as its content, so the picture is the content
        // frame's first child.
        ImageView picture = (ImageView) ((android.view.ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        // the picture comes from the server (Volley hands the images over 100 ms apart)
        AppDriver.waitFor(() -> {
            // Each poll moves the clock on, so a delivery held back by the image loader can take
            // place.
            AppDriver.advance(100);
            return picture.getDrawable() instanceof BitmapDrawable;
        });
    }

    /**
     * Registering this package in Robolectric's package manager makes the app treat the browser as
     * installed. The second movie click depends on that.
     */
    private static void browserInstalled() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.thundersoft.browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aMovieOpensInTheBrowserAppWhichIsDownloadedFirst() throws Exception {
        // The movie path checks Var.ver, and the version also becomes part of the downloaded file
        // name. The finally block puts the old value back, so tests that run later see it
        // unchanged.
        String release = Var.ver;
        Var.ver = "4.4.2";
        try {
            SearchActivity search = search("Movie", "电影");
            AppDriver.waitFor(() -> Var.searchMovieList.size() == 2);
            AppDriver.advance(100);
            String shown = texts(search);
            assertTrue(shown, shown.contains("午夜影院") && shown.contains("银幕传奇"));
            ListView list = search.findViewById(R.id.unit_list);

            list.performItemClick(list.getChildAt(1), 1, 1);
            // With no browser installed, a movie click only asks whether to download one.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("请下载示例浏览器，观看在线视频", shadowOf(ask).getMessage().toString());
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.advance(0);
            // The download shows its progress in a ProgressDialog while it runs.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            Intent install = null;
            // Polls for up to 15 seconds of real time, moving the clock 20 ms per round. The
            // install intent is read from the application's started activities, because the search
            // screen's own record does not hold it.
            long end = System.currentTimeMillis() + 15000;
            while (install == null && System.currentTimeMillis() < end) {
                AppDriver.advance(20);
                install = shadowOf(search.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            // The file name is built from Var.ver. With "4.4.2" set above, the name ends in
            // "-4.4.2.apk" under the download directory.
            assertEquals(Config.DOWNLOAD_DIV + "ExampleCo_Browser_Android-4.4.2.apk", install.getData().getPath());

            browserInstalled();
            // Now that the browser is installed, the second row opens it directly, passing that
            // movie's url as the intent data.
            list.performItemClick(list.getChildAt(2), 2, 2);
            Intent open = shadowOf(search).getNextStartedActivity();
            assertEquals("com.thundersoft.browser.BrowserActivity", open.getComponent().getClassName());
            assertEquals(Var.searchMovieList.get(1).getUrl(), open.getDataString());
        } finally {
            Var.ver = release;
        }
    }

    @Test
    public void onThisAndroidVersionAMovieCannotBeWatched() throws Exception {
        // Var.ver keeps the value the fresh start left, so clicking a movie only shows the
        // unsupported-version dialog.
        SearchActivity search = search("Movie", "直播");
        AppDriver.waitFor(() -> Var.searchMovieList.size() == 2);
        AppDriver.advance(100);
        ListView list = search.findViewById(R.id.unit_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog sorry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("这项功能目前还不支持您的系统版本！", shadowOf(sorry).getMessage().toString());
    }

    @Test
    public void localVideosAreFoundWithThumbnailsPlayedAndSearched() throws Exception {
        // The test provider answers media queries under MediaStore's authority, which gives the
        // app two device videos.
        Robolectric.setupContentProvider(OldMainScreenTest.DeviceVideos.class, MediaStore.AUTHORITY);
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // the frame the first video's thumbnail is made from
        ShadowMediaMetadataRetriever.addFrame("/sdcard/Movies/sunset.mp4", -1, frame);
        // The same frame is also registered at time 0 for the same path.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/Movies/sunset.mp4", 0, frame);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.advance(100);
        // Opening the local video tab starts the scan that fills Var.localVideoList.
        main.findViewById(R.id.main_view_localVideoTabLayout).performClick();
        AppDriver.waitFor(() -> Var.localVideoList.size() == 2);
        AppDriver.advance(100);
        ListView list = main.findViewById(R.id.main_local_video_list_fragment).findViewById(R.id.common_content);
        Bitmap thumbnail = Var.localVideoList.get(0).getScreenshot();
        assertNotNull(thumbnail);
        // Child 1 is the first video's row. Its image must be the very bitmap stored on the list
        // item.
        assertEquals(thumbnail, ((BitmapDrawable) ((ImageView) list.getChildAt(1).findViewById(R.id.gameitem_imageview))
                .getDrawable()).getBitmap());
        // Child 2 is the second video, whose path is passed to the player.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("/sdcard/Movies/snow.mp4", play.getStringExtra(ParanomicPlayerActivity.VIDEO_ID));

        // With the local video tab current, the search button opens the search screen with the
        // "LocalVideo" type. The next line builds that screen from the exact intent.
        main.findViewById(R.id.main_view_searchButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("LocalVideo", open.getStringExtra("type"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("雪山", true);
        AppDriver.waitFor(() -> Var.searchLocalVideoList.size() == 1);
        AppDriver.advance(100);
        ListView found = search.findViewById(R.id.unit_list);
        // A row shows title, duration and size, each on its own text line.
        assertTrue(AppDriver.texts(found).contains("雪山航拍\n时长：00:01:01\n大小：1.0M\n"));
        found.performItemClick(found.getChildAt(1), 1, 1);
        assertEquals("/sdcard/Movies/snow.mp4",
                shadowOf(search).getNextStartedActivity().getStringExtra(ParanomicPlayerActivity.VIDEO_ID));
    }
}
