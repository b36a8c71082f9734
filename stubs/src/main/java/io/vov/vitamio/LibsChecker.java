package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for the Vitamio player library's native-library check. The app plays through
 * ijkplayer, not Vitamio, so there are no Vitamio libraries to check: the check always passes.
 */
public class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
