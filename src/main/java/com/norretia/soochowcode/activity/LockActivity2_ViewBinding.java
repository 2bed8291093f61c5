/*
 * Butter Knife binding for LockActivity2: the constructor finds lock_view under the source view
 * and stores it in the activity's field. unbind clears that field and the target.
 */
package com.norretia.soochowcode.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.LockView;

public class LockActivity2_ViewBinding implements Unbinder {
  private LockActivity2 target;

  @UiThread
  public LockActivity2_ViewBinding(LockActivity2 target) {
    // The decor view is the root used for the lookup, so lock_view must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity2_ViewBinding(LockActivity2 target, View source) {
    this.target = target;

    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", LockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity2 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockView = null;
  }
}
