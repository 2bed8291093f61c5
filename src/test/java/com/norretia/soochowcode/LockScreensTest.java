/*
 * Starts lock-related screens directly by intent after signing in, and checks each one. The
 * gesture switch writes useGesture to the server, and the biometrics screen either sends the
 * enrolment intent or skips to gesture set-up. The SMS screen resends and checks a code, and the
 * risk page shows its message. Everything goes through the shared helpers and the test server's
 * state.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.norretia.soochowcode.activity.ApkUnsafePage;
import com.norretia.soochowcode.activity.LockSettingActivity;
import com.norretia.soochowcode.activity.SetBioemtricsActivity;
import com.norretia.soochowcode.activity.SetLockViewActivity;
import com.norretia.soochowcode.activity.SmsActivity;

import org.junit.Test;

import java.time.Duration;

/** J14: lock screens that nothing starts, started after sign-in (LockActivity2 is in GestureTest). */
public class LockScreensTest extends AppTestSupport {

    @Test
    public void lockSettingGestureSwitchGoesToTheServer() {
        signIn("13800000001");
        start(new Intent(app(), LockSettingActivity.class), -1);
        // The user starts with gesture use on, so the first tap stores 0 and hides the modify row,
        // and the second tap stores 1 and shows it again.
        tap(R.id.sb_gesture_lock_status);
        assertEquals(0, server.state.byPhone("13800000001").useGesture);
        assertEquals(View.GONE, view(R.id.cl_modify_gesture_lock).getVisibility());
        tap(R.id.sb_gesture_lock_status);
        assertEquals(1, server.state.byPhone("13800000001").useGesture);
        assertEquals(View.VISIBLE, view(R.id.cl_modify_gesture_lock).getVisibility());
    }

    @Test
    public void setBiometricsOpensEnrolmentOrSkipsToGestureSetUp() {
        signIn("13800000001");
        start(new Intent(app(), SetBioemtricsActivity.class), -1);
        tap(R.id.set_biometrics);
        // external records the intents sent out of the app; its last entry must be the system
        // fingerprint enrolment action.
        assertEquals(Settings.ACTION_FINGERPRINT_ENROLL, external.get(external.size() - 1).getAction());
        tap(R.id.skip);
        assertTrue(top() instanceof SetLockViewActivity);
    }

    @Test
    public void smsActivityChecksATokenSmsCode() {
        signIn("13800000001");
        start(new Intent(app(), SmsActivity.class), -1);
        // The phone number appears masked in the notice.
        assertTrue(texts().contains("已向138****0001发送短信验证码"));
        // Idling 61 seconds of looper time lets the resend countdown run out, so the get-code
        // button works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(R.id.tv_get_code);
        assertEquals("验证码已发送", toast());
        // server.smsCode gives the code the server issued for this phone, so typing it passes the
        // check.
        type(R.id.et_code, server.smsCode("13800000001"));
        tap(R.id.btn_login);
        assertTrue(top() instanceof SetLockViewActivity);
    }

    @Test
    public void apkUnsafePageOpens() {
        signIn("13800000001");
        assertTrue(start(new Intent(app(), ApkUnsafePage.class), -1) instanceof ApkUnsafePage);
        assertTrue(texts().contains("App存在风险，请重新下载安装！"));
    }
}
