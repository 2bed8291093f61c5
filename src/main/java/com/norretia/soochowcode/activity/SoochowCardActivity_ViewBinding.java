/*
 * Binds seven views of the card screen to fields of the activity and clears them again. The
 * constructor looks each view up by id in the given root and stores it on the target; Butter
 * Knife's required lookup throws if a view is missing or has the wrong type. unbind nulls the same
 * fields and drops the target first.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SoochowCardActivity_ViewBinding implements Unbinder {
  private SoochowCardActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public SoochowCardActivity_ViewBinding(SoochowCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoochowCardActivity_ViewBinding(SoochowCardActivity target, View source) {
    this.target = target;

    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.tv_user_number = Utils.findRequiredViewAsType(source, R.id.tv_user_number, "field 'tv_user_number'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_scm = Utils.findRequiredViewAsType(source, R.id.tv_scm, "field 'tv_scm'", TextView.class);
    target.iv_scm = Utils.findRequiredViewAsType(source, R.id.iv_scm, "field 'iv_scm'", ImageView.class);
  }

  @Override
  public void unbind() {
    SoochowCardActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding allows exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_user_address = null;
    target.tv_user_number = null;
    target.tv_user_id = null;
    target.tv_title = null;
    target.tv_scm = null;
    target.iv_scm = null;
  }
}
