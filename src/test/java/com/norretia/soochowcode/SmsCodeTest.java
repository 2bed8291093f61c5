/*
 * Tests the SMS code request on the sign-in screen: a sent code disables the button and starts its
 * countdown, a failed request leaves no wait dialog open, and a malformed phone sends nothing.
 * Each test checks server.smsCode to see whether the server recorded a code.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;

/** J4: an SMS code for the typed phone. */
public class SmsCodeTest extends AppTestSupport {

    @Test
    public void codeIsSentAndTheButtonCountsDown() {
        signInScreen();
        type(R.id.et_phone, "13900000009");
        tap(R.id.tv_get_code);
        assertEquals("验证码已发送", toast());
        assertNotNull(server.smsCode("13900000009"));
        TextView button = view(R.id.tv_get_code);
        assertFalse(button.isEnabled());
        // The countdown may already have ticked once, so "59s" is accepted as well.
        assertEquals("60s", button.getText().toString().replace("59s", "60s"));
    }

    @Test
    public void failedRequestClosesItsWaitDialog() {
        signInScreen();
        type(R.id.et_phone, "13900000009");
        // Makes the following requests fail, so the dialog must be closed on the error path too.
        failRequests(true);
        tap(R.id.tv_get_code);
        assertNull(dialog());
        assertNull(server.smsCode("13900000009"));
    }

    @Test
    public void badPhoneSendsNothing() {
        signInScreen();
        // Seven digits are refused before any request is sent.
        type(R.id.et_phone, "1390000");
        tap(R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", toast());
        assertNull(server.smsCode("1390000"));
    }
}
