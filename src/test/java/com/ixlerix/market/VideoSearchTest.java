package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlerix.market.adapter.GameSearchRecViewAdapter;
import com.ixlerix.market.adapter.VideoSearchRecViewAdapter;
import com.ixlerix.market.bean.VideoQueryHistory;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.SearchAllActivity;
import com.ixlerix.market.ui.SearchVideoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Video search and the combined video and game search: keyword, history, hot list, pages, opening a result. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    /** Types the words into the search box and presses the keyboard's search key. */
    private static void search(Activity screen, String words) {
        EditText box = (EditText) screen.findViewById(R.id.search_edit_text);
        // the user taps the box (Robolectric keeps the activity's focused view apart)
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Drags the list's bottom edge up past the trigger point and lets go, as a user asking for more. */
    private static void pullUp(ViewGroup layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 330, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 330, 0));
    }

    /** Scrolls to the end of the results and pulls for the next page. */
    private static void loadMore(Activity screen, RecyclerView results) {
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        AppDriver.advance(100);
        pullUp((ViewGroup) screen.findViewById(R.id.swipe_refresh_layout));
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        List<VideoQueryHistory> saved = DBUtil.getVideoQueryHistory();
        if (saved != null) for (VideoQueryHistory h : saved) words.add(h.getVideoQueryHistory());
        return words;
    }

    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void videoSearchFindsPagesKeepsHistoryAndOffersTheHotList() throws Exception {
        final SearchVideoActivity screen = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        final RecyclerView hot = (RecyclerView) screen.findViewById(R.id.recycler_view_search_hot);
        AppDriver.waitFor(() -> count(hot) == 6);
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(hot).contains("深海鲸歌"));

        // a keyword: the first page of 10, then the 11th on a pull, then no more
        final RecyclerView results = (RecyclerView) screen.findViewById(R.id.recview_videosearchact_search);
        search(screen, "运动");
        AppDriver.waitFor(() -> count(results) == 10);
        assertEquals(Collections.singletonList("运动"), history());
        loadMore(screen, results);
        AppDriver.waitFor(() -> count(results) == 11);
        loadMore(screen, results);
        AppDriver.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, count(results));

        // a result opens its detail
        results.scrollToPosition(0);
        AppDriver.advance(100);
        results.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("208", detail.getStringExtra("movieId"));

        // an empty search finds every video, is not kept, and pages from its own first page
        search(screen, "  ");
        AppDriver.waitFor(() -> count(results) == 10 && results.getChildCount() > 0);
        loadMore(screen, results);
        AppDriver.waitFor(() -> count(results) == 20);
        assertEquals(Collections.singletonList("运动"), history());

        // nothing found
        search(screen, "火星");
        AppDriver.waitFor(() -> count(results) == 0);
        TextView message = (TextView) screen.findViewById(R.id.tv_game_search_load);
        assertEquals("未搜索到相关内容", message.getText().toString());

        // back to the history: both words, then cleared
        screen.findViewById(R.id.image_clear).performClick();
        RecyclerView saved = (RecyclerView) screen.findViewById(R.id.recycler_view_search_history);
        AppDriver.advance(100);
        String shown = AppDriver.texts(saved);
        assertTrue(shown, shown.contains("运动") && shown.contains("火星"));
        screen.findViewById(R.id.search_history_clear).performClick();
        assertTrue(history().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.search_history_card_view).getVisibility());

        // a hot word searches by its keyword
        hot.getChildAt(2).performClick();
        AppDriver.waitFor(() -> count(results) == 1);
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(results).contains("深海鲸歌"));
        View panel = screen.findViewById(R.id.search_ll_history_and_hot); // hides no result
        assertTrue(panel.getVisibility() != View.VISIBLE || panel.getHeight() == 0);
        assertEquals(Collections.singletonList("深海"), history());
    }

    /** The combined search's result page whose list holds results of this kind, or null. */
    private static RecyclerView page(ViewPager pager, Class<?> adapterType) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i);
            if (adapterType.isInstance(list.getAdapter())) return list;
        }
        return null;
    }

    @Test
    public void combinedSearchFindsVideosAndGamesPagesAndKeepsTheHistory() throws Exception {
        DBUtil.saveVideoQueryHistory("深海"); // searched on an earlier visit
        // as the main screen's search button starts it
        final SearchAllActivity screen = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        final RecyclerView hot = (RecyclerView) screen.findViewById(R.id.recycler_view_search_hot);
        AppDriver.waitFor(() -> count(hot) == 6);
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_searchallact_show);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_searchallact_title);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("视频", tabs.getTabAt(0).getText().toString());

        // the earlier search, tapped in the history, runs again
        RecyclerView earlier = (RecyclerView) screen.findViewById(R.id.recycler_view_search_history);
        AppDriver.advance(100);
        earlier.getChildAt(0).performClick();
        AppDriver.waitFor(() -> count(page(pager, VideoSearchRecViewAdapter.class)) == 1);
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(page(pager, VideoSearchRecViewAdapter.class)).contains("深海鲸歌"));

        // videos first: a page of 10, the 11th on a pull
        search(screen, "运动");
        assertEquals(View.VISIBLE, tabs.getVisibility());
        AppDriver.waitFor(() -> page(pager, VideoSearchRecViewAdapter.class) != null
                && count(page(pager, VideoSearchRecViewAdapter.class)) == 10);
        final RecyclerView videos = page(pager, VideoSearchRecViewAdapter.class);
        pullUp((ViewGroup) screen.findViewById(R.id.swipe_refresh_layout));
        AppDriver.waitFor(() -> count(videos) == 11);
        AppDriver.advance(100);
        videos.getChildAt(0).performClick();
        assertEquals("208", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("movieId"));

        // the game tab searches the same word: no game has it
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        AppDriver.waitFor(() -> page(pager, GameSearchRecViewAdapter.class) != null);
        assertEquals(0, count(page(pager, GameSearchRecViewAdapter.class)));
        assertEquals("未搜索到相关内容", ((TextView) screen.findViewById(R.id.tv_game_search_load)).getText().toString());

        // back on the video tab the word is searched again, from its first page
        tabs.getTabAt(0).select();
        AppDriver.waitFor(() -> count(page(pager, VideoSearchRecViewAdapter.class)) == 10);
        final RecyclerView again = page(pager, VideoSearchRecViewAdapter.class);
        pullUp((ViewGroup) screen.findViewById(R.id.swipe_refresh_layout));
        AppDriver.waitFor(() -> count(again) == 11);
        tabs.getTabAt(1).select();

        // clearing the box lets it take a new word; the search bar then shows the history with the last one
        screen.findViewById(R.id.image_clear).performClick();
        assertTrue(screen.findViewById(R.id.search_edit_text).isEnabled());
        screen.findViewById(R.id.search_title_card_view).performClick();
        RecyclerView saved = (RecyclerView) screen.findViewById(R.id.recycler_view_search_history);
        AppDriver.advance(100);
        assertTrue(AppDriver.texts(saved).contains("运动"));
        search(screen, "冒险");
        AppDriver.waitFor(() -> count(page(pager, GameSearchRecViewAdapter.class)) == 4);
        AppDriver.advance(100);
        page(pager, GameSearchRecViewAdapter.class).getChildAt(0).performClick();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("101", game.getStringExtra("appId"));
        tabs.getTabAt(0).select();
        AppDriver.waitFor(() -> count(page(pager, VideoSearchRecViewAdapter.class)) == 3);
        assertEquals(Arrays.asList("深海", "运动", "冒险"), history());

        screen.findViewById(R.id.image_clear).performClick();
        screen.findViewById(R.id.search_history_clear).performClick();
        assertTrue(history().isEmpty());
    }
}
