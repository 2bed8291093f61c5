/*
 * Looks up the four views of LoginChoiceActivity by id, assigns them to its fields, and nulls
 * those fields again in unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class LoginChoiceActivity_ViewBinding implements Unbinder {
  private LoginChoiceActivity target;

  public LoginChoiceActivity_ViewBinding(LoginChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginChoiceActivity_ViewBinding(LoginChoiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout mismatch fails at bind time.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_bind_phone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tv_bind_phone'", TextView.class);
    target.btn_login_use_before_account = Utils.findRequiredViewAsType(source, R.id.btn_login_use_before_account, "field 'btn_login_use_before_account'", Button.class);
    target.tv_change_bind_phone = Utils.findRequiredViewAsType(source, R.id.tv_change_bind_phone, "field 'tv_change_bind_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginChoiceActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_bind_phone = null;
    target.btn_login_use_before_account = null;
    target.tv_change_bind_phone = null;
  }
}
