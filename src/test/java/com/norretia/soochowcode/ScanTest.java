/*
 * Tests scanning another person's code from the home screen. The @Before method grants the camera
 * permission, signs in and opens the scanner. scanned then hands back a result in the same form
 * the zxing capture screen returns, and that result opens ScanCardActivity. One test replaces the
 * IO scheduler with a queue, so it can run the request work only after the page has been
 * destroyed.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.activity.ScanCardActivity;
import com.norretia.soochowcode.activity.ScannerActivity;
import com.norretia.soochowcode.common.Const;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** J20: scanning another person's code from the home screen. */
public class ScanTest extends AppTestSupport {

    @Before
    public void toScanner() {
        // The camera permission is granted up front, so opening the scanner raises no permission
        // request.
        shadowOf((Application) app().getApplicationContext()).grantPermissions(Const.CAMERA_PERMISSION);
        signIn("13800000001");
        // The home screen needs iv_close and bt_not_show tapped before iv_scan can be reached.
        tap(R.id.iv_close);
        tap(R.id.bt_not_show);
        tap(R.id.iv_scan);
    }

    /** The scanner read the code and returns it as zxing's CaptureManager does. */
    private void scanned(String code) {
        assertTrue(top() instanceof ScannerActivity);
        // Lets one second of delayed main-thread work run so the scanner finishes starting before
        // it returns a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // CaptureManager.resultIntent builds the result extras the real scanner would return, so
        // the home screen reads the code the same way.
        top().setResult(Activity.RESULT_OK, CaptureManager.resultIntent(
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null), null));
        top().finish();
        // Finishing the scanner delivers the result to the home screen, which then opens the card
        // page.
        settle();
        assertTrue(top() instanceof ScanCardActivity);
    }

    @Test
    public void scannedPersonShowsWithTheirCards() {
        String code = server.state.byPhone("13800000002").qrCode;
        scanned(code);
        assertTrue(texts().containsAll(Arrays.asList("李娜", "请进行7天健康观察，期间减少外出",
                "市民码", "电子身份证", "社会保障卡", "图书馆借阅证")));
        // The server logs each scan as the code, a space and the location, for example "QR…
        // 31.299,120.5853".
        assertEquals(code + " 31.299,120.5853", server.state.scans.get(0));
        ((ViewGroup) view(R.id.list_card)).getChildAt(1).performClick();
        settle();
        assertTrue(top() instanceof BrowserActivity);
        // The card link is built from the server's port, the card id scm and the scanned code.
        assertEquals("http://127.0.0.1:" + server.port() + "/page/card?id=scm&qrCode=" + code,
                top().getIntent().getStringExtra("url"));
    }

    @Test
    public void answersThatComeAfterThePageIsLeftAreDropped() {
        Intent intent = new Intent(app(), ScanCardActivity.class)
                .putExtra("qrCode", server.state.byPhone("13800000002").qrCode).putExtra("location", "31.299,120.5853");
        List<Runnable> slow = new ArrayList<>();
        // Every task scheduled on the IO scheduler is queued in slow instead of run, so no answer
        // arrives while the page is alive.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(slow::add));
        ActivityController<ScanCardActivity> page = Robolectric.buildActivity(ScanCardActivity.class, intent).setup();
        // The page is destroyed before any request has run.
        page.pause().stop().destroy();
        // Runs a copy of the queue, because running a task may queue more.
        new ArrayList<>(slow).forEach(Runnable::run);
        // Delivers the answers posted back to the main thread; the name field must stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) page.get().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void codesWithoutCardsShowWhy() {
        // A code the server does not know shows "invalid QR code".
        scanned("QR0-unknown");
        assertTrue(texts().contains("无效的二维码"));
        back();
        tap(R.id.iv_scan);
        scanned(server.state.byPhone("13800000003").qrCode);
        // The owner of 13800000003 has made no card public, and the page says so.
        assertTrue(texts().contains("对方未公开任何卡证"));
        ((View) view(R.id.tv_warning).getParent()).performClick();
        // Tapping the warning's parent row goes back to the scanner.
        settle();
        assertTrue(top() instanceof ScannerActivity);
    }
}
