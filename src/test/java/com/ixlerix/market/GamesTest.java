/*
 * Exercises the game screens (category lists, the new-games page, search, the three game tabs and
 * the game detail page) against the backend started by AppDriver, driving them with clicks,
 * synthetic pull gestures and simulated connectivity. setUp clears the AppContext download maps,
 * replaces the EventBus default instance and deletes saved game_ APKs, so no test sees another's
 * download state or listeners. Downloads are followed through AppContext.gameDownloadState keyed
 * by APK URL; the assertions show 2 while downloading, 3 when paused, 4 once the installer has
 * been started and 5 after the package is installed. Setting the BackendServer.HOLD_APKS property
 * holds APK transfers partway so progress and pausing can be seen, and each test that sets it
 * clears it again.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlerix.market.fragment.GameCategoryFragment;
import com.ixlerix.market.fragment.GameRankFragment;
import com.ixlerix.market.fragment.GameRecFragment;
import com.ixlerix.market.ui.GameActivity;
import com.ixlerix.market.ui.GameCategoryActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.SearchGameActivity;
import com.ixlerix.market.ui.empty.NewGameActivity;
import com.ixlerix.market.util.DBUtil;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Games of the ui/ generation: category lists, game detail with download and install, search, the game tabs. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private Application app;

    @Before
    public void setUp() {
        // Every test needs the backend running; one test stops and restarts it midway.
        AppDriver.startBackend();
        app = RuntimeEnvironment.getApplication();
        // a fresh process: no download state, no subscribers left by earlier tests, no APKs on disk
        AppContext.gameDownloadState.clear();
        AppContext.progressMap.clear();
        AppContext.urlGameCategoryIdMap.clear();
        try {
            // EventBus keeps its default bus in a private static field; nulling it makes the next
            // getDefault create a new bus, dropping subscribers registered by activities of
            // earlier tests.
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // listFiles returns null when the directory does not exist, so the loop falls back to an
        // empty array; only files starting with game_ are deleted.
        File[] saved = new File(AppConfig.DEFAULT_SAVE_FILE_PATH).listFiles();
        for (File f : saved == null ? new File[0] : saved) {
            if (f.getName().startsWith("game_")) f.delete();
        }
    }

    /**
     * All text found under the window's decor view, used for contains checks.
     */
    private static String shown(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    /** Scrolls the list to its end and pulls up for more. */
    private static void pullUpAtEnd(RecyclerView list, View layout) {
        // Scrolls a large step and lets the list settle until it can no longer scroll down, then
        // gives one upward pull so the layout asks for the next page.
        do {
            list.scrollBy(0, 100000);
            AppDriver.advance(100);
        } while (list.canScrollVertically(1));
        pull(layout, false);
    }

    /** Drags a pull-to-refresh layout down (refresh) or up (load more) past its trigger point and lets go. */
    private static void pull(View layout, boolean down) {
        // One down, two moves and an up, 50 ms apart: a refresh drags from y 50 to 400 and a
        // load-more from 400 to 50, both passing through the midpoint 225 at a fixed x of 100.
        long t = SystemClock.uptimeMillis();
        float from = down ? 50 : 400;
        float to = down ? 400 : 50;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /**
     * Scrolls the position into view and lets layout run; the holder can still be null if the row
     * has not been laid out yet.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.advance(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * A null active network reads as offline to the app, and a connected Wi-Fi network as online.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void categoryListsItsGamesPagesRefreshesAndOpensAGameAndTheSearch() throws Exception {
        // the "more" of the home page's "热门游戏" block: all games
        Intent start = new Intent(app, GameCategoryActivity.class)
                .putExtra("categoryName", "热门游戏").putExtra("categoryId", 0);
        final GameCategoryActivity screen = Robolectric.buildActivity(GameCategoryActivity.class, start).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_game_category_activity);
        // The first page of this category holds 10 games.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 10);
        String shown = shown(screen);
        assertTrue(shown, shown.contains("热门游戏") && shown.contains("星际漫游") && shown.contains("深海探险"));
        View swipe = screen.findViewById(R.id.swipe_refresh_layout);

        // at the end of the list, pulling up appends the next page (the last two games), then there is no more
        pullUpAtEnd(list, swipe);
        // The next page adds the last two games, giving 12.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Lets time pass before the next gesture.
        AppDriver.advance(500);
        assertTrue(AppDriver.texts(row(list, 11).itemView).contains("太空射手"));
        // A second load-more at the end finds nothing: a toast, and the count stays at 12.
        pull(swipe, false);
        AppDriver.waitFor(() -> ShadowToast.showedToast("没有更多了"));
        assertEquals(12, list.getAdapter().getItemCount());

        // pulling down reloads the first page; offline it only says so
        AppDriver.advance(500);
        // Scrolls back to the top so the downward pull reaches the refresh.
        row(list, 0);
        pull(swipe, true);
        // A refresh replaces the list with the first page, back to 10.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 10);
        AppDriver.advance(500);
        setOnline(false);
        pull(swipe, true);
        // The offline toast is checked straight after the pull, with no wait, so no request is
        // made before it appears.
        assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        // the back end down: the pull ends with a toast, and later pulls work again
        BackendServer.stop();
        pull(swipe, true);
        // With the backend stopped, the refresh fails with the "当前网络不稳定" toast.
        AppDriver.waitFor(() -> ShadowToast.showedToast("当前网络不稳定"));
        AppDriver.startBackend();
        AppDriver.advance(500);
        // After the failed refresh, paging still works: load-more brings the count from 10 to 12
        // again.
        pullUpAtEnd(list, swipe);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // The second game opens the detail screen, with its appId passed as the string "102".
        row(list, 1).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("appId"));
        final GameInfoActivity game = Robolectric.buildActivity(GameInfoActivity.class, open).setup().get();
        AppDriver.waitFor(() -> shown(game).contains("深海探险"));

        // The search icon in the action bar starts SearchGameActivity.
        screen.findViewById(R.id.main_actionbar_search).performClick();
        assertEquals(SearchGameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushedCategoryOpensThatCategorysGames() throws Exception {
        // a JPush notification for the game category 22 (the id comes as text)
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"6_1\":\"22\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "休闲益智");
        app.sendBroadcast(opened);
        AppDriver.advance(0);
        Intent start = shadowOf(app).getNextStartedActivity(); // over the main screen
        assertEquals(GameCategoryActivity.class.getName(), start.getComponent().getClassName());
        final GameCategoryActivity screen = Robolectric.buildActivity(GameCategoryActivity.class, start).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_game_category_activity);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0);
        String shown = shown(screen);
        // Category 22 holds three games.
        assertEquals(shown, 3, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("休闲益智") && shown.contains("方块消消乐") && shown.contains("迷宫逃脱"));
    }

    @Test
    public void newGamesPageListsTheGamesOfItsCategory() throws Exception {
        // Here the category id goes in as an int, unlike the text id in the pushed notification.
        Intent start = new Intent(app, NewGameActivity.class).putExtra("categoryId", 22);
        final RecyclerView list = (RecyclerView) Robolectric.buildActivity(NewGameActivity.class, start).setup().get()
                .findViewById(R.id.recycler_game_hot_activity);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static void search(SearchGameActivity screen, String words) {
        EditText box = (EditText) screen.findViewById(R.id.search_edit_text);
        box.requestFocus();
        // Marks the box as the screen's current focus, so code reading the focused view finds the
        // typed field.
        shadowOf(screen).setCurrentFocus(box); // the field the user typed in
        box.setText(words);
        // Triggers the same path as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsGamesKeepsTheHistoryShowsTheHotWordsAndOpensAResult() throws Exception {
        final SearchGameActivity screen = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
        final RecyclerView hot = (RecyclerView) screen.findViewById(R.id.recycler_view_search_hot);
        final RecyclerView history = (RecyclerView) screen.findViewById(R.id.recycler_view_search_history);
        final RecyclerView results = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The hot words list is filled from the server with six entries; its adapter may still be
        // null before that.
        AppDriver.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 6);
        assertTrue(AppDriver.texts(hot).contains("射击游戏"));
        assertEquals(0, history.getAdapter().getItemCount());

        // an empty search asks nothing and keeps no history
        search(screen, "  ");
        // Whitespace-only words start no search: results stay empty and nothing goes into the
        // stored history.
        AppDriver.advance(100);
        assertEquals(0, results.getAdapter().getItemCount());
        assertTrue(DBUtil.getQueryHistory().isEmpty());

        search(screen, "射击");
        // Three games match "射击".
        AppDriver.waitFor(() -> results.getAdapter().getItemCount() == 3);
        String found = AppDriver.texts(results);
        assertTrue(found, found.contains("枪林弹雨") && found.contains("末日防线") && found.contains("太空射手"));
        // there is no second page for these words
        pullUpAtEnd(results, screen.findViewById(R.id.swipe_refresh_layout));
        AppDriver.waitFor(() -> ShadowToast.showedToast("没有更多了"));
        assertEquals(3, results.getAdapter().getItemCount());

        // a hot word searches by its description ("深海鲸歌" by "深海")
        AppDriver.advance(1000);
        // The clear image empties the box, which brings the hot words and history back into view.
        screen.findViewById(R.id.image_clear).performClick();
        // The third hot word searches by its description and finds exactly one game.
        row(hot, 2).itemView.performClick();
        AppDriver.waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertTrue(AppDriver.texts(results).contains("深海探险"));
        row(results, 0).itemView.performClick();
        // The result opens the detail screen for appId 102.
        assertEquals("102", shadowOf(app).getNextStartedActivity().getStringExtra("appId"));

        // the history keeps both searches; a past search runs again from it; the clear button empties it
        screen.findViewById(R.id.image_clear).performClick();
        AppDriver.advance(0);
        String past = AppDriver.texts(history);
        assertTrue(past, past.contains("射击") && past.contains("深海"));
        // Both searches are stored, one history row each.
        assertEquals(2, DBUtil.getQueryHistory().size());
        // The first history row runs "射击" again; its third result is appId 112.
        row(history, 0).itemView.performClick();
        AppDriver.waitFor(() -> results.getAdapter().getItemCount() == 3);
        row(results, 2).itemView.performClick();
        assertEquals("112", shadowOf(app).getNextStartedActivity().getStringExtra("appId"));
        screen.findViewById(R.id.image_clear).performClick();
        // The history clear button empties both the stored history and the list.
        screen.findViewById(R.id.search_history_clear).performClick();
        assertTrue(DBUtil.getQueryHistory().isEmpty());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    /**
     * Moves the pager to a page, lets the fragments attach, then returns the first fragment of the
     * given class held by the fragment manager; an AssertionError means the pager has not created
     * it yet.
     */
    private static <T extends Fragment> T tab(GameActivity screen, int index, Class<T> type) {
        ((ViewPager) screen.findViewById(R.id.viewpager_gameact_show)).setCurrentItem(index);
        AppDriver.advance(100);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = row(list, position);
        // An empty string for a row not laid out yet lets waitFor keep polling instead of failing
        // on null.
        return row == null ? "" : AppDriver.texts(row.itemView); // not laid out yet
    }

    @Test
    public void gameTabsShowRecommendedRankingsAndCategories() throws Exception {
        GameActivity screen = Robolectric.buildActivity(GameActivity.class).setup().get();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        // Three tabs, with the ranking in the second.
        assertEquals(3, tabs.getTabCount());
        assertEquals("排行", tabs.getTabAt(1).getText().toString());

        // recommended: the server's recommended games, one page
        View rec = tab(screen, 0, GameRecFragment.class).getView();
        final RecyclerView recList = (RecyclerView) rec.findViewById(R.id.recyclerview_gamerecfg_show);
        // The recommended list is a single page of 7 games, so the load-more below only gets the
        // "没有更多了" toast.
        AppDriver.waitFor(() -> recList.getAdapter().getItemCount() == 7);
        assertTrue(rowText(recList, 0).contains("星际漫游"));
        pullUpAtEnd(recList, rec.findViewById(R.id.swipe_refresh_layout));
        AppDriver.waitFor(() -> ShadowToast.showedToast("没有更多了"));

        // rankings: most downloaded first, two pages; the newest
        View rank = tab(screen, 1, GameRankFragment.class).getView();
        final RecyclerView rankList = (RecyclerView) rank.findViewById(R.id.recycler_view);
        // The ranking fills 10 rows, then 12 after load-more.
        AppDriver.waitFor(() -> rankList.getAdapter().getItemCount() == 10);
        assertTrue(rowText(rankList, 0).contains("过山车大冒险"));
        assertTrue(rowText(rankList, 3).contains("星际漫游"));
        pullUpAtEnd(rankList, rank.findViewById(R.id.swipe_refresh_layout));
        AppDriver.waitFor(() -> rankList.getAdapter().getItemCount() == 12);
        assertTrue(rowText(rankList, 11).contains("虚拟篮球"));
        // The newest button re-sorts the ranking; row 3 becomes "枪林弹雨", whose click opens appId
        // 107.
        rank.findViewById(R.id.btn_game_rank_new).performClick();
        AppDriver.waitFor(() -> rankList.getAdapter().getItemCount() == 10 && rowText(rankList, 3).contains("枪林弹雨"));
        row(rankList, 3).itemView.performClick();
        assertEquals("107", shadowOf(app).getNextStartedActivity().getStringExtra("appId"));

        // categories: sorted by downloads, by rating; a category from the popup; all again
        View cat = tab(screen, 2, GameCategoryFragment.class).getView();
        final RecyclerView catList = (RecyclerView) cat.findViewById(R.id.recyclerview_gamecatefg_show);
        // The category adapter is only set after the first load, hence the null check.
        AppDriver.waitFor(() -> catList.getAdapter() != null && catList.getAdapter().getItemCount() == 10);
        assertTrue(rowText(catList, 1).contains("方块消消乐"));
        pullUpAtEnd(catList, cat.findViewById(R.id.swipe_refresh_layout));
        AppDriver.waitFor(() -> catList.getAdapter().getItemCount() == 12);
        // Sorting by rating puts "节奏大师VR" in the second row.
        cat.findViewById(R.id.btn_category_score).performClick();
        AppDriver.waitFor(() -> rowText(catList, 1).contains("节奏大师VR"));
        cat.findViewById(R.id.btn_category_type).performClick();
        // The type popup is kept in AppContext.mPopupWindow, which is how the test reaches its
        // content.
        PopupWindow popup = AppContext.mPopupWindow;
        assertTrue(popup.isShowing());
        final RecyclerView types = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerview_popwindow_type);
        // The popup's type list comes from the server with four entries.
        AppDriver.waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4);
        // Choosing the third type closes the popup, labels the button "射击" and narrows the list to
        // three shooting games.
        row(types, 2).itemView.performClick();
        assertFalse(popup.isShowing());
        assertEquals("射击", ((TextView) cat.findViewById(R.id.btn_category_type)).getText().toString());
        AppDriver.waitFor(() -> catList.getAdapter().getItemCount() == 3);
        String shooting = rowText(catList, 0) + rowText(catList, 1) + rowText(catList, 2);
        assertTrue(shooting, shooting.contains("枪林弹雨") && shooting.contains("太空射手") && !shooting.contains("星际漫游"));
        // The hot sort stays within the chosen type, keeping three rows.
        cat.findViewById(R.id.btn_category_hot).performClick();
        AppDriver.waitFor(() -> catList.getAdapter().getItemCount() == 3 && rowText(catList, 0).contains("枪林弹雨"));
        cat.findViewById(R.id.btn_category_type).performClick();
        // "全部" in the popup clears the type filter: 10 rows again and the button reads "全部".
        popup.getContentView().findViewById(R.id.tv_popwindow_all).performClick();
        AppDriver.waitFor(() -> catList.getAdapter().getItemCount() == 10);
        assertEquals("全部", ((TextView) cat.findViewById(R.id.btn_category_type)).getText().toString());
        row(catList, 0).itemView.performClick();
        assertEquals("101", shadowOf(app).getNextStartedActivity().getStringExtra("appId"));
        // after 全部 the sorts take all games again, each from its first page
        cat.findViewById(R.id.btn_category_new).performClick();
        AppDriver.waitFor(() -> rowText(catList, 3).contains("枪林弹雨"));
        cat.findViewById(R.id.btn_category_hot).performClick();
        AppDriver.waitFor(() -> rowText(catList, 3).contains("星际漫游"));
        pullUpAtEnd(catList, cat.findViewById(R.id.swipe_refresh_layout));
        // After the re-sorts, load-more still pages through all games to 12.
        AppDriver.waitFor(() -> catList.getAdapter().getItemCount() == 12);

        screen.findViewById(R.id.img_game_actionbar_search).performClick();
        assertEquals(SearchGameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The same save path and game_ prefix that setUp deletes.
     */
    private static File apk(String appId) {
        return new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "game_" + appId + ".apk");
    }

    /**
     * Keyed by the APK's CDN URL; null while the game has never been downloaded.
     */
    private static Integer state(String appId) {
        return AppContext.gameDownloadState.get("http://cdn.example/apk/game_" + appId + ".apk");
    }

    /**
     * In a game list, downloads the games of two rows at once and pauses the first: the second
     * finishes and goes to the installer, the first stays where it stopped until it is continued.
     */
    private void downloadTwoRowsAndPauseOne(RecyclerView list, int first, String firstId, int second, String secondId)
            throws Exception {
        final File a = apk(firstId);
        final File b = apk(secondId);
        System.setProperty(BackendServer.HOLD_APKS, "on"); // both stop halfway, so their progress shows
        row(list, first).itemView.findViewById(R.id.btn_gamerecfrg_download).performClick();
        row(list, second).itemView.findViewById(R.id.btn_gamerecfrg_download).performClick();
        // The state is 2 right after the click, before any bytes have arrived.
        assertEquals(Integer.valueOf(2), state(firstId));
        AppDriver.waitFor(() -> a.length() > 0 && b.length() > 0);
        // Lets a progress report come through so the row shows a percentage.
        AppDriver.advance(600);
        AppDriver.waitFor(() -> rowText(list, first).contains("%")); // some progress shows
        // Clicking the progress view pauses that game, setting state 3.
        row(list, first).itemView.findViewById(R.id.myview_gamerecfrg_progress).performClick();
        assertEquals(Integer.valueOf(3), state(firstId));
        AppDriver.advance(600);
        // The second game keeps reporting progress after the first is paused.
        AppDriver.waitFor(() -> rowText(list, second).contains("%"));
        // Releasing the hold lets the second transfer finish, reaching state 4 and starting the
        // installer.
        System.clearProperty(BackendServer.HOLD_APKS);
        AppDriver.waitFor(() -> state(secondId) == 4);
        assertTrue(rowText(list, second).contains("安装"));
        // The installer intent's data points at the second APK; doubled slashes in the URI path
        // are collapsed so the two paths compare.
        assertEquals(b.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath().replace("//", "/"));
        long paused = a.length();
        // The first game is still paused after the other finished.
        assertEquals(Integer.valueOf(3), state(firstId));
        list.getAdapter().notifyDataSetChanged(); // bound again, each row keeps its own label
        assertTrue(rowText(list, first).contains("继续"));

        row(list, first).itemView.findViewById(R.id.btn_gamerecfrg_download).performClick();
        AppDriver.waitFor(() -> state(firstId) == 4);
        // The file grew after continuing, so the download went on past the point where it was
        // paused.
        assertTrue(paused < a.length());
        assertEquals(a.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath().replace("//", "/"));
    }

    @Test
    public void listRowsDownloadShowProgressAndPauseTheirOwnGame() throws Exception {
        // a category list
        Intent start = new Intent(app, GameCategoryActivity.class).putExtra("categoryName", "动作冒险").putExtra("categoryId", 21);
        final GameCategoryActivity category = Robolectric.buildActivity(GameCategoryActivity.class, start).setup().get();
        final RecyclerView list = (RecyclerView) category.findViewById(R.id.recycler_game_category_activity);
        // Category 21 holds three games: row 0 is 101 and row 1 is 102.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        downloadTwoRowsAndPauseOne(list, 1, "102", 0, "101");

        // the download ranking
        View rank = tab(Robolectric.buildActivity(GameActivity.class).setup().get(), 1, GameRankFragment.class).getView();
        final RecyclerView ranking = (RecyclerView) rank.findViewById(R.id.recycler_view);
        AppDriver.waitFor(() -> ranking.getAdapter().getItemCount() == 10);
        // The detail page's download count for 105 before its row downloads it.
        int counted = downloads(detail("105"));
        // Row 0 is not downloaded in this part; its count must survive the rebinding.
        String untouched = downCount(ranking, 0);
        downloadTwoRowsAndPauseOne(ranking, 1, "104", 2, "105");
        assertEquals(counted + 1, downloads(detail("105"))); // the row reported the download
        assertEquals(untouched, downCount(ranking, 0)); // bound again, a game not downloaded keeps its count

        // search results
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        search(search, "射击");
        AppDriver.waitFor(() -> results.getAdapter().getItemCount() == 3);
        // Row 2 is not downloaded in this part.
        untouched = downCount(results, 2);
        downloadTwoRowsAndPauseOne(results, 0, "107", 1, "108");
        assertEquals(untouched, downCount(results, 2));
    }

    private static String downCount(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tv_gamerecfrg_downcount)).getText().toString();
    }

    private GameInfoActivity detail(String appId) throws Exception {
        Intent start = new Intent(app, GameInfoActivity.class).putExtra("appId", appId);
        final GameInfoActivity screen = Robolectric.buildActivity(GameInfoActivity.class, start).setup().get();
        // The before_load view hides once the game's data has loaded.
        AppDriver.waitFor(() -> screen.findViewById(R.id.before_load).getVisibility() == View.GONE);
        return screen;
    }

    private static int downloads(Activity screen) {
        String text = ((TextView) screen.findViewById(R.id.tv_gamerecinfo_downsize)).getText().toString();
        // Strips the "人下载" suffix and parses the rest, so "1234人下载" gives 1234.
        return Integer.parseInt(text.replace("人下载", ""));
    }

    private static String label(Activity screen) {
        // This TextView holds the detail page's download button label: "下载", a percentage, "继续",
        // "安装" or "打开".
        return ((TextView) screen.findViewById(R.id.tv_gamerecinfo_rating)).getText().toString();
    }

    /** Lets the installer report the package as installed: the package manager knows it and PACKAGE_ADDED goes out. */
    private void installed(String packageName) {
        // Registers the package with the package manager, then a launcher activity with a
        // MAIN/LAUNCHER filter so a launch intent for the package can be resolved.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".GameActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // PACKAGE_ADDED with a package: URI is how the app learns the install finished.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
        AppDriver.advance(0);
    }

    @Test
    public void gameDetailDownloadsInstallsAndOpensTheGame() throws Exception {
        GameInfoActivity screen = detail("101");
        String shown = shown(screen);
        // The detail page shows the name, tags, control mode, size and description from the
        // server.
        assertTrue(shown, shown.contains("星际漫游") && shown.contains("太空") && shown.contains("冒险")
                && shown.contains("头控") && shown.contains("1MB") && shown.contains("星际漫游是一款动作冒险类VR游戏"));
        int downloads = downloads(screen);
        ViewPager shots = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner_game_info)).getChildAt(0);
        assertEquals(3 + 2, shots.getAdapter().getCount()); // three screenshots and the two wrap-around pages
        assertEquals("下载", label(screen));

        String url = "http://cdn.example/apk/game_101.apk";
        final File apk = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "game_101.apk");
        screen.findViewById(R.id.btn_gamerecfrg_download).performClick();
        // The progress view appears as soon as the download starts.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.myview_gamerecfrg_progress).getVisibility());
        AppDriver.waitFor(() -> apk.length() > 0);
        AppDriver.advance(600); // the next chunk reports the progress
        // While downloading, the label turns into a percentage, then becomes "安装" when done.
        AppDriver.waitFor(() -> label(screen).endsWith("%"));
        AppDriver.waitFor(() -> "安装".equals(label(screen)));

        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer is asked for with ACTION_VIEW and the APK MIME type; paths are compared in
        // canonical form.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getCanonicalPath(), new File(install.getData().getPath()).getCanonicalPath());
        assertEquals(Integer.valueOf(4), AppContext.gameDownloadState.get(url));
        assertEquals(Integer.valueOf(360), AppContext.progressMap.get(url));
        // The finished download is recorded in the install history, with the package name from the
        // server.
        assertTrue(DBUtil.isInstallGameHisOnly("101"));
        assertEquals("com.example.vrgame.g101", DBUtil.getDownloadGame().get(0).getPackName());

        installed("com.example.vrgame.g101");
        // After installation the label reads "打开" and the state moves to 5.
        assertEquals("打开", label(screen));
        assertEquals(Integer.valueOf(5), AppContext.gameDownloadState.get(url));
        // The same button now starts the installed game's package.
        screen.findViewById(R.id.btn_gamerecfrg_download).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.vrgame.g101", open.getComponent().getPackageName());

        // coming back later: the game opens; the server counted the download
        GameInfoActivity again = detail("101");
        assertEquals("打开", label(again));
        // The server counted one more download than before.
        assertEquals(downloads + 1, downloads(again));
    }

    @Test
    public void gameDetailHoldsOneListenerPairWhileOpenAcrossRestarts() throws Exception {
        ActivityController<GameInfoActivity> open = Robolectric.buildActivity(GameInfoActivity.class,
                new Intent(app, GameInfoActivity.class).putExtra("appId", "101")).setup();
        final GameInfoActivity screen = open.get();
        // While open the page holds two broadcast receivers of its own nested classes.
        AppDriver.waitFor(() -> receiversOf(screen) == 2);
        final TextView downloads = (TextView) screen.findViewById(R.id.tv_gamerecinfo_downsize);
        // Clearing the text shows whether the restart loads the data again.
        downloads.setText("");
        open.stop().restart().resume();
        AppDriver.waitFor(() -> downloads.getText().length() > 0); // loaded again
        // A stop and restart leaves the count at two, without adding a second pair.
        assertEquals(2, receiversOf(screen));
        open.pause().stop().destroy();
        // Destroying the page unregisters both receivers.
        assertEquals(0, receiversOf(screen));
    }

    private int receiversOf(GameInfoActivity screen) {
        int n = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Counts receivers whose class is nested in GameInfoActivity (name starting with its
            // name and $), which covers its inner and anonymous classes.
            if (w.getBroadcastReceiver().getClass().getName().startsWith(GameInfoActivity.class.getName() + "$")) n++;
        }
        return n;
    }

    @Test
    public void pausedDownloadResumesWhereItStoppedAlsoFromTheList() throws Exception {
        // a small game paused halfway is not taken for a finished one
        System.setProperty(BackendServer.HOLD_APKS, "on");
        GameInfoActivity small = detail("110");
        small.findViewById(R.id.btn_gamerecfrg_download).performClick();
        AppDriver.waitFor(() -> apk("110").length() > 0);
        small.findViewById(R.id.myview_gamerecfrg_progress).performClick();
        System.clearProperty(BackendServer.HOLD_APKS);
        // A fresh detail page for the paused game shows "继续", not "安装".
        assertEquals("继续", label(detail("110")));

        final GameInfoActivity screen = detail("102");
        final File apk = apk("102");
        screen.findViewById(R.id.btn_gamerecfrg_download).performClick();
        AppDriver.waitFor(() -> apk.length() > 0);
        screen.findViewById(R.id.myview_gamerecfrg_progress).performClick();
        assertEquals("继续", label(screen));
        assertEquals(Integer.valueOf(3), state("102"));
        final long paused = apk.length();
        // Waits in real time and drains the queue; an unchanged length shows the paused transfer
        // stopped writing.
        Thread.sleep(300);
        AppDriver.advance(0);
        assertEquals(paused, apk.length());

        // continued here, then paused from the game's row in a list; another game's open page keeps its state
        screen.findViewById(R.id.btn_gamerecfrg_download).performClick();
        AppDriver.advance(600); // a progress report marks it as downloading again
        AppDriver.waitFor(() -> state("102") == 2);
        // Another game's page is opened first, to check that pausing 102 from the list leaves it
        // untouched.
        GameInfoActivity other = detail("101");
        Intent start = new Intent(app, GameCategoryActivity.class).putExtra("categoryName", "动作冒险").putExtra("categoryId", 21);
        final RecyclerView list = (RecyclerView) Robolectric.buildActivity(GameCategoryActivity.class, start).setup().get()
                .findViewById(R.id.recycler_game_category_activity);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The row for 102 shows its progress view because the game is downloading again.
        View progress = row(list, 1).itemView.findViewById(R.id.myview_gamerecfrg_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        progress.performClick();
        // Pausing from the list updates the open detail page of 102 but not the page of 101, whose
        // state stays null.
        assertEquals(Integer.valueOf(3), state("102"));
        assertEquals("继续", label(screen));
        assertEquals("下载", label(other));
        assertEquals(null, state("101"));
        final long pausedAgain = apk.length();
        Thread.sleep(300);
        AppDriver.advance(0);
        assertEquals(pausedAgain, apk.length());

        row(list, 1).itemView.findViewById(R.id.btn_gamerecfrg_download).performClick();
        // Continuing from the row completes the download.
        AppDriver.waitFor(() -> state("102") == 4);
        try (ZipFile zip = new ZipFile(apk)) { // whole and uncorrupted: every entry reads back with its CRC
            for (ZipEntry entry : Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(entry)) {
                    while (in.read(new byte[8192]) >= 0) { }
                }
            }
        }
        // More bytes arrived after the second pause, so the file was continued rather than left
        // where it stopped.
        assertTrue(pausedAgain < apk.length());
    }
}
