/** Stand-in for Umeng's UMConfigure (not served by any registry; there is no analytics service here): a plain stand-in. */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Umeng's start-up call; nothing needs setting up here.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
