/*
 * Binds a ModifyPhoneNumberActivity's phone field, code field, get-code text and modify button to
 * its fields, and clears them again in unbind. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any root view. findRequiredViewAsType
 * throws if an id is missing or has the wrong view type, so the layout must contain all four
 * views.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class ModifyPhoneNumberActivity_ViewBinding implements Unbinder {
  private ModifyPhoneNumberActivity target;

  public ModifyPhoneNumberActivity_ViewBinding(ModifyPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneNumberActivity_ViewBinding(ModifyPhoneNumberActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.btn_modify_phone_number = Utils.findRequiredViewAsType(source, R.id.btn_modify_phone_number, "field 'btn_modify_phone_number'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneNumberActivity target = this.target;
    // target is set to null before the fields are cleared, so unbind works only once and any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.btn_modify_phone_number = null;
  }
}
