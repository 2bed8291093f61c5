/*
 * Checks fingerprint unlock by running the app under Robolectric with a simulated sensor: it is
 * offered after sign-in during lock set-up, confirmed through the biometric prompt, and switched
 * on and off in the security settings. Each test first calls fingerprint(), so the system services
 * report a sensor and an enrolled finger before any screen asks. It then signs in, steers the
 * screens with the inherited helpers, and reads the outcome from the top activity, the toast and
 * the AppConfig flag.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;

import com.norretia.soochowcode.activity.BioMetricActivity;
import com.norretia.soochowcode.activity.LockActivity;
import com.norretia.soochowcode.activity.MainActivity;
import com.norretia.soochowcode.activity.SetLockViewActivity;
import com.norretia.soochowcode.common.AppConfig;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

/** J12-J13: fingerprint unlock, offered during set-up and switched in the security settings (row hidden without a sensor: GestureTest). */
public class FingerprintTest extends AppTestSupport {

    /** A phone with a fingerprint sensor and one finger enrolled. */
    private void fingerprint() {
        // The shadow comes from the same system service instance the app obtains, so these
        // settings are what the app's own calls see.
        ShadowFingerprintManager fm = Shadow.extract(app().getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    @Test
    public void setUpOffersFingerprintAndConfirmsIt() {
        fingerprint();
        // Signing in with this number leads to lock set-up, which is where the fingerprint offer
        // appears.
        signIn("13800000002");
        assertTrue(texts().contains("开启指纹验证"));
        tap(R.id.btn_positive);
        assertTrue(top() instanceof BioMetricActivity);
        // The shadow completes the open prompt session, and settle() then runs the queued
        // callbacks so that the activity change and the toast can be observed.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertTrue(top() instanceof SetLockViewActivity);
        assertEquals("设置指纹解锁成功", toast());
        assertTrue(AppConfig.getInstance().getBioSecuritySetting());
    }

    @Test
    public void cancelledConfirmationGoesBackToSetUp() {
        fingerprint();
        signIn("13800000002");
        tap(R.id.btn_positive);
        // After a cancelled prompt the set-up screen must be back on top with no dialog left open.
        ShadowBiometricPrompt.cancelCurrentSession();
        settle();
        assertTrue(top() instanceof SetLockViewActivity);
        assertNull(dialog());
    }

    @Test
    public void securitySwitchTurnsFingerprintUnlockOnAndOff() {
        fingerprint();
        // This user already has a gesture lock, so a plain launch would show the gesture screen.
        signIn("13800000001");
        tap(R.id.iv_menu);
        tap(R.id.layout_security_setting);
        tap(R.id.sb_status);
        assertTrue(AppConfig.getInstance().getBioSecuritySetting());
        // While the setting is on, a fresh launch opens the biometric screen instead of the
        // gesture lock, and a successful prompt leads on to the home screen.
        assertTrue(launch() instanceof BioMetricActivity);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertTrue(top() instanceof MainActivity);
        tap(R.id.iv_menu);
        tap(R.id.layout_security_setting);
        tap(R.id.sb_status);
        assertFalse(AppConfig.getInstance().getBioSecuritySetting());
        // Once the switch is off again, launch falls back to the gesture lock screen.
        assertTrue(launch() instanceof LockActivity);
    }
}
