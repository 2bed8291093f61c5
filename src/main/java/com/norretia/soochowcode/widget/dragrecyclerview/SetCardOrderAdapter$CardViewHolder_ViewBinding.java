/*
 * Fills the four view fields of a CardViewHolder by looking each one up in its row view by id and
 * type. unbind clears the same fields again.
 */
package com.norretia.soochowcode.widget.dragrecyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SetCardOrderAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private SetCardOrderAdapter.CardViewHolder target;

  @UiThread
  public SetCardOrderAdapter$CardViewHolder_ViewBinding(SetCardOrderAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id or if the view found is of
    // another type.
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_card_show_in_main_page = Utils.findRequiredViewAsType(source, R.id.tv_card_show_in_main_page, "field 'tv_card_show_in_main_page'", TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.iv_drag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'iv_drag'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetCardOrderAdapter.CardViewHolder target = this.target;
    // A null target means unbind has already run, so a second call fails here rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_name = null;
    target.tv_card_show_in_main_page = null;
    target.iv_top = null;
    target.iv_drag = null;
  }
}
