/*
 * Binds RealCertificationSuccessActivity's continue button from a root view and releases it in
 * unbind; the one-argument constructor searches the activity's window decor view.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class RealCertificationSuccessActivity_ViewBinding implements Unbinder {
  private RealCertificationSuccessActivity target;

  @UiThread
  public RealCertificationSuccessActivity_ViewBinding(RealCertificationSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealCertificationSuccessActivity_ViewBinding(RealCertificationSuccessActivity target,
      View source) {
    this.target = target;

    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
  }

  @Override
  public void unbind() {
    RealCertificationSuccessActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_continue = null;
  }
}
