/*
 * Walks the personal centre and the screens it opens, against the test server. centre() signs in
 * the first test user and opens the centre from the home menu. opens() taps a row, checks the
 * class and url extra of the screen that appears, then goes back, so several calls can run in a
 * row. Tests read and set server.state directly to seed data and check what was saved. They use
 * Robolectric shadows for permissions and dialogs, and ShareAction's recorded actions for sharing.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norretia.soochowcode.activity.AboutActivity;
import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.activity.CenterActivity;
import com.norretia.soochowcode.activity.EditAddressActivity;
import com.norretia.soochowcode.activity.EditAddressDetailActivity;
import com.norretia.soochowcode.activity.FeedbackActivity;
import com.norretia.soochowcode.activity.LoginActivity;
import com.norretia.soochowcode.activity.MainActivity;
import com.norretia.soochowcode.activity.MessageCenterActivity;
import com.norretia.soochowcode.activity.ModifyPhoneNumberActivity;
import com.norretia.soochowcode.activity.ScanSettingActivity;
import com.norretia.soochowcode.activity.SecuritySettingActivity;
import com.norretia.soochowcode.activity.ShareActivity;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.silent.SilentLivenessActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** J29-J34: the personal centre and the screens it opens. */
public class CentreTest extends AppTestSupport {

    private static final String P1 = "13800000001";

    private Activity centre() {
        signIn(P1);
        tap(R.id.iv_menu);
        return top();
    }

    private void opens(int id, Class<?> screen, String url) {
        tap(id);
        assertEquals(screen, top().getClass());
        assertEquals(url, top().getIntent().getStringExtra("url"));
        back();
    }

    /** Taps item i of a wheel. */
    private void pick(int id, int i) {
        ((ViewGroup) ((ViewGroup) view(id)).getChildAt(0)).getChildAt(i).performClick();
    }

    @Test
    public void centreShowsTheUserOpensEachRowAndSignsOut() {
        assertEquals(CenterActivity.class, centre().getClass());
        assertEquals("张伟", text(R.id.tv_name));
        ImageView head = view(R.id.iv_head);
        // The head image must differ from the default ic_user bitmap, which shows the user's own
        // picture was loaded.
        assertFalse(((BitmapDrawable) head.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(app().getResources(), R.drawable.ic_user)));
        // The update marker shows on the first visit. It is invisible once the centre has been
        // left and opened again.
        assertEquals(View.VISIBLE, view(R.id.iv_update).getVisibility());
        opens(R.id.layout_card_setting, ScanSettingActivity.class, null);
        opens(R.id.layout_security_setting, SecuritySettingActivity.class, null);
        opens(R.id.layout_about, AboutActivity.class, null);
        opens(R.id.layout_feedback, FeedbackActivity.class, null);
        opens(R.id.layout_help, BrowserActivity.class, "https://app.example/info/help.html");
        opens(R.id.layout_edit_address, EditAddressActivity.class, null);
        opens(R.id.layout_share, BrowserActivity.class, "https://app.example/share");
        tap(R.id.iv_back_black);
        assertEquals(MainActivity.class, top().getClass());
        tap(R.id.iv_menu);
        assertEquals(View.INVISIBLE, view(R.id.iv_update).getVisibility());
        tap(R.id.layout_contact);
        // The contact row's dial intent is the last intent recorded in external.
        Intent dial = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        tap(R.id.btn_logout);
        assertTrue(texts().contains("确定退出吗？"));
        // button1 is the dialog's positive button. Confirming leaves a single LoginActivity on the
        // stack and clears the stored token.
        tap(android.R.id.button1);
        assertEquals(1, stack.size());
        assertEquals(LoginActivity.class, top().getClass());
        assertNull(AppConfig.getInstance().getToken());
    }

