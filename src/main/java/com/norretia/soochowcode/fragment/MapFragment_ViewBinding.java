/*
 * Binds five views from a MapFragment's root view into the fragment's fields when constructed, and
 * nulls those fields again in unbind. Each lookup goes through Butter Knife's
 * findRequiredViewAsType, which throws if the id is absent from the layout or the view has a
 * different type. The binding keeps the fragment in target, so it can be unbound once.
 */
package com.norretia.soochowcode.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.norretia.soochowcode.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", Button.class);
    target.btn_edit_address_center = Utils.findRequiredViewAsType(source, R.id.btn_edit_address_center, "field 'btn_edit_address_center'", Button.class);
    target.btn_bike = Utils.findRequiredViewAsType(source, R.id.btn_bike, "field 'btn_bike'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_icon, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind finds target already null and fails here rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.btn_close = null;
    target.btn_edit_address_center = null;
    target.btn_bike = null;
    target.mRecyclerView = null;
  }
}
