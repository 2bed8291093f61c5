/*
 * Drives real-name registration of a new phone through the app screens, then checks which screen
 * is on top and what the test server stored. The register helper signs the phone in with the SMS
 * code the server sent and submits the name and ID number. The face check then starts only after
 * allow() answers the permission request. The tests cover a rejected ID number, a failed face
 * check that is retried, and an ID number already bound to another phone.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norretia.soochowcode.activity.LoginActivity;
import com.norretia.soochowcode.activity.LoginChoiceActivity;
import com.norretia.soochowcode.activity.RealCertificationFailedActivity;
import com.norretia.soochowcode.activity.RealCertificationSuccessActivity;
import com.norretia.soochowcode.activity.SetLockViewActivity;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import server.State;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** J6 real-name registration of a new phone, with the face check. */
public class RegistrationTest extends AppTestSupport {

    /** Signs a new phone in and sends the registration form on to the face check. */
    private void register(String phone, String name, String idNo) {
        // With no screen open, the sign-in screen is opened first; when register is called again
        // from an already open LoginActivity, as in the third test, that screen is reused.
        if (top() == null) {
            signInScreen();
        }
        type(R.id.et_phone, phone);
        tap(R.id.tv_get_code);
        // The code typed is the one the server recorded for this phone, so this sign-in step
        // always passes.
        type(R.id.et_code, server.smsCode(phone));
        tap(R.id.btn_login);
        type(R.id.et_name, name);
        type(R.id.et_identity_number, idNo);
        tap(R.id.btn_next);
    }

    @Test
    public void newUserRegistersAndSetsAGesture() {
        register("13900000009", "张三", "320508199201010032");
        // The first ID number is refused by a toast reading "ID number format error", and the form
        // stays open so the field can be corrected; the accepted number differs only in its last
        // digit.
        assertEquals("身份证号格式错误", toast());
        type(R.id.et_identity_number, "320508199201010031");
        tap(R.id.btn_next);
        // Answers the permission request; without it the face check does not run.
        allow();
        assertTrue(top() instanceof RealCertificationSuccessActivity);
        // Earlier screens were finished, so only the success screen is left on the stack.
        assertEquals(1, stack.size());
        tap(R.id.btn_continue);
        assertTrue(top() instanceof SetLockViewActivity);
        State.User user = server.state.byPhone("13900000009");
        assertEquals("张三", user.name);
        assertEquals("320508199201010031", user.idNo);
        // The server must hold the same push registration id the device reports.
        assertEquals(JPushInterface.getRegistrationID(app()), user.registrationId);
    }

    @Test
    public void failedFaceCheckCanBeRetried() {
        // the liveness SDK cannot read its license: the check fails
        File license = new File(app().getExternalFilesDir("assets"), "SenseID_Liveness_Silent.lic");
        // A directory created at the license file's path makes the file unreadable; mkdirs
        // returning true shows nothing was there before.
        assertTrue(license.mkdirs());
        register("13900000009", "张三", "320508199201010031");
        allow();
        assertTrue(top() instanceof RealCertificationFailedActivity);
        // A failed check creates no user, but it sends a fail report whose JSON body carries the
        // ID number.
        assertNull(server.state.byPhone("13900000009"));
        assertTrue(new String(server.state.failReports.get(0).body, StandardCharsets.UTF_8).contains("\"identityNo\":\"320508199201010031\""));
        // Removing the directory lets the retry pass.
        assertTrue(license.delete());
        tap(R.id.btn_retry);
        assertTrue(top() instanceof RealCertificationSuccessActivity);
        assertEquals("张三", server.state.byPhone("13900000009").name);
    }

    @Test
    public void idOfAnotherPhoneMovesTheAccountOrSignsInWithTheOldOne() {
        // This ID number already belongs to the account of 13800000002, which is why the choice
        // screen shows that phone masked.
        register("13900000009", "李娜", "320505199007183423");
        allow();
        assertTrue(top() instanceof LoginChoiceActivity);
        assertEquals("绑定手机号: 138****0002", ((TextView) view(R.id.tv_bind_phone)).getText().toString());
        tap(R.id.btn_login_use_before_account);
        assertTrue(top() instanceof LoginActivity);
        assertEquals(1, stack.size());
        tap(R.id.checkbox);
        // Registering again from the same LoginActivity reaches the choice screen a second time.
        register("13900000008", "李娜", "320505199007183423");
        tap(R.id.tv_change_bind_phone);
        // Confirming the dialog moves the account to the new phone, so the old phone no longer
        // finds a user.
        tap(R.id.btn_positive);
        assertTrue(top() instanceof SetLockViewActivity);
        assertEquals("李娜", server.state.byPhone("13900000008").name);
        assertNull(server.state.byPhone("13800000002"));
    }
}
