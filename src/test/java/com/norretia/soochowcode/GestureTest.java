/*
 * Checks gesture set-up, unlock, lock-out and change by sending real touch sequences to the
 * pattern view of the top screen. draw() turns dot indices into window coordinates and dispatches
 * a down, moves and an up. warn() and marked() read back the warning text and the preview dots.
 * The assertions then check the server's stored gesture, LockUtil's local copy and the next top
 * activity. The lock-out test reaches LockActivity's static isLocked flag and its executor by
 * reflection, to rebuild the state of a restarted app and to see the periodic checker stop.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norretia.soochowcode.activity.LockActivity;
import com.norretia.soochowcode.activity.LockActivity2;
import com.norretia.soochowcode.activity.LoginActivity;
import com.norretia.soochowcode.activity.MainActivity;
import com.norretia.soochowcode.activity.SecuritySettingActivity;
import com.norretia.soochowcode.activity.SetLockViewActivity;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.widget.lockview.LockUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;

/** J9-J11 and LockActivity2 (J14): set, unlock and change the gesture by drawing it. */
public class GestureTest extends AppTestSupport {

    /** Drags a finger over the dots (0..8, row by row) of the top screen's pattern view. */
    private void draw(int... dots) {
        // Set-up and change screens hold the pattern in R.id.cl, and lock screens hold it in
        // R.id.lock_view. cl is tried first, so a screen that has both uses cl.
        View v = top().findViewById(R.id.cl) != null ? top().findViewById(R.id.cl) : top().findViewById(R.id.lock_view);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The 3x3 grid is taken as square: it is sized by the shorter side and centred, and each
        // dot sits half a cell into its cell. For a 300x360 view, cell is 100 and the vertical
        // margin is 30, so dot 5 (column 2, row 1) lands at (250, 180) relative to the view.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs dots.length + 1 times. At k = 0 it sends the down on the first dot, each
        // later k below the length moves to dot k, and the extra last pass repeats the final dot
        // as the up. draw(0, 1) therefore gives down on 0, move to 1, up on 1.
        for (int k = 0; k <= dots.length; k++) {
            int d = dots[Math.min(k, dots.length - 1)];
            float x = at[0] + (v.getWidth() - 3 * cell) / 2 + (d % 3 + 0.5f) * cell;
            float y = at[1] + (v.getHeight() - 3 * cell) / 2 + (d / 3 + 0.5f) * cell;
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k < dots.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            top().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        settle();
    }

    private String warn() {
        return ((TextView) view(R.id.tvWarn)).getText().toString();
    }

    /** The preview dots (a..i) that show a drawing. */
    private String marked() {
        StringBuilder s = new StringBuilder();
        for (char c = 'a'; c <= 'i'; c++) {
            ImageView dot = view(id("iv" + c));
            // A dot counts as marked only when its drawable was created from the small brown
            // resource; any other image leaves it unmarked.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.mipmap.gesturecirlebrownsmall) s.append(c);
        }
        return s.toString();
    }

    @Test
    public void setGestureByDrawingItTwice() {
        assertTrue(signIn("13800000002") instanceof SetLockViewActivity);
        // Two dots are under the minimum of four, so this drawing is rejected and the screen still
        // waits for a first attempt.
        draw(0, 1);
        assertEquals("至少连接4个点，请重新绘制", warn());
        draw(0, 1, 2, 5);
        assertEquals("再次绘制手势图案", warn());
        assertEquals("abcf", marked());
        // Clearing throws away the accepted first drawing, so the pattern has to be started over.
        tap(R.id.tv_clear);
        assertEquals("请绘制手势图案", warn());
        assertEquals("", marked());
        draw(0, 3, 6, 7);
        assertEquals("adgh", marked());
        // The matching second drawing confirms the pattern. The server keeps the dots as a digit
        // string, and LockUtil keeps them as an int array.
        draw(0, 3, 6, 7);
        assertEquals("0367", server.state.byPhone("13800000002").gesture);
        assertArrayEquals(new int[]{0, 3, 6, 7}, LockUtil.getPwd(app()));
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    // instrumented, LockActivity's System.currentTimeMillis() follows the looper clock
    @Config(instrumentedPackages = "com.norretia.soochowcode.activity.LockActivity")
    public void unlockAndLockOutAfterFiveWrongDrawings() throws Exception {
        // Five wrong drawings lock the screen, a correct drawing is ignored during the lock-out,
        // the lock-out survives a restart, and the right gesture works once it has ended.
        signIn("13800000001");
        assertTrue(launch() instanceof LockActivity);
        draw(0, 1, 2);
        assertEquals("密码错误，请重试", warn());
        assertEquals(app().getColor(R.color.red), ((TextView) view(R.id.tvWarn)).getCurrentTextColor());
        // Four more failures make five in all, which brings up the lock-out message.
        for (int i = 0; i < 4; i++) draw(0, 1, 2);
        assertEquals("绘制错误次数过多，请稍后再试", warn());
        draw(0, 1, 2, 5, 8);
        assertTrue(top() instanceof LockActivity);
        // the app is closed, its process ends, and it is started again during the lock-out
        Activity first = top();
        // Each activity on top is finished and settled in turn until none remain, so that every
        // destroy callback runs; the first lock screen's executor must be shut down afterwards.
        for (Activity a = top(); a != null; a = top()) {
            a.finish();
            settle();
        }
        assertTrue(lockChecks(first).isShutdown());
        Field isLocked = LockActivity.class.getDeclaredField("isLocked");
        isLocked.setAccessible(true);
        // The static flag is cleared as a new process would have it. After launch the lock-out
        // warning still shows, so the lock-out does not rest on this flag alone.
        isLocked.set(null, false);
        assertTrue(launch() instanceof LockActivity);
        assertEquals("绘制错误次数过多，请稍后再试", warn());
        draw(0, 1, 2, 5, 8);
        assertTrue(top() instanceof LockActivity);
        // the screen checks every 10 s, on a thread of its own, whether the 5 minutes have passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(10));
        for (int i = 0; i < 300 && !warn().equals("请重新绘制手势密码"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请重新绘制手势密码", warn());
        // When the lock-out ends, the timer shuts down and the stored gesture opens the home
        // screen again.
        assertTrue(lockChecks(top()).isShutdown());
        draw(0, 1, 2, 5, 8);
        assertTrue(top() instanceof MainActivity);
    }

    /** The lock screen's timer of 10 s checks. */
    private static ExecutorService lockChecks(Activity lock) throws ReflectiveOperationException {
        // The field is read on the given instance, so callers pass the very activity whose timer
        // they want to inspect.
        Field f = LockActivity.class.getDeclaredField("executor");
        f.setAccessible(true);
        return (ExecutorService) f.get(lock);
    }

    @Test
    public void otherSheetRecoversByFaceOrSignsOut() {
        signIn("13800000001");
        launch();
        // With camera permission already granted, the forgotten-gesture option leads straight to
        // drawing a new gesture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.tv_else);
        tap(R.id.tv_forget);
        assertTrue(top() instanceof SetLockViewActivity);
        draw(6, 7, 8, 5);
        draw(6, 7, 8, 5);
        assertEquals("6785", server.state.byPhone("13800000001").gesture);
        launch();
        tap(R.id.tv_else);
        // Signing out from the sheet clears the token and the local gesture, so LockUtil reports
        // no gesture and an empty array.
        tap(R.id.tv_exit);
        assertTrue(top() instanceof LoginActivity);
        assertTrue(TextUtils.isEmpty(AppConfig.getInstance().getToken()));
        assertFalse(LockUtil.getPwdStatus(app()));
        assertEquals(0, LockUtil.getPwd(app()).length);
    }

    @Test
    public void changeGestureFromSecuritySettings() {
        signIn("13800000001");
        tap(R.id.iv_menu);
        tap(R.id.layout_security_setting);
        // The default test device reports no fingerprint sensor, so the fingerprint row is hidden.
        assertEquals(View.GONE, view(R.id.finger_setting).getVisibility());
        tap(R.id.change_lockview);
        // Changing the gesture first asks for the old one. A single wrong attempt leaves four
        // tries, as the warning states.
        draw(3, 4, 5, 2);
        assertEquals("手势密码错误，还可以再试4次", warn());
        draw(0, 1, 2, 5, 8);
        // The correct old gesture moves on to drawing the new one twice, after which the screen
        // returns to the security settings with a success message.
        assertEquals(app().getString(R.string.lockview_warn_text2), warn());
        draw(6, 7, 8, 5);
        draw(6, 7, 8, 5);
        assertEquals("6785", server.state.byPhone("13800000001").gesture);
        assertTrue(top() instanceof SecuritySettingActivity);
        assertTrue(texts().contains("设置成功"));
    }

    @Test
    public void lockActivity2UnlocksWithTheStoredGesture() {
        signIn("13800000001");
        // LockActivity2 is started directly. A three-dot drawing leaves it on top, while the
        // stored five-dot gesture unlocks to the home screen.
        start(new Intent(app(), LockActivity2.class), -1);
        draw(6, 7, 8);
        assertTrue(top() instanceof LockActivity2);
        draw(0, 1, 2, 5, 8);
        assertTrue(top() instanceof MainActivity);
    }
}
