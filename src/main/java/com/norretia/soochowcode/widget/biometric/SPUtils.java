/*
 * Writes values to the private "sp_utils" preferences file and reads longs back.
 */
package com.norretia.soochowcode.widget.biometric;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in SharedPreferences.
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only a Long stays a long; anything else, null included, is saved as text via
        // String.valueOf, which getLong can't read.
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }
}
