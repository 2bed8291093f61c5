/*
 * Finds SmsActivity's five bound views by id under the source view, using the window's decor view
 * when none is given, and assigns them to the activity's fields. findRequiredViewAsType fails if a
 * view is missing or has the wrong type, and the field name in each description string identifies
 * which one. unbind nulls all five fields and throws IllegalStateException if it is called twice.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SmsActivity_ViewBinding  implements Unbinder {
    private SmsActivity target;

    public SmsActivity_ViewBinding(SmsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmsActivity_ViewBinding(SmsActivity target, View source) {
        this.target = target;

        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        target.tv_phone_msg = Utils.findRequiredViewAsType(source, R.id.tv_phone_msg, "field 'tv_phone_msg'", TextView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SmsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes the null check above catch a repeated unbind.
        this.target = null;

        target.et_code = null;
        target.tv_get_code = null;
        target.tv_phone_msg = null;
        target.btn_login = null;
        target.iv_back = null;
    }
}
