/*
 * Attaches the views of BrowserActivity to its fields by id and detaches them on unbind, in two
 * steps. The constructor fills five fields. unbind throws if it was already called and otherwise
 * nulls them.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  public BrowserActivity_ViewBinding(BrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view with id webview is stored only as a ViewGroup in mViewParent, so any view under
    // that id that is a ViewGroup passes the type check.
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mViewParent'", ViewGroup.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", ConstraintLayout.class);
    target.iv_back_black = Utils.findRequiredViewAsType(source, R.id.iv_back_black, "field 'iv_back_black'", ImageButton.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    // Clearing this.target before the fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mViewParent = null;
    target.layout_error = null;
    target.iv_back_black = null;
    target.tool_bar = null;
  }
}
