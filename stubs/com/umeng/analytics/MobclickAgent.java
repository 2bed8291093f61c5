/** Stand-in for Umeng's MobclickAgent (not served by any registry; there is no analytics service here): a plain stand-in. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records event ids in memory, in the order they happen, instead of sending them; page visits are
 * not recorded.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static final List<String> recordedEvents = Collections.synchronizedList(new ArrayList<String>());

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        recordedEvents.add(eventId);
    }

    /**
     * The live list of recorded event ids; a test may clear it.
     */
    public static List<String> getRecordedEvents() {
        return recordedEvents;
    }
}
