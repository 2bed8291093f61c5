/*
 * Connects CenterActivity's view fields to the inflated layout and later releases them. The
 * constructor looks up each id in the source view and assigns it to the matching field of the
 * target. unbind sets the same fields back to null, and it can run only once per binding.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class CenterActivity_ViewBinding implements Unbinder {
  private CenterActivity target;

  public CenterActivity_ViewBinding(CenterActivity target) {
    // With no explicit source view, the activity's window decor view is searched, so this
    // constructor only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public CenterActivity_ViewBinding(CenterActivity target, View source) {
    this.target = target;

    // The string names the field in the error that ButterKnife raises if the id is missing or the
    // view has a different type.
    target.iv_back_black = Utils.findRequiredViewAsType(source, R.id.iv_back_black, "field 'iv_back_black'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_card_setting = Utils.findRequiredViewAsType(source, R.id.layout_card_setting, "field 'layout_card_setting'", ConstraintLayout.class);
    target.layout_security_setting = Utils.findRequiredViewAsType(source, R.id.layout_security_setting, "field 'layout_security_setting'", ConstraintLayout.class);
    target.layout_about = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'layout_about'", ConstraintLayout.class);
    target.layout_feedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'layout_feedback'", ConstraintLayout.class);
    target.layout_help = Utils.findRequiredViewAsType(source, R.id.layout_help, "field 'layout_help'", ConstraintLayout.class);
    target.layout_edit_address = Utils.findRequiredViewAsType(source, R.id.layout_edit_address, "field 'layout_edit_address'", ConstraintLayout.class);
    target.layout_contact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layout_contact'", ConstraintLayout.class);
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", ConstraintLayout.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", ImageView.class);
  }

  @Override
  public void unbind() {
    CenterActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds references to its views after unbind.
    target.iv_back_black = null;
    target.iv_head = null;
    target.tv_name = null;
    target.layout_card_setting = null;
    target.layout_security_setting = null;
    target.layout_about = null;
    target.layout_feedback = null;
    target.layout_help = null;
    target.layout_edit_address = null;
    target.layout_contact = null;
    target.layout_share = null;
    target.btn_logout = null;
    target.iv_update = null;
  }
}
