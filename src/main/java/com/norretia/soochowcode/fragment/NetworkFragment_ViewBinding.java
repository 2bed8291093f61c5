/*
 * Looks up NetworkFragment's list and title views by id in the given root and assigns them to its
 * fields. unbind sets both fields back to null.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class NetworkFragment_ViewBinding implements Unbinder {
  private NetworkFragment target;

  public NetworkFragment_ViewBinding(NetworkFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or holds another view type there.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", PullToRefreshRecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.tv_title = null;
  }
}
