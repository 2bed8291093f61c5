/*
 * Binds the skip and set-up TextViews of SetBioemtricsActivity to its layout views and clears them
 * on unbind. The first unbind nulls the activity reference, so a second unbind throws
 * IllegalStateException.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SetBioemtricsActivity_ViewBinding implements Unbinder {
  private SetBioemtricsActivity target;

  public SetBioemtricsActivity_ViewBinding(SetBioemtricsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the id to exist under source with the given type; the description string
   * names the field in the resulting error.
   */
  public SetBioemtricsActivity_ViewBinding(SetBioemtricsActivity target, View source) {
    this.target = target;

    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.set_biometrics = Utils.findRequiredViewAsType(source, R.id.set_biometrics, "field 'set_biometrics'", TextView.class);
  }

  @Override
  public void unbind() {
    SetBioemtricsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.set_biometrics = null;
  }
}
