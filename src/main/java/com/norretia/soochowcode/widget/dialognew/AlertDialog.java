/*
 * Shows one inflated layout as a dialog. The Builder records the layout resource and two placement
 * flags, and show() constructs the dialog. Its constructor inflates the layout, attaches it, makes
 * the window background transparent and sets the width and gravity before the dialog is shown.
 * After that, getView and setOnclickListener reach views inside that same inflated layout.
 */
package com.norretia.soochowcode.widget.dialognew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog over a layout, optionally full width and at the bottom of the screen.
 */
public class AlertDialog extends Dialog {

    private final View contentView;

    private AlertDialog(Builder builder) {
        super(builder.context);
        // This must come before setContentView, since the platform refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Without fullWidth the width stays as the window already has it.
            if (builder.fullWidth) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            lp.gravity = builder.fromBottom ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public View getView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        // An id not in the layout makes getView return null, and this call then throws.
        getView(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private boolean fullWidth;
        private boolean fromBottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        public Builder formBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        /**
         * layoutRes stays 0 unless setContentView was called, and inflating resource 0 fails. Each
         * call builds a new dialog.
         */
        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
