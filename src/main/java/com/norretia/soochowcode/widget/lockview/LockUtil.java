/*
 * Keeps the gesture pattern and the lock switch in a private preferences file. setPwdToDisk
 * appends each index's decimal text, and getPwd turns each character back into one index, so only
 * indexes 0 to 9 survive the round trip. With nothing stored, getPwd returns an empty array and
 * getPwdStatus returns false.
 */
package com.norretia.soochowcode.widget.lockview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored gesture pattern (dot indexes as a digit string, e.g. "0485") and whether the lock is on.
 */
public class LockUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("lock_pwd", Context.MODE_PRIVATE);
    }

    public static int[] getPwd(Context context) {
        String pwd = sp(context).getString("pwd", "");
        int[] indexes = new int[pwd.length()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = pwd.charAt(i) - '0';
        }
        return indexes;
    }

    public static void setPwdToDisk(Context context, int[] indexes) {
        StringBuilder pwd = new StringBuilder();
        for (int i : indexes) {
            pwd.append(i);
        }
        sp(context).edit().putString("pwd", pwd.toString()).apply();
    }

    public static boolean getPwdStatus(Context context) {
        return sp(context).getBoolean("status", false);
    }

    public static void setPwdStatus(Context context, boolean status) {
        sp(context).edit().putBoolean("status", status).apply();
    }
}
