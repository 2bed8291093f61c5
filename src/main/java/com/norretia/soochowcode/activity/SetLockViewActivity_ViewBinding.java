/*
 * Binds SetLockViewActivity's six annotated views, including the CustomLockView, from the layout
 * and clears them on unbind. Construction fails if any id is absent or its view is not of the
 * field's type. unbind nulls the fields and the held activity, so calling it twice throws
 * IllegalStateException.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.lockview.CustomLockView;

public class SetLockViewActivity_ViewBinding implements Unbinder {
  private SetLockViewActivity target;

  public SetLockViewActivity_ViewBinding(SetLockViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that is searched, and the one-argument constructor passes the window's
   * decor view. The nine preview dots are not bound here; the activity looks them up itself.
   */
  public SetLockViewActivity_ViewBinding(SetLockViewActivity target, View source) {
    this.target = target;

    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CustomLockView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageButton.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tv_back_to_login = Utils.findRequiredViewAsType(source, R.id.tv_back_to_login, "field 'tv_back_to_login'", TextView.class);
  }

  @Override
  public void unbind() {
    SetLockViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarn = null;
    target.tv_title = null;
    target.cl = null;
    target.iv_back = null;
    target.tv_clear = null;
    target.tv_back_to_login = null;
  }
}
