/*
 * Exercises the home screen against the local test server: the health code and its refresh, user
 * details, pop-up and banner, card tabs, the map panel, the update dialog, the first-entry
 * welcome, session expiry and the return of the network. Most tests begin with home(), which signs
 * in PHONE and dismisses the dialogs shown over the home screen. What the views show is then
 * compared with server.state, the in-process model the server answers from. qr() decodes the QR
 * bitmap with ZXing so it can be matched against the code the server issued, and assertPage()
 * checks the URL given to the browser screen and goes back. Where a test needs to move time, Rx
 * timers are replaced with a TestScheduler.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.activity.CenterActivity;
import com.norretia.soochowcode.activity.LoginActivity;
import com.norretia.soochowcode.activity.MapActivity;
import com.norretia.soochowcode.activity.ScanSettingActivity;
import com.norretia.soochowcode.activity.SetCardOrderActivity;
import com.norretia.soochowcode.adapter.fragment.CardFragmentRecyclerAdapter;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.fragment.CommonFragment;
import com.norretia.soochowcode.fragment.LicenseApplyFragment;
import com.norretia.soochowcode.fragment.MyCardFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.State;

/** J15-J19, J21, J22: the home screen a signed-in user reaches. */
public class HomeTest extends AppTestSupport {

    private static final String PHONE = "13800000001";

    /** Signs in and closes the event pop-up and the (optional) update dialog. */
    private void home() {
        signIn(PHONE);
        // The event pop-up lies over the update dialog, so it is closed first; bt_not_show then
        // dismisses the update dialog.
        tap(R.id.iv_close);
        tap(R.id.bt_not_show);
    }

