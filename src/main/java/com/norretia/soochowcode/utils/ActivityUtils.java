package com.norretia.soochowcode.utils;

import android.app.Activity;

import com.norretia.soochowcode.widget.ActivityLifecycleCallbackWrapper;

public class ActivityUtils {

    /**
     * Whether the app is in the foreground with that activity resumed on top.
     */
    public static boolean isForeground(Activity activity, String className) {
        Activity top = ActivityLifecycleCallbackWrapper.getResumedActivity();
        return top != null && top.getClass().getName().equals(className);
    }
}
