/*
 * Binds the three view fields of ActivitiesFragment by id from the given view, throwing if a view
 * is missing or has another type, and sets the fields back to null on unbind.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.widget.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  @UiThread
  public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
    this.target = target;

    target.rl_activities = Utils.findRequiredViewAsType(source, R.id.rl_activities, "field 'rl_activities'", PullToRefreshRecyclerView.class);
    target.tv_network = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tv_network'", TextView.class);
    target.ll_joined_activities = Utils.findRequiredViewAsType(source, R.id.ll_joined_activities, "field 'll_joined_activities'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the fragment throws NullPointerException.
    target.rl_activities = null;
    target.tv_network = null;
    target.ll_joined_activities = null;
  }
}
