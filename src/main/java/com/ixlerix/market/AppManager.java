/*
 * Keeps each started activity in one static stack, shared by every caller of the single
 * AppManager, so that AppExit can finish all of them at once; addActivity also drops entries that
 * are already finishing.
 */
package com.ixlerix.market;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the started activities so that the app can be left in one step.
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();

    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Walks from the end so that removing index i never shifts an entry that is still to be
        // checked; without this pruning, finished activities would pile up in the stack.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }

    /**
     * Finishes every kept activity.
     */
    public void AppExit(Context context) {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

}
