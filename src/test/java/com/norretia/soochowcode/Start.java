/*
 * Launches the app, then replays each step of the "steps" property in order through the same
 * helpers the tests use. After the launch and after each step, show prints the top screen's class,
 * its texts, any new toast and the intents sent outside the app. It then draws the screen, with
 * any dialog centred over it, into target/start/step-n.png. Picture numbers count only non-empty
 * steps, so the launch is step 0.
 */
package com.norretia.soochowcode;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app by hand (not part of the test suite): the backend stand-in, then the launcher
 * screen. Prints what the top screen shows and saves a picture of it after the start and after
 * each step of -Dsteps, e.g. -Dsteps="type:et_phone:13800000001;tap:tv_get_code;back"
 * (steps: type:viewId:text, tap:viewId, back, allow answers a permission request, sms:phone prints
 * the code the stand-in sent, sms:phone:viewId also types it there).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestSupport {

    /**
     * Remembers the toast already printed, so a toast that is still the latest is not printed
     * again at later steps.
     */
    private android.widget.Toast lastToast;

    @Test
    public void run() throws Exception {
        launch();
        show(0, "start");
        // With no property set, the split gives one empty step, which the loop skips; empty pieces
        // between ";;" are skipped the same way.
        String[] steps = System.getProperty("steps", "").split(";");
        int n = 1;
        for (String step : steps) {
            if (step.isEmpty()) {
                continue;
            }
            // A limit of 3 keeps any colons inside the typed text, for example "type:et_x:a:b"
            // types "a:b".
            String[] p = step.split(":", 3);
            switch (p[0]) {
                case "type":
                    // A type step needs both a view id and the text.
                    type(id(p[1]), p[2]);
                    break;
                case "tap":
                    tap(id(p[1]));
                    break;
                case "back":
                    back();
                    break;
                case "allow":
                    allow();
                    break;
                case "sms":
                    System.out.println("SMS code for " + p[1] + ": " + server.smsCode(p[1]));
                    // With a third part, the code is also typed into that view.
                    if (p.length > 2) {
                        type(id(p[2]), server.smsCode(p[1]));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            // Numbering runs 1, 2, … after the launch's 0, counting only steps that ran.
            show(n++, step);
        }
    }

    private void show(int n, String step) throws Exception {
        Activity a = top();
        System.out.println("== step " + n + " (" + step + "): " + (a == null ? "the app closed" : a.getClass().getSimpleName()));
        // A null top means every screen has finished, so there is nothing to draw.
        if (a == null) {
            return;
        }
        for (String text : texts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("   toast: " + toast());
            lastToast = toast;
        }
        for (android.content.Intent intent : external) {
            System.out.println("   opened outside the app: " + intent);
        }
        // Cleared so each outside intent is reported only once.
        external.clear();
        View root = a.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so an unmeasured window still gets a 1×1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View window = d.getWindow().getDecorView();
            // Half-transparent black dims the screen behind the dialog.
            canvas.drawColor(0x80000000);
            // Centres the dialog: a 1080-pixel-wide screen and an 800-pixel-wide dialog give a
            // 140-pixel shift.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File dir = new File("target/start");
        // The result is ignored, since the folder may already exist from an earlier run.
        dir.mkdirs();
        File png = new File(dir, "step-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }
}
