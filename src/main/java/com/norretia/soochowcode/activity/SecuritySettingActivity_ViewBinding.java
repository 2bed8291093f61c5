/*
 * Connects SecuritySettingActivity's view fields to the matching views in its layout, and releases
 * them again. Construction looks up each view by id and casts it to the field's type. unbind nulls
 * the same fields and drops the activity reference, so a binding can be cleared only once; a
 * second call throws IllegalStateException.
 */
package com.norretia.soochowcode.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
  private SecuritySettingActivity target;

  /**
   * Uses the window's decor view as the root that is searched for the ids.
   */
  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target, View source) {
    this.target = target;

    target.change_lockview = Utils.findRequiredViewAsType(source, R.id.change_lockview, "field 'change_lockview'", ConstraintLayout.class);
    target.sb_status = Utils.findRequiredViewAsType(source, R.id.sb_status, "field 'sb_status'", SwitchButton.class);
    target.finger_setting = Utils.findRequiredViewAsType(source, R.id.finger_setting, "field 'finger_setting'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SecuritySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_lockview = null;
    target.sb_status = null;
    target.finger_setting = null;
  }
}