    @Test
    public void aboutShowsTheVersionLinksAndUpdates() {
        centre();
        tap(R.id.layout_about);
        assertEquals("城市码1.0.0", text(R.id.tv_app_name));
        opens(R.id.tv_protocol, BrowserActivity.class, "https://app.example/info/service.html");
        opens(R.id.tv_privacy, BrowserActivity.class, "https://app.example/info/privacy.html");
        tap(R.id.btn_check_update);
        assertEquals(server.state.newest.content, text(R.id.tv_content));
        assertEquals("版本号" + server.state.newest.versionName + "，是否立即更新?", text(R.id.tv_version));
        tap(R.id.bt_not_show);
        // bt_not_show closes the update dialog without opening anything else.
        assertNull(dialog());
        // With newest.version at 1, the check answers with the toast alone and shows no dialog.
        server.state.newest.version = 1;
        tap(R.id.btn_check_update);
        assertEquals("当前已是最新版本", toast());
        assertNull(dialog());
        // the answer to a check is dropped once the page is left
        server.state.newest.version = 2;
        view(R.id.btn_check_update).performClick();
        // The check is still pending when the screen is paused, stopped and destroyed. The count
        // of shown dialogs taken here must stay the same after settle() delivers the answer.
        stack.get(stack.size() - 1).pause().stop().destroy();
        int shown = ShadowDialog.getShownDialogs().size();
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void feedbackCountsAndIsSent() {
        centre();
        tap(R.id.layout_feedback);
        // Three spaces count as 3 characters but leave the commit button disabled.
        type(R.id.et_feedback, "   ");
        assertEquals("3/100", text(R.id.tv_num));
        assertFalse(view(R.id.btn_commit).isEnabled());
        // new char[120] holds 120 NUL characters, and replace turns each one into the same
        // character. The resulting 120-character text is cut to the limit, so the counter reads
        // 100/100.
        type(R.id.et_feedback, new String(new char[120]).replace('\0', '好'));
        assertEquals("100/100", text(R.id.tv_num));
        type(R.id.et_feedback, "很好用");
        assertEquals("3/100", text(R.id.tv_num));
        tap(R.id.btn_commit);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertEquals(CenterActivity.class, top().getClass());
        assertEquals("很好用", server.state.byPhone(P1).suggestions.get(0));
    }

    @Test
    public void addressIsPickedTypedAndSaved() {
        // An empty stored address is shown as 无 on the address screen.
        server.state.byPhone(P1).address = "";
        centre();
        tap(R.id.layout_edit_address);
        assertEquals("无", text(R.id.et_address));
        tap(R.id.tv_modify);
        assertEquals(EditAddressDetailActivity.class, top().getClass());
        // Text that contains an emoji, written here as a surrogate pair, is refused with a toast,
        // and the field is cleared.
        type(R.id.et_address_detail, "1号\uD83D\uDE00");
        assertEquals("不支持输入表情", toast());
        assertEquals("", text(R.id.et_address_detail));
        // The text has 42 characters, four runs of ten plus two, and is cut to the 40-character
        // limit. The commit button is still disabled at this point.
        type(R.id.et_address_detail, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出");
        assertEquals("40/40", text(R.id.tv_num));
        assertFalse(view(R.id.btn_commit).isEnabled());
        tap(R.id.tv_address);
        // Item 1 on each wheel gives the district and street that the address view shows after
        // btn_finish.
        pick(R.id.wheel_address, 1);
        pick(R.id.wheel_street, 1);
        tap(R.id.btn_finish);
        assertEquals("城西区桂花街道", text(R.id.tv_address));
        type(R.id.et_address_detail, "1号");
        tap(R.id.btn_commit);
        assertEquals("城西区桂花街道1号", server.state.byPhone(P1).address);
        assertEquals(EditAddressActivity.class, top().getClass());
        assertEquals("城西区桂花街道1号", text(R.id.et_address));
        back();
        tap(R.id.layout_edit_address);
        assertEquals("城西区桂花街道1号", text(R.id.et_address));
    }

    @Test
    public void phoneIsChangedAfterTheFaceCheck() {
        signIn(P1);
        // setCallPage(4) makes the liveness screen lead straight to ModifyPhoneNumberActivity.
        SilentLivenessActivity.setCallPage(4);
        start(new Intent(app(), SilentLivenessActivity.class), -1);
        assertEquals(ModifyPhoneNumberActivity.class, top().getClass());
        // A seven-digit number is refused before any code is sent. A number already bound to
        // another account is refused on submit, and the screen stays open.
        type(R.id.et_phone, "1390000");
        tap(R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", toast());
        type(R.id.et_phone, "13800000002");
        type(R.id.et_code, "123456");
        tap(R.id.btn_modify_phone_number);
        assertEquals("该手机号已被其他账号绑定", toast());
        assertEquals(ModifyPhoneNumberActivity.class, top().getClass());
        String phone = "13900000088";
        type(R.id.et_phone, phone);
        tap(R.id.tv_get_code);
        // server.smsCode returns the code the server issued for this phone, so the submit passes
        // the code check.
        type(R.id.et_code, server.smsCode(phone));
        tap(R.id.btn_modify_phone_number);
        assertEquals("手机号更换成功，请重新登录", toast());
        assertEquals(LoginActivity.class, top().getClass());
        assertEquals(1, stack.size());
        // The same user is now found by the new number, with the name kept. Only LoginActivity is
        // left on the stack.
        assertEquals("张伟", server.state.byPhone(phone).name);

        // The checkbox is ticked before signing in again with the new number. The home page then
        // shows the same name.
        tap(R.id.checkbox);
        type(R.id.et_phone, phone);
        tap(R.id.tv_get_code);
        type(R.id.et_code, server.smsCode(phone));
        tap(R.id.btn_login);
        assertEquals(MainActivity.class, top().getClass());
        assertTrue(texts().contains("张伟"));
    }

    @Test
    public void shareGoesToWechatAndMessagesAreRead() {
        signIn(P1);
        start(new Intent(app(), ShareActivity.class), -1);
        tap(R.id.btn_share);
        // Without storage permissions, the share tap opens no dialog. After the permissions are
        // granted, each share tap opens the picker, and each platform icon records one share
        // action in the order tapped.
        assertNull(dialog());
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing the recorded actions first makes index 0 and 1 refer to the two shares below.
        ShareAction.getSharedActions().clear();
        tap(R.id.btn_share);
        tap(R.id.iv_wechat);
        tap(R.id.btn_share);
        tap(R.id.iv_friend_circle);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getSharedActions().get(0).getPlatform());
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getSharedActions().get(1).getPlatform());
        assertNull(dialog());

        start(new Intent(app(), MessageCenterActivity.class), -1);
        // The server holds 3 messages and the title shows 2. The row at position 1 opens the page
        // for id 2, and the server's message at index 2 then has status 1.
        assertEquals("消息中心(2)", text(R.id.tv_title));
        RecyclerView list = view(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        settle();
        assertEquals(BrowserActivity.class, top().getClass());
        assertTrue(top().getIntent().getStringExtra("url").endsWith("/page/message?id=2"));
        assertEquals(1, server.state.byPhone(P1).messages.get(2).status);
        back();
        back();
        // With every message removed, the count is dropped from the title and the empty-list text
        // is visible.
        server.state.byPhone(P1).messages.clear();
        start(new Intent(app(), MessageCenterActivity.class), -1);
        assertEquals("消息中心", text(R.id.tv_title));
        assertEquals(View.VISIBLE, view(R.id.tv_no_message).getVisibility());
    }
}
