/*
 * Starts the app from its launcher entry on the support class's activity stack and checks the
 * start-up screens. It covers the APK hash toast, the guide shown only on the first run, and the
 * consent dialog's agree and exit outcomes, including what is stored in AppConfig.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.norretia.soochowcode.activity.GuideActivity;
import com.norretia.soochowcode.activity.LoginActivity;
import com.norretia.soochowcode.common.AppConfig;

import org.junit.Test;

/** J1-J3: the start, the first-run guide and the consent dialog. */
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherChecksTheApkHashAndShowsSignIn() {
        launch();
        assertEquals("App存在风险，请重新下载安装！", toast());
        tap(R.id.btn_skip);
        assertTrue(top() instanceof LoginActivity);
        assertEquals(View.VISIBLE, view(R.id.et_phone).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.et_code).getVisibility());
    }

    @Test
    public void failedHashCheckToastsItsMessage() {
        // With the backend's hash list empty, the check gives its not-found message instead.
        server.state.hashes.clear();
        launch();
        assertEquals("未找到该版本的校验信息", toast());
    }

    @Test
    public void guideShowsOnTheFirstStartOnly() {
        assertTrue(launch() instanceof GuideActivity);
        tap(R.id.btn_skip);
        assertTrue(top() instanceof LoginActivity);
        // Two Back presses leave no screen open, and the next launch then skips the guide.
        back();
        back();
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void agreeingStoresConsentAndShowsTheCheckboxRow() {
        launch();
        tap(R.id.btn_skip);
        assertEquals(View.INVISIBLE, view(R.id.cl_privacy).getVisibility());
        tap(R.id.btn_agree);
        // Agreeing closes the consent dialog over the sign-in screen.
        assertNull(dialog());
        assertEquals(View.VISIBLE, view(R.id.cl_privacy).getVisibility());
        assertTrue(((CheckBox) view(R.id.checkbox)).isChecked());
        assertTrue(AppConfig.getInstance().getBoolean("agree_protocol_and_privacy", false));
    }

    @Test
    public void exitClosesTheAppAndAsksAgainNextTime() {
        launch();
        tap(R.id.btn_skip);
        tap(R.id.tv_exit);
        // Exit finishes every screen, so the stack is empty and no consent is stored.
        assertNull(top());
        assertFalse(AppConfig.getInstance().getBoolean("agree_protocol_and_privacy", false));
        launch();
        assertTrue(dialog() != null);
    }
}
