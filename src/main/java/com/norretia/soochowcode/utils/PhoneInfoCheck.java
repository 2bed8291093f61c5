/*
 * Opens the fingerprint enrolment screen on Android P and later, and the security settings
 * otherwise; startFingerprint chooses the settings action and start launches it with the stored
 * context.
 */
package com.norretia.soochowcode.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system's fingerprint enrolment, or its security settings where there is none.
 */
public class PhoneInfoCheck {

    private final Context context;

    private PhoneInfoCheck(Context context) {
        this.context = context;
    }

    public static PhoneInfoCheck getInstance(Context context, String brand) {
        return new PhoneInfoCheck(context);
    }

    public void startFingerprint() {
        try {
            start(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Settings.ACTION_FINGERPRINT_ENROLL : Settings.ACTION_SECURITY_SETTINGS);
        } catch (ActivityNotFoundException e) {
            // Some devices have no enrolment screen, so ActivityNotFoundException leads to a retry
            // with security settings, and a failure there isn't caught.
            start(Settings.ACTION_SECURITY_SETTINGS);
        }
    }

    private void start(String action) {
        Intent intent = new Intent(action);
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
