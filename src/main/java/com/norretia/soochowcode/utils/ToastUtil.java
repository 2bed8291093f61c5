/*
 * Shows short toasts with the application context, moving the call to the main thread when needed.
 */
package com.norretia.soochowcode.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.norretia.soochowcode.MainApplication;

/**
 * Short toasts from any thread, shown through the application context.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // A posted call re-enters toast on the main looper and takes the first branch; empty
            // messages were already dropped before any hop.
            MAIN.post(() -> toast(msg));
        }
    }
}
