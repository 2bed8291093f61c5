/*
 * Looks up two ClipViewLayouts and the cancel and OK TextViews by id in a view tree and assigns
 * them to a ClipImageActivity. The one-argument constructor searches the window decor view, so the
 * content view must be set first. unbind nulls the target before clearing the four fields, so a
 * second call throws IllegalStateException.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.clipview.ClipViewLayout;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClipImageActivity_ViewBinding(ClipImageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that message.
    target.clipViewLayout1 = Utils.findRequiredViewAsType(source, R.id.clipViewLayout1, "field 'clipViewLayout1'", ClipViewLayout.class);
    target.clipViewLayout2 = Utils.findRequiredViewAsType(source, R.id.clipViewLayout2, "field 'clipViewLayout2'", ClipViewLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    // btnOk is bound to R.id.bt_ok, not a btn_ id, so any layout rename must keep this spelling.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check instead of clearing
    // twice.
    this.target = null;

    target.clipViewLayout1 = null;
    target.clipViewLayout2 = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
