/*
 * Looks up the five views CardDetailActivity uses and stores them in its fields, then clears them
 * in unbind. findRequiredViewAsType throws an exception naming the field when an id is missing
 * from the layout or its view has the wrong type. The layout must therefore define all five ids
 * with matching view types.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.norretia.soochowcode.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
    this.target = target;

    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_use_range = Utils.findRequiredViewAsType(source, R.id.tv_use_range, "field 'tv_use_range'", TextView.class);
    target.banner_card = Utils.findRequiredViewAsType(source, R.id.banner_card, "field 'banner_card'", BGABanner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CardDetailActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count_down = null;
    target.tv_error = null;
    target.tv_use_range = null;
    target.banner_card = null;
    target.progressBar = null;
  }
}
