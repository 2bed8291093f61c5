/*
 * Looks up MyCardActivity's two RecyclerView fields in its layout, under the window's decor view
 * by default, and nulls them on unbind; a second unbind throws.
 */
package com.norretia.soochowcode.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target, View source) {
    this.target = target;

    target.list_card_usually_use = Utils.findRequiredViewAsType(source, R.id.list_card_usually_use, "field 'list_card_usually_use'", RecyclerView.class);
    // The field list_card_custom is bound to the view with id list_card_vocation, so the layout id
    // and the field name differ.
    target.list_card_custom = Utils.findRequiredViewAsType(source, R.id.list_card_vocation, "field 'list_card_custom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_card_usually_use = null;
    target.list_card_custom = null;
  }
}
