/*
 * Connects the three input views of RealCertificationActivity to its fields and releases them
 * again; the one-argument constructor searches the window's decor view.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class RealCertificationActivity_ViewBinding implements Unbinder {
  private RealCertificationActivity target;

  @UiThread
  public RealCertificationActivity_ViewBinding(RealCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealCertificationActivity_ViewBinding(RealCertificationActivity target, View source) {
    this.target = target;

    // Each view must exist with the given type, or the lookup fails naming the quoted field.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_identity_number = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'et_identity_number'", EditText.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    RealCertificationActivity target = this.target;
    // A second unbind fails here; the target is cleared before the fields so the binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_identity_number = null;
    target.btn_next = null;
  }
}
