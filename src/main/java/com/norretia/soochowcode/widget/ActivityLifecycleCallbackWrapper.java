package com.norretia.soochowcode.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps track of the activity the user sees (the one resumed last, until it pauses).
 */
public class ActivityLifecycleCallbackWrapper implements Application.ActivityLifecycleCallbacks {

    private static Activity resumedActivity;

    /**
     * The activity in the foreground; null while the app is in the background.
     */
    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
