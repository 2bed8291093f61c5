/*
 * Binds mMapView from the bmapView id, throwing if that view is absent or not a MapView, and sets
 * it back to null on unbind.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.norretia.soochowcode.R;

public class MapFragmentForMainPage_ViewBinding implements Unbinder {
  private MapFragmentForMainPage target;

  @UiThread
  public MapFragmentForMainPage_ViewBinding(MapFragmentForMainPage target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragmentForMainPage target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
