/*
 * Looks up NoNetworkFragment's link and message views by id and assigns them to its fields. unbind
 * sets both back to null.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class NoNetworkFragment_ViewBinding implements Unbinder {
  private NoNetworkFragment target;

  public NoNetworkFragment_ViewBinding(NoNetworkFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view there is not a TextView.
    target.tv_search_other_network = Utils.findRequiredViewAsType(source, R.id.tv_search_other_network, "field 'tv_search_other_network'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    NoNetworkFragment target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_other_network = null;
    target.tv_info = null;
  }
}
