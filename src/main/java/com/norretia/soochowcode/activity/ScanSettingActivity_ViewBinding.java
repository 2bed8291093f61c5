/*
 * Binds ScanSettingActivity's center layout, guide text and card list from a root view, which
 * defaults to the activity's window decor view, and sets them back to null in unbind. A missing id
 * or a view of another type fails at bind time.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class ScanSettingActivity_ViewBinding implements Unbinder {
  private ScanSettingActivity target;

  @UiThread
  public ScanSettingActivity_ViewBinding(ScanSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanSettingActivity_ViewBinding(ScanSettingActivity target, View source) {
    this.target = target;

    target.layout_center = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layout_center'", RelativeLayout.class);
    target.tv_guide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tv_guide'", TextView.class);
    target.list_card = Utils.findRequiredViewAsType(source, R.id.list_card, "field 'list_card'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScanSettingActivity target = this.target;
    // A second unbind reaches this line with target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_center = null;
    target.tv_guide = null;
    target.list_card = null;
  }
}
