/*
 * Drives the in-app web screens through Robolectric. The first test follows the two links in the
 * startup dialog and then the same links on the login screen. The second calls the browser
 * screen's chrome and client callbacks by hand to check its title, error layout, reload and back
 * handling. The third opens BrowserActivity2 with its own title. Each page is checked through
 * assertPage, which uses web() to reach the WebView.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.activity.BrowserActivity2;
import com.norretia.soochowcode.activity.LoginActivity;

import org.junit.Test;


/** J3 agreement/privacy links and J23: the in-app web pages. */
public class BrowserTest extends AppTestSupport {
    private static final String SERVICE = "https://portal.example/info/service.html";
    private static final String PRIVACY = "https://portal.example/info/privacy.html";

    /**
     * The webview id may name the WebView itself or a container around it. In the second case the
     * WebView is taken as the container's first child, so this cast only holds while nothing is
     * placed before it.
     */
    private WebView web() {
        View v = view(R.id.webview);
        return v instanceof WebView ? (WebView) v : (WebView) ((ViewGroup) v).getChildAt(0);
    }

    /**
     * Checks three things together: the top screen is of the given class, the title view shows the
     * given text (an empty string for an untitled page), and the WebView's shadow last loaded the
     * given URL.
     */
    private void assertPage(Class<?> screen, String title, String url) {
        assertTrue(screen.isInstance(top()));
        assertEquals(title, ((TextView) view(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        launch();
        tap(R.id.btn_skip);
        // The spans are read once, before any tap, and stay in use after going back. The test
        // relies on index 0 being the service agreement link and index 1 the privacy link, as the
        // asserts below confirm.
        ClickableSpan[] spans = ((Spanned) ((TextView) view(R.id.dialog_content)).getText()).getSpans(0, 200, ClickableSpan.class);
        pace();
        spans[0].onClick(view(R.id.dialog_content));
        settle();
        assertPage(BrowserActivity.class, "用户服务协议", SERVICE);
        back();
        pace();
        spans[1].onClick(view(R.id.dialog_content));
        settle();
        assertPage(BrowserActivity.class, "隐私条款", PRIVACY);
        back();
        // After agreeing, the login screen offers the same two pages through its own links, and
        // the browser's back icon returns to LoginActivity.
        tap(R.id.btn_agree);
        tap(R.id.tv_protocol);
        assertPage(BrowserActivity.class, "用户服务协议", SERVICE);
        tap(R.id.iv_back_black);
        assertTrue(top() instanceof LoginActivity);
        tap(R.id.tv_privacy);
        assertPage(BrowserActivity.class, "隐私条款", PRIVACY);
    }

    @Test
    public void browserShowsThePageAndHandlesErrorsAndBack() {
        // check-in: green bar, no title; banner: camera for a photo upload
        start(new Intent(app(), BrowserActivity.class).putExtra("url", "https://portal.example/integral/")
                .putExtra("green_toolbar", true).putExtra("param_mode", 1).putExtra("request_camera_for_take_pic", true), -1);
        // With green_toolbar set and no title extra, the title starts empty. The toolbar
        // background is a plain ColorDrawable in the green colour, and the camera extra makes the
        // screen request the CAMERA permission as it opens.
        assertPage(BrowserActivity.class, "", "https://portal.example/integral/");
        assertEquals(ContextCompat.getColor(app(), R.color.green), ((ColorDrawable) view(R.id.tool_bar).getBackground()).getColor());
        assertEquals(Manifest.permission.CAMERA, shadowOf(top()).getLastRequestedPermission().requestedPermissions[0]);
        // onReceivedTitle is called directly, as a loaded page would call it, and the screen
        // copies the title into its title view.
        shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "积分商城");
        assertEquals("积分商城", ((TextView) view(R.id.tv_title)).getText().toString());

        // An error for the page URL shows the error layout. Tapping that layout hides it and
        // reloads the WebView exactly once.
        shadowOf(web()).getWebViewClient().onReceivedError(web(), -2, "net::ERR", "https://portal.example/integral/");
        assertEquals(View.VISIBLE, view(R.id.layout_error).getVisibility());
        tap(R.id.layout_error);
        assertEquals(View.GONE, view(R.id.layout_error).getVisibility());
        assertEquals(1, shadowOf(web()).getReloadInvocations());

        // With two history entries, the first back tap goes back inside the WebView to the earlier
        // URL. The second tap has no earlier entry to go to, so it finishes the screen and nothing
        // is left on top.
        shadowOf(web()).pushEntryToHistory("https://portal.example/integral/");
        shadowOf(web()).pushEntryToHistory("https://portal.example/integral/goods");
        tap(R.id.iv_back_black);
        assertEquals("https://portal.example/integral/", web().getUrl());
        tap(R.id.iv_back_black);
        assertNull(top());
    }

    @Test
    public void useRangePageLoadsWithItsTitle() {
        // CardDetailActivity's "查看使用范围>"
        start(new Intent(app(), BrowserActivity2.class).putExtra("title", "使用范围")
                .putExtra("url", "https://app.example/range?id=1").putExtra("param_mode", 1), -1);
        // BrowserActivity2 takes its title from the title extra, not from the page.
        assertPage(BrowserActivity2.class, "使用范围", "https://app.example/range?id=1");
        tap(R.id.iv_back_black);
        assertNull(top());
    }
}
