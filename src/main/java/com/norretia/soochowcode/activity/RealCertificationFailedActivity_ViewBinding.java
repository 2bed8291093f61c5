/*
 * Connects the retry button of RealCertificationFailedActivity to its field and clears it on
 * unbind; binding searches the window's decor view unless a source view is given.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class RealCertificationFailedActivity_ViewBinding implements Unbinder {
  private RealCertificationFailedActivity target;

  @UiThread
  public RealCertificationFailedActivity_ViewBinding(RealCertificationFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealCertificationFailedActivity_ViewBinding(RealCertificationFailedActivity target, View source) {
    this.target = target;

    // The view must exist and be a Button.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
  }

  @Override
  public void unbind() {
    RealCertificationFailedActivity target = this.target;
    // Unbinding twice fails here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_retry = null;
  }
}
