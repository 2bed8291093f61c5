package com.norretia.soochowcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.StubServer;

/**
 * Runs the app as a phone would, under Robolectric: the backend stand-in on a free loopback
 * port, the app pointed at it, the LAUNCHER activity started (so MainApplication runs first), and
 * a small activity stack that starts, finishes and returns results the way the system does.
 * Requests run on the calling thread, so each step settles deterministically.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestSupport {

    protected StubServer server;
    private HttpServer gateway;
    /** The screens, bottom first. */
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents that leave the app (dialer, settings, browser...). */
    protected final List<Intent> external = new ArrayList<>();

    @Before
    public void startBackend() {
        server = StubServer.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopBackend() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already gone
            }
        }
        server.stop();
        if (gateway != null) {
            gateway.stop(0);
        }
        System.clearProperty("server.url");
        RxJavaPlugins.reset();
    }

    /** While true, the app reaches the backend through a broken gateway: every request gets HTTP 502. */
    protected void failRequests(boolean fail) {
        if (gateway == null) {
            try {
                gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            gateway.createContext("/", ex -> {
                ex.sendResponseHeaders(502, -1);
                ex.close();
            });
            gateway.start();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + (fail ? gateway.getAddress().getPort() : server.port()) + "/");
    }

    protected Context app() {
        return InstrumentationRegistry.getInstrumentation().getTargetContext();
    }

    /** Starts the app from its launcher entry. */
    protected Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()), -1);
    }

    /** Starts the app the first time: past the guide and the consent dialog, on the sign-in screen. */
    protected Activity signInScreen() {
        launch();
        tap(R.id.btn_skip);
        tap(R.id.btn_agree);
        return top();
    }

    /** Signs in with an SMS code, as a user does; returns the screen the app goes on to. */
    protected Activity signIn(String phone) {
        signInScreen();
        type(R.id.et_phone, phone);
        tap(R.id.tv_get_code);
        type(R.id.et_code, server.smsCode(phone));
        tap(R.id.btn_login);
        return top();
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return top();
    }

    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the main looper run, with the clock moved on over short delays (up to 3 s in all), and
     * carries out the screen changes the app asked for.
     */
    protected void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long moved = 0;
        for (int quiet = 0; quiet < 3; ) {
            looper.idle();
            if (step()) {
                quiet = 0;
                continue;
            }
            long nextAt = looper.getNextScheduledTaskTime().toMillis();
            long delay = Math.max(nextAt - SystemClock.uptimeMillis(), 0) + 1;
            if (nextAt > 0 && delay <= 501 && moved < 3000) {
                looper.idleFor(Duration.ofMillis(delay));
                moved += delay;
                quiet = 0;
                continue;
            }
            quiet++;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private boolean step() {
        // the system's log of started activities is one list, read through any screen, newest first
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        if (!stack.isEmpty()) {
            ShadowActivity log = shadowOf(top());
            for (ShadowActivity.IntentForResult next; (next = log.getNextStartedActivityForResult()) != null; ) {
                log.getNextStartedActivity();
                started.add(0, next);
            }
        }
        for (ShadowActivity.IntentForResult next : started) {
            startedBy(next.intent, next.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                finishAt(i);
                return true;
            }
        }
        return !started.isEmpty();
    }

    private void startedBy(Intent intent, int requestCode) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            external.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
            while (!stack.isEmpty()) {
                finishAt(0); // bottom first: no screen of the cleared task resumes
            }
        }
        start(intent, requestCode);
    }

    private void finishAt(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        boolean wasTop = i == stack.size();
        Activity finished = c.get();
        if (!finished.isDestroyed()) {
            c.pause().stop().destroy();
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity s = shadowOf(finished);
                shadowOf(below.get()).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
            }
            below.restart().resume();
        }
    }

    /** The dialog the top screen shows, if any. */
    protected Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A view of the dialog on top, else of the top screen. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        Dialog d = dialog();
        View v = d == null ? null : d.findViewById(id);
        return (T) (v != null ? v : top().findViewById(id));
    }

    /** The text of a view of the dialog on top, else of the top screen. */
    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    protected void type(int id, String text) {
        TextView v = view(id);
        v.requestFocus();
        v.setText(text);
        settle();
    }

    /**
     * A tap at a user's pace (the screens drop a second start of the same screen within 500 ms);
     * a disabled view ignores it, as it does for the user.
     */
    protected void tap(int id) {
        pace();
        View v = view(id);
        if (v == null) {
            throw new AssertionError("no view " + app().getResources().getResourceEntryName(id));
        }
        tap(v);
    }

    protected void tap(View v) {
        pace();
        if (v.isEnabled()) {
            v.performClick();
        }
        settle();
    }

    /** A user's pause between two actions. */
    protected void pace() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Allows what the top screen last asked for, as the user does in the system's permission dialog. */
    protected void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        shadowOf((Application) app()).grantPermissions(request.requestedPermissions);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle();
    }

    /** The Back key, as the screen on top gets it. */
    protected void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            Activity a = top();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the user sees: the dialog on top, then the top screen. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) {
            collect(d.getWindow().getDecorView(), out);
        }
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
