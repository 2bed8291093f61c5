/*
 * Binds the five text views of a NetworkDetailActivity (top, address, working time, phone,
 * content) to its fields, and sets them back to null in unbind. The one-argument constructor
 * searches the activity's decor view, and the two-argument one searches a given root view. A
 * missing id or a view of the wrong type makes findRequiredViewAsType throw.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class NetworkDetailActivity_ViewBinding implements Unbinder {
  private NetworkDetailActivity target;

  public NetworkDetailActivity_ViewBinding(NetworkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkDetailActivity_ViewBinding(NetworkDetailActivity target, View source) {
    this.target = target;

    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_working_time = Utils.findRequiredViewAsType(source, R.id.tv_working_time, "field 'tv_working_time'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkDetailActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top = null;
    target.tv_address = null;
    target.tv_working_time = null;
    target.tv_phone = null;
    target.tv_content = null;
  }
}
