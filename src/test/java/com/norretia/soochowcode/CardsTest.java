/*
 * Exercises the card screens against the test server's state: card detail and its images, the
 * scanned-card countdown, visibility switches, reordering by drag, and the native card lists.
 * Helpers find views by their visible text: find walks the view tree depth first, tappable climbs
 * to the nearest clickable ancestor, and rowOf takes the label's direct parent as its list row.
 * openWithSlowBack swaps the JVM-wide default ProxySelector so that requests for back images wait
 * until the front image is shown, then puts the old selector back. Tests edit server.state
 * directly between steps, both to set up what a screen should show and to check what it sent.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.activity.BrowserActivity2;
import com.norretia.soochowcode.activity.CardActivity;
import com.norretia.soochowcode.activity.CardDetailActivity;
import com.norretia.soochowcode.activity.ECardDetailActivity;
import com.norretia.soochowcode.activity.MainActivity;
import com.norretia.soochowcode.activity.MyCardActivity;
import com.norretia.soochowcode.activity.ScanSettingActivity;
import com.norretia.soochowcode.activity.SetCardOrderActivity;
import com.norretia.soochowcode.activity.ShowAllCardActivity;
import com.norretia.soochowcode.activity.SoochowCardActivity;

import org.junit.Test;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.State;

/** J24-J28: card detail, the code card, visibility, order and the native card lists. */
public class CardsTest extends AppTestSupport {