    /** The content of the QR shown, all of whose dark modules must be in the colour given. */
    private String qr(int colour) throws Exception {
        // The QR image must be a BitmapDrawable; any other drawable fails the cast.
        Bitmap b = ((BitmapDrawable) ((ImageView) view(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        // Every pixel must be exactly white or the given colour, so a wrong tint fails the test
        // before decoding starts.
        for (int p : px) {
            assertTrue(p == Color.WHITE || p == colour);
        }
        // RGBLuminanceSource converts the ARGB pixels to luminance and HybridBinarizer thresholds
        // them. QRCodeReader throws when it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    private void assertPage(String path) {
        assertTrue(top() instanceof BrowserActivity);
        // The "url" extra must be the test server's base address followed by the path. back() then
        // closes the browser so the next step starts from home.
        assertEquals("http://127.0.0.1:" + server.port() + path, top().getIntent().getStringExtra("url"));
        back();
    }

    @Test
    public void healthCodeShowsAndIsRefreshedOnTapAndEveryTwoMinutes() throws Exception {
        // The computation scheduler is replaced before home(), so the periodic refresh fires only
        // when advanceTimeBy is called.
        TestScheduler timers = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        home();
        State.User u = server.state.byPhone(PHONE);
        int green = app().getColor(R.color.green);
        assertEquals("健康状况良好，可正常通行", text(R.id.tv_status));
        assertEquals(green, ((TextView) view(R.id.tv_status)).getCurrentTextColor());
        assertEquals(u.qrCode, qr(green));
        // u.qrCode is the live server field, so after each refresh it already holds the new code
        // the screen is expected to draw.
        String code = u.qrCode;
        tap(R.id.tv_refresh);
        assertNotEquals(code, u.qrCode);
        assertEquals(u.qrCode, qr(green));
        code = u.qrCode;
        // Two minutes of virtual time fire one refresh, and settle() lets the response reach the
        // screen.
        timers.advanceTimeBy(2, TimeUnit.MINUTES);
        settle();
        assertNotEquals(code, u.qrCode);
        assertEquals(u.qrCode, qr(green));
        // The time is shown as date and time separated by two spaces.
        assertTrue(text(R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void codeIssuedByRefreshAloneIsDrawnVisibly() throws Exception {
        State.User u = server.state.byPhone(PHONE);
        // With no level and no stored code, the only code the screen can draw is the one the
        // refresh request issues, and it must be drawn in black.
        u.level = "none";
        u.qrCode = null;
        home();
        assertEquals(u.qrCode, qr(Color.BLACK));
    }

    @Test
    public void userInfoIsShownStoredAndSetAsPushAlias() {
        home();
        AppConfig c = AppConfig.getInstance();
        // The alias stored under "alias" in the "jpush" preferences must match both the ID shown
        // on screen and the one saved in AppConfig.
        String alias = app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", "");
        assertEquals("张伟", text(R.id.tv_name));
        assertEquals("ID: " + alias, text(R.id.tv_phone));
        assertEquals(alias, c.getSoochowCodeId());
        assertEquals("姑苏区人民路100号", c.getAddress());
        assertEquals("320508198503122018", c.getIdentityNo());
        assertEquals("江苏省苏州市姑苏区", c.getRegisterResidence());
    }

    @Test
    public void eventPopUpAndBannerOpenTheirPages() {
        signIn(PHONE);
        // The pop-up image must have loaded as a bitmap before it is tapped.
        assertTrue(((ImageView) view(R.id.iv_dialog)).getDrawable() instanceof BitmapDrawable);
        tap(R.id.iv_dialog);
        assertPage("/page/event?id=1");
        // Opening the event page closes the pop-up, and once the update dialog is dismissed no
        // dialog remains.
        assertNull(view(R.id.iv_dialog));
        tap(R.id.bt_not_show);
        assertNull(dialog());
        // The banner's first page is the first child of the banner's first child.
        tap(((ViewGroup) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getChildAt(0));
        assertPage("/page/news?id=1");
    }

    @Test
    public void cardTabsOpenCardsListsAndTheOrderScreen() {
        // The "hk" card is moved into the life category so that it becomes the first card of the
        // second tab.
        server.state.card("hk").category = "life";
        home();
        TabLayout tabs = view(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("我的卡证", tabs.getTabAt(0).getText());
        assertEquals("生活服务", tabs.getTabAt(1).getText());
        // The two tab fragments are found by the tags "f0" and "f1", in tab order.
        Fragment mine = ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag("f0");
        Fragment life = ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag("f1");
        assertTrue(mine instanceof MyCardFragment && life instanceof CommonFragment);
        tap(((ViewGroup) mine.getView().findViewById(R.id.recycler_view)).getChildAt(0));
        assertPage("/page/card?id=scm");
        tap(mine.getView().findViewById(R.id.bt_show_all_card));
        assertPage("/page/cards?category=mine");
        // Keeping only the second card with subList(1, 2) shows that the fragment rebinds its
        // rows: the single row left now opens the idcard page.
        RecyclerView cards = mine.getView().findViewById(R.id.recycler_view);
        ((MyCardFragment) mine).setData(new ArrayList<>(((CardFragmentRecyclerAdapter) cards.getAdapter()).getData().subList(1, 2)));
        settle();
        assertEquals(1, cards.getChildCount());
        tap(cards.getChildAt(0));
        assertPage("/page/card?id=idcard");
        tabs.getTabAt(1).select();
        tap(((ViewGroup) life.getView().findViewById(R.id.recycler_view)).getChildAt(0));
        assertPage("/page/card?id=hk");
        tap(life.getView().findViewById(R.id.btn_more));
        assertPage("/page/cards?category=life");
        // The order button sits in the mine fragment, and it still works while the life tab is
        // selected.
        tap(mine.getView().findViewById(R.id.btn_setting_top_swap));
        assertTrue(top() instanceof SetCardOrderActivity);
    }

    @Test
    public void cardTabsKeepTheirCardsWhenTheScreenIsRecreated() {
        home();
        // stack.get(0) is the home screen at the bottom of the stack. recreate() rebuilds it with
        // its fragments, after which the life tab must still hold three cards and a working more
        // button.
        stack.get(0).recreate();
        settle();
        Fragment life = ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(3, ((ViewGroup) life.getView().findViewById(R.id.recycler_view)).getChildCount());
        tap(life.getView().findViewById(R.id.btn_more));
        assertPage("/page/cards?category=life");
    }

    @Test
    public void licenceApplyTabIsANewFragmentEachTime() {
        launch();
        FragmentManager fm = ((FragmentActivity) top()).getSupportFragmentManager();
        // Adding under two tags and comparing shows that getInstance() hands out a distinct
        // fragment each time.
        fm.beginTransaction().add(LicenseApplyFragment.getInstance(), "a").commitNow();
        fm.beginTransaction().add(LicenseApplyFragment.getInstance(), "b").commitNow();
        assertNotEquals(fm.findFragmentByTag("a"), fm.findFragmentByTag("b"));
    }

    @Test
    public void mapPanelAsksForLocationAndTogglesMapAndCode() {
        home();
        // Without location permission the tap leaves the map hidden. Granting the permission and
        // delivering the result for request code 1 then shows it.
        tap(R.id.hide_show_map);
        assertEquals(View.GONE, view(R.id.frame_layout).getVisibility());
        shadowOf((Application) app().getApplicationContext()).grantPermissions(Const.LOCATION_PERMISSIONS);
        // new int[2] holds two zeros, and zero is PERMISSION_GRANTED, so both permissions read as
        // granted.
        top().onRequestPermissionsResult(1, Const.LOCATION_PERMISSIONS, new int[2]); // both granted
        settle();
        assertEquals(View.VISIBLE, view(R.id.frame_layout).getVisibility());
        assertEquals("隐藏地图", text(R.id.tv_hide_show_map));
        // Hiding the QR panel while the map is shown and then hiding the map brings the QR panel
        // back, so map and code are never hidden together.
        tap(R.id.close_qrcode);
        assertEquals(View.GONE, view(R.id.layout_qrcode).getVisibility());
        assertEquals("显示二维码", text(R.id.tv_close_qrcode));
        tap(R.id.hide_show_map);
        assertEquals(View.GONE, view(R.id.frame_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_qrcode).getVisibility());
        tap(R.id.hide_show_map);
        assertEquals("隐藏二维码", text(R.id.tv_close_qrcode));
        assertEquals(R.drawable.close_qr, shadowOf(((ImageView) view(R.id.close_qrcode)).getDrawable()).getCreatedFromResId());
        tap(R.id.show_full_map);
        assertTrue(top() instanceof MapActivity);
    }

    @Test
    public void newerVersionShowsAForcedUpdateBehindThePopUp() {
        // A compareVersion of "1" makes the update dialog hide its dismiss button, and AppConfig
        // stores 1 for getUpdate().
        server.state.newest.compareVersion = "1";
        signIn(PHONE);
        tap(R.id.iv_close);
        assertNull(view(R.id.iv_dialog));
        assertEquals("版本号2.0.0，是否立即更新?", text(R.id.tv_version));
        assertEquals(View.GONE, view(R.id.bt_not_show).getVisibility());
        assertEquals(1, AppConfig.getInstance().getUpdate());
    }

    /** Registers the ID of a user who has a gesture with a new phone, as LoginChoiceActivity lets one. */
    private void rebind(String name, String idNo) {
        shadowOf((Application) app().getApplicationContext()).grantPermissions(Const.CAMERA_PERMISSION);
        signIn("13900000009");
        type(R.id.et_name, name);
        type(R.id.et_identity_number, idNo);
        tap(R.id.btn_next);
        // These taps move the existing ID to the new phone and confirm, and the last two close the
        // home screen's dialogs.
        tap(R.id.tv_change_bind_phone);
        tap(R.id.btn_positive);
        tap(R.id.iv_close);
        tap(R.id.bt_not_show);
    }

    @Test
    public void firstEntryAfterRegistrationWelcomesVipUsers() {
        rebind("张伟", "320508198503122018");
        assertTrue(texts().contains(app().getString(R.string.home_welcome_vip_title)));
        // The guide link is a ClickableSpan at the start of the text. Calling its onClick directly
        // opens the guide screen, which is checked by its "title" extra.
        TextView guide = view(R.id.tv_use_guide);
        ((Spanned) guide.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(guide);
        settle();
        assertEquals("苏城码卡使用说明", top().getIntent().getStringExtra("title"));
        back();
        tap(R.id.bt_enter);
        assertNull(dialog());
        // Entering clears isFirstEnter. The default of true passed to getBoolean means a missing
        // key would fail this check too.
        assertFalse(AppConfig.getInstance().getBoolean("isFirstEnter", true));
    }

    @Test
    public void firstEntryAfterRegistrationWelcomesOtherUsers() {
        // The same flow with a different existing user shows the ordinary welcome title instead of
        // the VIP one.
        rebind("王强", "320506197811056115");
        assertTrue(texts().contains(app().getString(R.string.home_welcome_title)));
    }

    @Test
    public void expiredSessionReturnsToSignIn() {
        home();
        // Once the server's tokens are cleared the next request fails its authentication. The app
        // must fall back to sign-in with only that screen left and show the expiry toast.
        server.state.tokens.clear();
        tap(R.id.tv_refresh);
        assertTrue(top() instanceof LoginActivity);
        assertEquals(1, stack.size());
        assertEquals("账号已过期，请重新登录", toast());
    }

    @Test
    public void networkBackReloadsAndEntriesOpenTheirScreens() {
        home();
        // The name is changed only after home has loaded, so seeing the new name proves a reload
        // happened when the network came back.
        server.state.byPhone(PHONE).name = "张伟伟";
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is broadcast as lost and then as back, and the saved NetworkInfo restores
        // the original connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        shadowOf(cm).setActiveNetworkInfo(network);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("张伟伟", text(R.id.tv_name));
        tap(R.id.iv_menu);
        assertTrue(top() instanceof CenterActivity);
        back();
        tap(R.id.tv_card_setting);
        assertTrue(top() instanceof ScanSettingActivity);
        back();
        tap(R.id.check_in);
        // The check-in entry opens the browser at a fixed portal address with the green toolbar
        // flag set.
        assertEquals("https://portal.example/integral/", top().getIntent().getStringExtra("url"));
        assertTrue(top().getIntent().getBooleanExtra("green_toolbar", false));
    }
}
