/*
 * Binds a SearchActivity's search field, search button text, hot tag list, all-keyword list and
 * "more" text to its fields, and nulls them in unbind. The one-argument constructor searches the
 * activity's decor view, and the two-argument one searches a given view. findRequiredViewAsType
 * throws when an id is absent or the view has another type, so the layout must hold all five
 * views.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv_hot_tag = Utils.findRequiredViewAsType(source, R.id.rv_hot_tag, "field 'rv_hot_tag'", RecyclerView.class);
    target.rv_all_network = Utils.findRequiredViewAsType(source, R.id.rv_all_network, "field 'rv_all_network'", RecyclerView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled before the fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_search = null;
    target.rv_hot_tag = null;
    target.rv_all_network = null;
    target.tv_more = null;
  }
}
