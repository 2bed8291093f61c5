/*
 * Tests sign-in and launch routing: a user with a gesture reaches home and meets the lock screen
 * at the next launch, or the biometric screen when fingerprint hardware and the setting allow it.
 * A user without a gesture is sent to set one, and an unknown phone goes to registration after a
 * wrong code is corrected. closeAll finishes every screen between launches, so each launch starts
 * from an empty stack. The double Back test swaps in a SecurityManager that records System.exit
 * instead of letting it end the JVM.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;

import com.norretia.soochowcode.activity.BioMetricActivity;
import com.norretia.soochowcode.activity.LockActivity;
import com.norretia.soochowcode.activity.LoginActivity;
import com.norretia.soochowcode.activity.MainActivity;
import com.norretia.soochowcode.activity.RealCertificationActivity;
import com.norretia.soochowcode.activity.SetLockViewActivity;
import com.norretia.soochowcode.common.AppConfig;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowFingerprintManager;

/** J5 sign-in with an SMS code, J7 the returning user at launch, J8 double Back. */
public class SignInTest extends AppTestSupport {

    @Test
    public void userWithGestureReachesHomeAndIsLockedAtTheNextLaunch() {
        assertTrue(signIn("13800000001") instanceof MainActivity);
        assertEquals(1, stack.size());
        // Empties the stack so the next launch starts as a cold start.
        closeAll();
        assertTrue(launch() instanceof LockActivity);
        assertEquals(1, stack.size());
        closeAll();
        Context c = app();
        // Hardware present, one fingerprint enrolled, the biometric manager able to authenticate
        // and the app setting on: with all four, launch picks BioMetricActivity over LockActivity.
        ShadowFingerprintManager finger = Shadow.extract(c.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(c.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        AppConfig.getInstance().setBioSecuritySetting(true);
        assertTrue(launch() instanceof BioMetricActivity);
        assertEquals(1, stack.size());
    }

    @Test
    public void userWithoutGestureSetsOneNowAndAtTheNextLaunch() {
        assertTrue(signIn("13800000002") instanceof SetLockViewActivity);
        closeAll();
        assertTrue(launch() instanceof SetLockViewActivity);
        assertEquals(1, stack.size());
    }

    @Test
    public void newPhoneGoesToRegistrationAfterAWrongCode() {
        signInScreen();
        type(R.id.et_phone, "13900000009");
        tap(R.id.tv_get_code);
        // Picks a code that is sure to be wrong: 111111 if the sent code is 000000, otherwise
        // 000000.
        type(R.id.et_code, server.smsCode("13900000009").equals("000000") ? "111111" : "000000");
        tap(R.id.btn_login);
        assertEquals("验证码错误", toast());
        assertTrue(top() instanceof LoginActivity);
        type(R.id.et_code, server.smsCode("13900000009"));
        tap(R.id.btn_login);
        assertTrue(top() instanceof RealCertificationActivity);
        // The registration screen receives the signed-in phone as the "phone" extra.
        assertEquals("13900000009", top().getIntent().getStringExtra("phone"));
    }

    @Test
    public void doubleBackExits() {
        signInScreen();
        SecurityManager old = System.getSecurityManager();
        int[] exit = {-1};
        // checkPermission allows everything so that the old manager can be restored later;
        // checkExit records the status and throws, so System.exit never ends the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back();
            // The first Back only shows the "press again to exit" toast, and exit has not been
            // called yet.
            assertEquals("再按一次退出程序", toast());
            assertEquals(-1, exit[0]);
            // The second Back calls System.exit, which throws here, so control jumps to the catch
            // block.
            back();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Restored in finally, so later tests run under the usual manager even if an assertion
            // fails.
            System.setSecurityManager(old);
        }
        // Status 0 shows that exit was requested normally, and the screen is finishing.
        assertEquals(0, exit[0]);
        assertTrue(top().isFinishing());
    }

    private void closeAll() {
        // Each settle lets the finished screen go away before top() is read again; otherwise the
        // loop would keep seeing the same activity.
        while (top() != null) {
            top().finish();
            settle();
        }
    }
}
