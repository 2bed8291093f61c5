/*
 * Binds SetCardOrderActivity's card RecyclerView and save TextView to the layout, and fails at
 * construction if either id is missing or has another type. unbind nulls both fields and the
 * stored activity, so only the first unbind succeeds.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SetCardOrderActivity_ViewBinding implements Unbinder {
  private SetCardOrderActivity target;

  /**
   * Defaults the lookup root to the activity window's decor view.
   */
  public SetCardOrderActivity_ViewBinding(SetCardOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCardOrderActivity_ViewBinding(SetCardOrderActivity target, View source) {
    this.target = target;

    target.list_card = Utils.findRequiredViewAsType(source, R.id.list_card, "field 'list_card'", RecyclerView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    SetCardOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_card = null;
    target.tv_save = null;
  }
}
