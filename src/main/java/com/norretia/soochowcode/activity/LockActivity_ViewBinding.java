/*
 * Butter Knife binding for LockActivity: it finds the pattern view, the warning text, the "other
 * options" text and the fingerprint row under the source view and assigns them to the activity's
 * fields. unbind sets them back to null. initView depends on these fields being filled before it
 * runs.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.lockview.CustomLockView;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    // Lookups start from the window's decor view, which holds the inflated activity_lock layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change that removes a view fails at bind time.
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CustomLockView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.tv_else = Utils.findRequiredViewAsType(source, R.id.tv_else, "field 'tv_else'", TextView.class);
    target.use_finger = Utils.findRequiredViewAsType(source, R.id.use_finger, "field 'use_finger'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    // Clearing target first makes any later unbind call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl = null;
    target.tvWarn = null;
    target.tv_else = null;
    target.use_finger = null;
  }
}