    /**
     * Searches depth first from v for a TextView whose text equals the given text. It returns the
     * first match in child order, or null when there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The nearest view around the text that reacts to a tap (a list row, an empty view...). */
    private View tappable(String text) {
        View v = find(top().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    private View rowOf(String text) {
        // Assumes the label's direct parent is the whole row, so that findViewById on it reaches
        // the row's sb_status switch.
        return (View) find(top().getWindow().getDecorView(), text).getParent();
    }

    private void tapText(String text) {
        tap(tappable(text));
    }

    /** The banner's image on the given page, once Glide has delivered it. */
    private ImageView bannerImage(int page) {
        // The banner's first child holds one ImageView per page. Page 0 is the front image and
        // page 1 the back.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) view(R.id.banner_card)).getChildAt(0)).getChildAt(page);
        // Runs settle() for up to 50 rounds while the drawable is still null, then fails if the
        // image never arrived.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) settle();
        assertNotNull(image.getDrawable());
        return image;
    }

    /**
     * Opens a card whose back image comes over a slow network, as on a phone: the front is shown
     * and the banner fitted to it before the back arrives. Returns the front image.
     */
    private ImageView openWithSlowBack(String card) {
        // The latch blocks the selection for any URI whose path ends in _back.png. select runs on
        // the thread that opens the connection, so only that image load waits while the front
        // image goes through.
        CountDownLatch held = new CountDownLatch(1);
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    // The 20-second cap ends the wait even if the latch is never released, so a
                    // broken run cannot hang the whole suite.
                    if (uri.getPath().endsWith("_back.png")) held.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        ImageView front;
        try {
            tapText(card);
            front = bannerImage(0);
        } finally {
            held.countDown();
            ProxySelector.setDefault(network);
        }
        // Waiting for page 1 only after the release checks that the back image does load once it
        // is allowed through.
        bannerImage(1);
        return front;
    }

    /** The view stands under the banner and within the screen, where the user can see and tap it. */
    private void assertUnderTheBanner(int id) {
        View banner = view(R.id.banner_card);
        View v = view(id);
        int[] bannerAt = new int[2];
        int[] at = new int[2];
        banner.getLocationInWindow(bannerAt);
        v.getLocationInWindow(at);
        // Window coordinates grow downward. The view's top must therefore be at or below the
        // banner's bottom edge, and the view must have a height and end within the decor view.
        assertTrue(at[1] >= bannerAt[1] + banner.getHeight());
        assertTrue(v.getHeight() > 0 && at[1] + v.getHeight() <= top().getWindow().getDecorView().getHeight());
    }

    private State.User user(String phone) {
        return server.state.byPhone(phone);
    }

    @Test
    public void myCardDetailShowsTheImagesAndTheRangeLink() {
        signIn("13800000001");
        start(new Intent(app(), MyCardActivity.class), -1);
        ImageView image = openWithSlowBack("电子身份证");
        assertTrue(top() instanceof CardDetailActivity);
        assertEquals("电子身份证", text(R.id.tv_title));
        // the image is fitted to the banner's width: the height follows the image's own ratio
        assertEquals(image.getWidth() * image.getDrawable().getIntrinsicHeight() / image.getDrawable().getIntrinsicWidth(),
                image.getLayoutParams().height, 1);
        assertEquals(View.GONE, view(R.id.tv_count_down).getVisibility());
        assertEquals("查看使用范围>", text(R.id.tv_use_range));
        assertUnderTheBanner(R.id.tv_use_range);
        tap(R.id.tv_use_range);
        assertTrue(top() instanceof BrowserActivity2);
        // The range link builds its URL from the card id, here idcard, and passes the title extra
        // that BrowserActivity2 displays.
        assertTrue(top().getIntent().getStringExtra("url").endsWith("/page/range?id=idcard"));
        assertEquals("使用范围", top().getIntent().getStringExtra("title"));
    }

    @Test
    public void scannedCardCountsDownAndCloses() {
        signIn("13800000001");
        // Scanning another user's QR code lists that user's cards. openWithSlowBack then opens one
        // of them as a scanned card.
        start(new Intent(app(), CardActivity.class).putExtra("qrCode", user("13800000002").qrCode), -1);
        assertTrue(texts().containsAll(Arrays.asList("市民码", "电子身份证", "社会保障卡", "图书馆借阅证")));
        openWithSlowBack("电子身份证");
        assertTrue(top() instanceof CardDetailActivity);
        // A scanned card shows the countdown instead of the range link. It reads 89 seconds right
        // after opening; idling the main looper for 90 seconds runs the countdown out, and the
        // detail screen closes, leaving the scan list on top.
        assertEquals("89S后将退出本页", text(R.id.tv_count_down));
        assertEquals(View.VISIBLE, view(R.id.tv_count_down).getVisibility());
        assertUnderTheBanner(R.id.tv_count_down);
        assertEquals(View.GONE, view(R.id.tv_use_range).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        settle();
        assertTrue(top() instanceof CardActivity);
    }

    @Test
    public void scanDetailShowsWhyACardCannotBeSeen() {
        signIn("13800000001");
        State.User other = user("13800000002");
        String qr = other.qrCode;
        // Setting the other user's lib visibility to 0 makes the server refuse that card as not
        // public. Issuing a new QR code for the same user then makes the old code count as expired
        // for any card.
        other.visible.put("lib", 0);
        start(new Intent(app(), CardDetailActivity.class).putExtra("id", "lib").putExtra("name", "图书馆借阅证")
                .putExtra("qrCode", qr).putExtra("isMy", false), -1);
        assertEquals("对方未公开该卡证", text(R.id.tv_error));
        server.state.newQrCode(other);
        start(new Intent(app(), CardDetailActivity.class).putExtra("id", "ss").putExtra("qrCode", qr).putExtra("isMy", false), -1);
        assertEquals("二维码已过期，请重新扫码", text(R.id.tv_error));
    }

    @Test
    public void eCardShowsItsOneImage() {
        signIn("13800000001");
        // The e-card screen loads its single image straight from the test server's port and hides
        // its progress bar once the image arrives.
        start(new Intent(app(), ECardDetailActivity.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/img/card_ss.png"), -1);
        bannerImage(0);
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_count_down).getVisibility());
    }

    @Test
    public void codeCardShowsTheProfileStoredAtSignIn() {
        signIn("13800000001");
        // The value on the home screen's phone view is read first, because the code card must show
        // the same value as the user id.
        String id = text(R.id.tv_phone);
        start(new Intent(app(), ShowAllCardActivity.class), -1);
        tapText("市民码");
        assertTrue(top() instanceof SoochowCardActivity);
        assertEquals("市民码", text(R.id.tv_title));
        assertEquals("张伟", text(R.id.tv_user_name));
        assertEquals("江苏省苏州市姑苏区", text(R.id.tv_user_address));
        assertEquals("3205**********2018", text(R.id.tv_user_number));
        assertEquals(id, text(R.id.tv_user_id));
        // getCreatedFromResId tells which drawable resource the code image was built from.
        assertEquals(R.drawable.scm_zm_vip, shadowOf(((ImageView) view(R.id.iv_scm)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hidingACardTakesItOffTheHomeTabs() {
        signIn("13800000001");
        tap(R.id.tv_card_setting);
        assertTrue(top() instanceof ScanSettingActivity);
        String guide = app().getString(R.string.card_guide_tip);
        assertTrue(texts().contains(guide));
        // Tapping the guide tip dismisses it. It stays hidden on the next visit to the settings
        // screen until the guide button is tapped.
        tapText(guide);
        assertFalse(texts().contains(guide));
        assertFalse(((CompoundButton) rowOf("电子驾驶证").findViewById(R.id.sb_status)).isChecked());
        CompoundButton ss = rowOf("社会保障卡").findViewById(R.id.sb_status);
        assertTrue(ss.isChecked());
        // performClick turns the switch off and sends the change. Once settled, the server holds
        // ss as hidden, and the home tabs reached through the swap button no longer list it.
        ss.performClick();
        settle();
        assertFalse(server.state.visible(user("13800000001"), "ss"));
        back();
        tap(R.id.btn_setting_top_swap);
        assertTrue(texts().contains("电子身份证"));
        assertFalse(texts().contains("社会保障卡"));
        back();
        tap(R.id.tv_card_setting);
        assertFalse(texts().contains(guide));
        tap(R.id.tv_guide);
        assertTrue(texts().contains(guide));
    }

    @Test
    public void switchesShowWhatTheServerHolds() {
        signIn("13800000001");
        tap(R.id.tv_card_setting);
        // The first tap goes through normally. After failRequests(true), the tap on the idcard
        // switch does not change the server, and the switch ends checked, so each switch keeps
        // showing what the server holds.
        tap(rowOf("社会保障卡").findViewById(R.id.sb_status));
        failRequests(true);
        tap(rowOf("电子身份证").findViewById(R.id.sb_status));
        assertFalse(((CompoundButton) rowOf("社会保障卡").findViewById(R.id.sb_status)).isChecked());
        assertTrue(((CompoundButton) rowOf("电子身份证").findViewById(R.id.sb_status)).isChecked());
        assertTrue(server.state.visible(user("13800000001"), "idcard"));
    }

    @Test
    public void reorderedCardsReloadTheHomeTabs() {
        signIn("13800000001");
        tap(R.id.btn_setting_top_swap);
        assertTrue(top() instanceof SetCardOrderActivity);
        RecyclerView list = view(R.id.list_card);
        // iv_top on the fourth visible row moves that row's card to the top of the list.
        list.getChildAt(3).findViewById(R.id.iv_top).performClick();
        settle();
        // a long press on 社会保障卡 (now last) drags it one row up
        View row = list.getChildAt(3);
        // The drag is built from raw touch events that share one down time. The one-second idle
        // after ACTION_DOWN lets the long-press timeout pass so the list starts dragging.
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moves upward in steps of 0.3 row heights (0.3, 0.6, 0.9, 1.2, 1.5), settling after each
        // step so rows can swap as the finger passes them. The release at 1.5 rows above the start
        // leaves the card one row higher.
        for (float f = 0.3f; f < 1.6f; f += 0.3f) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - f * row.getHeight(), 0));
            settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 1.5f * row.getHeight(), 0));
        settle();
        // released: the labels follow the new places, the first three show on the home page
        assertEquals(Arrays.asList("居住证", "在首页显示", "市民码", "在首页显示", "社会保障卡", "在首页显示", "电子身份证"),
                texts().subList(3, 10));
        // Saving sends the new order: the server's list starts hk, scm, ss, idcard. Back on
        // MainActivity, the home page shows only the first three, so idcard is gone.
        tap(R.id.tv_save);
        assertEquals("保存成功", toast());
        assertEquals(Arrays.asList("hk", "scm", "ss", "idcard"), user("13800000001").order.subList(0, 4));
        assertTrue(top() instanceof MainActivity);
        List<String> home = texts();
        assertFalse(home.contains("电子身份证"));
        assertTrue(home.indexOf("居住证") < home.indexOf("市民码") && home.indexOf("市民码") < home.indexOf("社会保障卡"));
    }

    @Test
    public void nativeListsShowUsualAndCustomCards() {
        signIn("13800000001");
        start(new Intent(app(), MyCardActivity.class), -1);
        assertTrue(texts().containsAll(Arrays.asList("市民码", "电子驾驶证", "电子健康卡", "学生证", "去申领", "审核中", "已领取")));
        tapText("工作证");
        assertTrue(top() instanceof MyCardActivity);
        // Unlike 工作证, this card opens BrowserActivity and passes its name and id as the cardName
        // and cardId extras.
        tapText("学生证");
        assertTrue(top() instanceof BrowserActivity);
        assertEquals("学生证申领", top().getIntent().getStringExtra("cardName"));
        assertEquals("c_student", top().getIntent().getStringExtra("cardId"));
        // applied on the page: back on the list, the card shows its new status
        server.state.customCards.stream().filter(c -> c.id.equals("c_student")).findFirst().get().statusName = "已提交";
        // The server state is changed while the browser page is on top, so going back shows
        // whether the list reloads: c_student gets a new status name, and c_old gets a status and
        // a name.
        State.Card old = server.state.customCards.stream().filter(c -> c.id.equals("c_old")).findFirst().get();
        old.status = 0; // a card with no badge (status 4) gets one
        old.statusName = "审核中";
        back();
        assertTrue(texts().containsAll(Arrays.asList("已提交", "已领取")));
        // Two cards now carry that status name: one held it before, and c_old has just been given
        // it.
        assertEquals(2, texts().stream().filter("审核中"::equals).count());
        tapText("停车证");
        assertEquals("停车证", top().getIntent().getStringExtra("cardName"));
    }

    @Test
    public void emptyListsOfferAReload() {
        signIn("13800000001");
        List<String> cards = user("13800000001").cards;
        // A copy is kept so the same cards can be put back after the empty lists have been shown.
        List<String> held = new java.util.ArrayList<>(cards);
        cards.clear();
        server.state.customCards.clear();
        start(new Intent(app(), MyCardActivity.class), -1);
        String empty = app().getString(R.string.home_card_empty);
        // Both lists, the usual cards and the custom ones, show the empty text. After the cards
        // are restored, tapping that text reloads the list and shows them again.
        assertEquals(2, texts().stream().filter(empty::equals).count());
        cards.addAll(held);
        tapText(empty);
        assertTrue(texts().contains("电子身份证"));
    }

    @Test
    public void scanListShowsTheServersReasons() {
        signIn("13800000001");
        start(new Intent(app(), CardActivity.class).putExtra("qrCode", "QR-unknown"), -1);
        assertEquals("无效的二维码", text(R.id.tv_empty));
        // The third test user's code gives a list with nothing public. Tapping the warning
        // finishes the screen with RESULT_OK.
        Activity noneShown = start(new Intent(app(), CardActivity.class).putExtra("qrCode", user("13800000003").qrCode), -1);
        assertEquals("对方未公开任何卡证", text(R.id.tv_warning));
        tapText("对方未公开任何卡证");
        assertTrue(noneShown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noneShown).getResultCode());
    }
}
