/*
 * Fills the five @BindView fields of ModifyLockPwdActivity with views from its layout and nulls
 * them again when unbind is called.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.lockview.CustomLockView;

public class ModifyLockPwdActivity_ViewBinding implements Unbinder {
  private ModifyLockPwdActivity target;

  @UiThread
  public ModifyLockPwdActivity_ViewBinding(ModifyLockPwdActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLockPwdActivity_ViewBinding(ModifyLockPwdActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if source lacks the id or the view
    // has another type, and its message names the field.
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CustomLockView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageButton.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyLockPwdActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarn = null;
    target.tv_title = null;
    target.cl = null;
    target.iv_back = null;
    target.tv_clear = null;
  }
}
