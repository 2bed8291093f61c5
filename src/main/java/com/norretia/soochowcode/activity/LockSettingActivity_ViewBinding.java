/*
 * Looks up six views by id in a view tree, two SwitchButtons, two ConstraintLayouts and two
 * TextViews, and assigns them to LockSettingActivity fields. The one-argument constructor searches
 * the window decor view, so the content view must already be set. unbind is one-shot: it clears
 * the target, then nulls every field, and a second call throws IllegalStateException.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LockSettingActivity_ViewBinding implements Unbinder {
  private LockSettingActivity target;

  public LockSettingActivity_ViewBinding(LockSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockSettingActivity_ViewBinding(LockSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.sb_gesture_lock_status = Utils.findRequiredViewAsType(source, R.id.sb_gesture_lock_status, "field 'sb_gesture_lock_status'", SwitchButton.class);
    target.cl_modify_gesture_lock = Utils.findRequiredViewAsType(source, R.id.cl_modify_gesture_lock, "field 'cl_modify_gesture_lock'", ConstraintLayout.class);
    target.sb_finger_status = Utils.findRequiredViewAsType(source, R.id.sb_finger_status, "field 'sb_finger_status'", SwitchButton.class);
    // The field finger_setting is filled from R.id.cl_finger_setting; the field name and id
    // differ.
    target.finger_setting = Utils.findRequiredViewAsType(source, R.id.cl_finger_setting, "field 'finger_setting'", ConstraintLayout.class);
    target.tv_gesture_hint = Utils.findRequiredViewAsType(source, R.id.tv_gesture_hint, "field 'tv_gesture_hint'", TextView.class);
    target.tv_finger_hint = Utils.findRequiredViewAsType(source, R.id.tv_finger_hint, "field 'tv_finger_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    LockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check above.
    this.target = null;

    // After this, any activity code reading these fields gets null; onResume's
    // finger_setting.getVisibility, for instance, would throw.
    target.sb_gesture_lock_status = null;
    target.cl_modify_gesture_lock = null;
    target.sb_finger_status = null;
    target.finger_setting = null;
    target.tv_gesture_hint = null;
    target.tv_finger_hint = null;
  }
}
