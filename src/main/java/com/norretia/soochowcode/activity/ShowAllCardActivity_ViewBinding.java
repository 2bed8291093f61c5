/*
 * Binds ShowAllCardActivity's two RecyclerView fields to the views found by id under a source
 * view, using the window's decor view when no source is given. unbind clears both fields and
 * throws IllegalStateException if it is called a second time.
 */
package com.norretia.soochowcode.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class ShowAllCardActivity_ViewBinding implements Unbinder {
    private ShowAllCardActivity target;

    public ShowAllCardActivity_ViewBinding(ShowAllCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowAllCardActivity_ViewBinding(ShowAllCardActivity target, View source) {
        this.target = target;

        target.list_card_usually_use = Utils.findRequiredViewAsType(source, R.id.list_card_usually_use, "field 'list_card_usually_use'", RecyclerView.class);
        // The field list_card_custom is filled from the view with id list_card_vocation.
        target.list_card_custom = Utils.findRequiredViewAsType(source, R.id.list_card_vocation, "field 'list_card_custom'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShowAllCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind detectable by the null
        // check above.
        this.target = null;

        target.list_card_usually_use = null;
        target.list_card_custom = null;
    }
}
