/*
 * Connects EditAddressDetailActivity's annotated fields to their views by id, and disconnects them
 * on unbind. The single-argument constructor searches the activity's decor view. Each lookup fails
 * with a message naming the field if the view is missing or has the wrong type.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class EditAddressDetailActivity_ViewBinding implements Unbinder {
    private EditAddressDetailActivity target;

    public EditAddressDetailActivity_ViewBinding(EditAddressDetailActivity target) {
        // The window's decor view is the root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public EditAddressDetailActivity_ViewBinding(EditAddressDetailActivity target, View source) {
        this.target = target;

        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", EditText.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    }

    @Override
    public void unbind() {
        EditAddressDetailActivity target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the activity's views be released once it no longer needs
        // them.
        target.tv_address = null;
        target.et_address_detail = null;
        target.tv_num = null;
        target.btn_commit = null;
    }
}
