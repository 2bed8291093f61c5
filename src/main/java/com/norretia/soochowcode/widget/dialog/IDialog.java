package com.norretia.soochowcode.widget.dialog;

import android.app.Activity;
import android.view.View;

public interface IDialog {

    void dismiss();

    /**
     * Dismisses unless the activity is already finishing.
     */
    void dismiss(Activity activity);

    interface OnBuildListener {
        /**
         * Called once the dialog's layout is inflated and its title and content are set.
         */
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }

    interface OnClickListener {
        void onClick(IDialog dialog);
    }
}
