/*
 * Connects four views of the inflated layout to TransitionFragment's fields by id, checking each
 * view's type. unbind sets those fields and the saved target back to null, so the fragment keeps
 * no views once unbound.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

/**
 * Binds TransitionFragment's views. A missing view in the layout throws at bind time.
 */
public class TransitionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private TransitionFragment target;

  public TransitionFragment_ViewBinding(TransitionFragment target, View source) {
    this.target = target;

    target.btn_show_detail = Utils.findRequiredViewAsType(source, R.id.btn_show_detail, "field 'btn_show_detail'", Button.class);
    target.tv_use_other_map = Utils.findRequiredViewAsType(source, R.id.tv_use_other_map, "field 'tv_use_other_map'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    TransitionFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.btn_show_detail = null;
    target.tv_use_other_map = null;
    target.tv_distance = null;
    target.tv_title = null;
  }
}
