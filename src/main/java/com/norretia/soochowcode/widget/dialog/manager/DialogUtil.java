/*
 * Builds and shows the app's two-button dialog in one call. Dialog.Builder gets the default dialog
 * layout, the title and content, 80% of the screen width, centre gravity and no closing on an
 * outside touch, and the build listener fills in and wires the two buttons once the layout exists.
 */
package com.norretia.soochowcode.widget.dialog.manager;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.dialog.Dialog;
import com.norretia.soochowcode.widget.dialog.IDialog;

public class DialogUtil {

    /**
     * A title, a text and two buttons; the listeners decide when it closes.
     */
    public static Dialog createDefaultDialog(Context context, String title, String content,
                                             String positiveText, IDialog.OnClickListener positive,
                                             String negativeText, IDialog.OnClickListener negative) {
        return new Dialog.Builder(context)
                .setDialogView(R.layout.layout_dialog_default)
                .setTitle(title)
                .setContent(content)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setCancelableOutSide(false)
                .setBuildChildListener((dialog, view, layoutRes) -> {
                    // This runs after inflation, so both buttons can be found. A tap only calls
                    // the matching listener with the dialog, and nothing here dismisses it.
                    TextView btnPositive = view.findViewById(R.id.btn_positive);
                    TextView btnNegative = view.findViewById(R.id.btn_negative);
                    btnPositive.setText(positiveText);
                    btnNegative.setText(negativeText);
                    btnPositive.setOnClickListener(v -> positive.onClick(dialog));
                    btnNegative.setOnClickListener(v -> negative.onClick(dialog));
                })
                .show();
    }
}
