/** Stand-in for the JPush push SDK's JPushInterface (not served by any registry; there is no push service here): a plain stand-in. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

/**
 * Gives the device a registration id, made once and kept, and keeps the alias last set. Both live
 * in the app's SharedPreferences file "jpush", under the keys "registration_id" and "alias". No
 * message is ever pushed.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * Debug mode logs each call.
     */
    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b));
            }
            id = builder.substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
            if (debugMode) {
                Log.d(TAG, "registration id " + id);
            }
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        if (debugMode) {
            Log.d(TAG, "alias " + alias + " (sequence " + sequence + ")");
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        if (debugMode) {
            Log.d(TAG, "alias deleted (sequence " + sequence + ")");
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
