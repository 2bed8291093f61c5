/*
 * Wraps an AppCompatDialog assembled from a Builder: the setters collect the layout, texts, window
 * look and a listener, and show() builds the Dialog and displays it at once. The constructor
 * inflates the layout, fills the optional texts, sets the cancel rules and window attributes, then
 * hands the view to the listener so the caller can wire its own child views. dismiss may be called
 * from any thread.
 */
package com.norretia.soochowcode.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.norretia.soochowcode.R;

/**
 * A dialog built from a layout. setTitle/setContent fill the views dialog_title and
 * dialog_content when the layout has them.
 */
public class Dialog implements IDialog {

    private final AppCompatDialog dialog;

    private Dialog(Builder builder) {
        dialog = new AppCompatDialog(builder.context);
        // Requesting no title must come before setContentView, or the feature request throws.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // layoutRes must have been set, because the default 0 names no resource and inflation
        // fails.
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        setText(view, R.id.dialog_title, builder.title);
        setText(view, R.id.dialog_content, builder.content);
        dialog.setContentView(view);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelableOutSide);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(builder.dim);
            if (builder.animStyle != 0) {
                window.setWindowAnimations(builder.animStyle);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = builder.gravity;
            // A positive fraction scales the screen width, so 0.8 on a 1080-pixel screen gives
            // 864; zero or below keeps wrap content.
            lp.width = builder.widthP > 0
                    ? (int) (builder.context.getResources().getDisplayMetrics().widthPixels * builder.widthP)
                    : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        if (builder.buildListener != null) {
            // Runs after the window is set up and before show(), and receives this Dialog so the
            // listener can keep it and dismiss it later.
            builder.buildListener.onBuildChildView(this, view, builder.layoutRes);
        }
    }

    private static void setText(View root, int id, String text) {
        View v = root.findViewById(id);
        if (text != null && v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    /**
     * Safe from any thread.
     */
    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The isShowing check makes a second dismiss do nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            // Off the main thread the call is posted to the main looper, where this check runs
            // again.
            new Handler(Looper.getMainLooper()).post(this::dismiss);
        }
    }

    @Override
    public void dismiss(Activity activity) {
        // Skipped when the activity is null or already finishing.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private String title;
        private String content;
        /**
         * The defaults are half dim, cancelable by back and by outside touch, centred, and
         * wrap-content width.
         */
        private float dim = 0.5f;
        private int animStyle;
        private boolean cancelable = true;
        private boolean cancelableOutSide = true;
        private OnBuildListener buildListener;
        private float widthP;
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * How dark the screen behind gets, 0..1.
         */
        public Builder setWindowBackgroundP(float dim) {
            this.dim = dim;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setBuildChildListener(OnBuildListener listener) {
            this.buildListener = listener;
            return this;
        }

        /**
         * Width as a fraction of the screen's.
         */
        public Builder setScreenWidthP(float widthP) {
            this.widthP = widthP;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call builds and shows a new dialog from the current settings.
         */
        public Dialog show() {
            Dialog d = new Dialog(this);
            d.dialog.show();
            return d;
        }
    }
}
