/*
 * Binds the views of BrowserActivity2 to its fields and releases them again. Construction looks up
 * each required view by id under the source view and assigns it to the activity's field. unbind
 * nulls those fields, and a second unbind call throws because the stored target has already been
 * cleared.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class BrowserActivity2_ViewBinding implements Unbinder {
  private BrowserActivity2 target;

  public BrowserActivity2_ViewBinding(BrowserActivity2 target) {
    // Without an explicit source, the activity window's decor view is searched, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BrowserActivity2_ViewBinding(BrowserActivity2 target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back_black = Utils.findRequiredViewAsType(source, R.id.iv_back_black, "field 'iv_back_black'", ImageButton.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", ConstraintLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    BrowserActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back_black = null;
    target.tool_bar = null;
    target.mWebView = null;
  }
}
