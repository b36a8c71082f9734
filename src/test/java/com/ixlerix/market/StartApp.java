package com.ixlerix.market;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: the back-end replacement, then AppStart on a fresh install,
 * printing each screen that opens (README: mvn -B test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.startBackend();
        Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
        show(screen);
        AppDriver.advance(3000);
        screen = AppDriver.followStarted();
        show(screen);
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.view_pager_guide)).setCurrentItem(2);
        show(screen);
        screen.findViewById(R.id.tv_guide_detector_start).performClick();
        screen = AppDriver.followStarted();
        final Activity main = screen;
        AppDriver.waitFor(() -> AppDriver.texts(main.getWindow().getDecorView()).split("\n").length > 8);
        show(screen);
    }

    /**
     * The older generation's main screen, started as the host starts it (nothing in the app does;
     * README: mvn -B test -Dtest=StartApp#oldMainScreen): on a fresh install, online, its game and
     * movie lists are filled as it opens, with no tap.
     */
    @Test
    public void oldMainScreen() throws Exception {
        AppDriver.startBackend();
        Activity main = Robolectric.buildActivity(com.ixlerix.market.view.main.MainActivity.class).setup().get();
        AppDriver.waitFor(() -> com.ixlerix.market.global.variables.Var.gameList.size() > 0
                && com.ixlerix.market.global.variables.Var.movieList.size() > 0);
        AppDriver.advance(100);
        show(main);
    }

    private static void show(Activity screen) {
        System.out.println("==== " + screen.getClass().getName());
        System.out.println(AppDriver.texts(screen.getWindow().getDecorView()));
    }
}
