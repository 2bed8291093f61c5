/*
 * Process-wide singleton list of activities, kept in the order they were first pushed.
 * pushActivity ignores one already held, popActivity removes one, and popAllActivity finishes them
 * all and empties the list.
 */
package com.norretia.soochowcode.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of live activities.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity, the caller included.
     */
    public void popAllActivity() {
        // Loops over a copy so that pushes or pops made while finishing cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
