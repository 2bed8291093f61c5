package com.norretia.soochowcode.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.TextView;

public class RxTool {

    private static Context context;

    /**
     * Keeps the application context for the helpers that need one.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }


    /**
     * Counts down on the view once a second ("59s"), disabled meanwhile; at the end it shows
     * endText and is enabled again.
     */
    public static void countDown(Context ctx, final TextView view, long totalMs, long stepMs, final String endText) {
        view.setEnabled(false);
        new CountDownTimer(totalMs, stepMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText(endText);
            }
        }.start();
    }

    /**
     * Opens the dialer with the number.
     */
    public static void dial(Context ctx, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static String getAppVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
