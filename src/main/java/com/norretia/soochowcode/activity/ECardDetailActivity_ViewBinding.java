/*
 * Connects ECardDetailActivity's countdown, error, range, banner and progress views to the layout
 * by id, and unbind clears those same fields once.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.norretia.soochowcode.R;

public class ECardDetailActivity_ViewBinding implements Unbinder {
  private ECardDetailActivity target;

  public ECardDetailActivity_ViewBinding(ECardDetailActivity target) {
    // Falls back to the window's decor view as the search root, so setContentView must have run
    // before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ECardDetailActivity_ViewBinding(ECardDetailActivity target, View source) {
    this.target = target;

    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_use_range = Utils.findRequiredViewAsType(source, R.id.tv_use_range, "field 'tv_use_range'", TextView.class);
    target.banner_card = Utils.findRequiredViewAsType(source, R.id.banner_card, "field 'banner_card'", BGABanner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ECardDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count_down = null;
    target.tv_error = null;
    target.tv_use_range = null;
    target.banner_card = null;
    target.progressBar = null;
  }
}
