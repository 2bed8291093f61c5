/*
 * Connects MainActivity's view fields to the views of its layout and disconnects them again. The
 * constructor looks up each view by id under a source view and assigns it to the matching field;
 * unbind later sets the same fields to null and drops the target. The two lists must be kept in
 * step: a field added to one belongs in the other, and unbind may run only once per binding.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.norretia.soochowcode.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; a null target marks a binding that is
   * already cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, views are searched under the window's decor view, so the layout
    // must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted text names the
    // field in the error raised when it does not.
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_card_setting = Utils.findRequiredViewAsType(source, R.id.tv_card_setting, "field 'tv_card_setting'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.tv_jrdb = Utils.findRequiredViewAsType(source, R.id.tv_jrdb, "field 'tv_jrdb'", TextView.class);
    target.check_in = Utils.findRequiredViewAsType(source, R.id.check_in, "field 'check_in'", ConstraintLayout.class);
    target.tv_check_in = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tv_check_in'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.close_qrcode = Utils.findRequiredViewAsType(source, R.id.close_qrcode, "field 'close_qrcode'", ImageButton.class);
    target.show_full_map = Utils.findRequiredViewAsType(source, R.id.show_full_map, "field 'show_full_map'", ImageButton.class);
    target.hide_show_map = Utils.findRequiredViewAsType(source, R.id.hide_show_map, "field 'hide_show_map'", ImageButton.class);
    target.tv_close_qrcode = Utils.findRequiredViewAsType(source, R.id.tv_close_qrcode, "field 'tv_close_qrcode'", TextView.class);
    target.tv_show_full_map = Utils.findRequiredViewAsType(source, R.id.tv_show_full_map, "field 'tv_show_full_map'", TextView.class);
    target.tv_hide_show_map = Utils.findRequiredViewAsType(source, R.id.tv_hide_show_map, "field 'tv_hide_show_map'", TextView.class);
    target.layout_status = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layout_status'", LinearLayout.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.iv_anim_bg = Utils.findRequiredViewAsType(source, R.id.iv_anim_bg, "field 'iv_anim_bg'", ImageView.class);
    target.layout_qrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'layout_qrcode'", ConstraintLayout.class);
    target.layout_center = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layout_center'", RelativeLayout.class);
    // Field and id differ here: mViewPager is found under view_pager, and tabLayout on the next
    // line under tab_layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  /**
   * Marked CallSuper so any subclass that overrides unbind must also call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the binding unusable before the fields are released.
    this.target = null;

    // Releasing every view reference lets the views be collected even while the activity object is
    // still referenced.
    target.iv_menu = null;
    target.iv_scan = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_card_setting = null;
    target.banner = null;
    target.frame_layout = null;
    target.tv_refresh = null;
    target.tv_jrdb = null;
    target.check_in = null;
    target.tv_check_in = null;
    target.tv_status = null;
    target.tv_time = null;
    target.close_qrcode = null;
    target.show_full_map = null;
    target.hide_show_map = null;
    target.tv_close_qrcode = null;
    target.tv_show_full_map = null;
    target.tv_hide_show_map = null;
    target.layout_status = null;
    target.iv_qrcode = null;
    target.iv_anim_bg = null;
    target.layout_qrcode = null;
    target.layout_center = null;
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
