/*
 * Binds the RecyclerView and the two buttons of MyCardFragment from its root view, and clears them
 * in unbind. Butter Knife's required lookups throw if an id is missing or has the wrong type, so
 * the layout must contain all three.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class MyCardFragment_ViewBinding implements Unbinder {
  private MyCardFragment target;

  public MyCardFragment_ViewBinding(MyCardFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.btn_setting_top_swap = Utils.findRequiredViewAsType(source, R.id.btn_setting_top_swap, "field 'btn_setting_top_swap'", ImageButton.class);
    target.bt_show_all_card = Utils.findRequiredViewAsType(source, R.id.bt_show_all_card, "field 'bt_show_all_card'", Button.class);
  }

  @Override
  public void unbind() {
    MyCardFragment target = this.target;
    // Unbinding twice fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btn_setting_top_swap = null;
    target.bt_show_all_card = null;
  }
}
