/*
 * Binds the activity's list_card field to the RecyclerView with that id, found under the given
 * view or under the window's decor view. The lookup fails with an exception if the view is absent
 * or of another type.
 */
package com.norretia.soochowcode.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    target.list_card = Utils.findRequiredViewAsType(source, R.id.list_card, "field 'list_card'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw instead of silently succeeding.
    this.target = null;

    target.list_card = null;
  }
}
