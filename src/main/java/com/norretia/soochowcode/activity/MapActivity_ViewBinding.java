/*
 * Connects a MapActivity's frame_layout field to the FrameLayout with id frame_layout, found under
 * the window's decor view unless another root is given, and nulls the field again on unbind.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // target is cleared just below, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame_layout = null;
  }
}
