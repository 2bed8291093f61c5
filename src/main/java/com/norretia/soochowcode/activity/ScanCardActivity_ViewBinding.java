/*
 * Binds ScanCardActivity's list, avatar, name, status and check button by id from a root view,
 * which defaults to the activity's window decor view, and clears them again in unbind. Every
 * lookup is required, so a layout without one of these ids, or with a view of another type, fails
 * at bind time instead of leaving a null field.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class ScanCardActivity_ViewBinding implements Unbinder {
  private ScanCardActivity target;

  @UiThread
  public ScanCardActivity_ViewBinding(ScanCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCardActivity_ViewBinding(ScanCardActivity target, View source) {
    this.target = target;

    target.list_card = Utils.findRequiredViewAsType(source, R.id.list_card, "field 'list_card'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.btn_check = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btn_check'", Button.class);
  }

  @Override
  public void unbind() {
    ScanCardActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_card = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_status = null;
    target.btn_check = null;
  }
}
