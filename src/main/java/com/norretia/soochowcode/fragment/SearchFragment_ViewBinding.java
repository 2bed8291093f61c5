/*
 * Looks up SearchFragment's search views, tab labels, tab underlines and keyword list by id and
 * assigns them to its fields. unbind sets all seven back to null.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view there has another type.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The field rv_relative_words is filled from the view with id rv_hot_tag.
    target.rv_relative_words = Utils.findRequiredViewAsType(source, R.id.rv_hot_tag, "field 'rv_relative_words'", RecyclerView.class);
    target.tv_network = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tv_network'", TextView.class);
    target.tv_activities = Utils.findRequiredViewAsType(source, R.id.tv_activities, "field 'tv_activities'", TextView.class);
    // The underlines are taken as plain Views, so the lookup checks only that they exist.
    target.line_network = Utils.findRequiredView(source, R.id.line_network, "field 'line_network'");
    target.line_activity = Utils.findRequiredView(source, R.id.line_activity, "field 'line_activity'");
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_search = null;
    target.rv_relative_words = null;
    target.tv_network = null;
    target.tv_activities = null;
    target.line_network = null;
    target.line_activity = null;
  }
}
