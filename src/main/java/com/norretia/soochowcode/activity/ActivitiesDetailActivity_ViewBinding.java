/*
 * Looks up the RecyclerView with id rv_content in a view tree and assigns it to an
 * ActivitiesDetailActivity. unbind clears that field again and works only once.
 */
package com.norretia.soochowcode.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class ActivitiesDetailActivity_ViewBinding implements Unbinder {
  private ActivitiesDetailActivity target;

  public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted field name appears
    // in that error.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivitiesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field so a second unbind fails at the null check above.
    this.target = null;

    target.rv_content = null;
  }
}
