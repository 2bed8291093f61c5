/*
 * Butter Knife view binding for SilentLivenessActivity. The constructor looks up R.id.tv_title in
 * the given view, or in the window's decor view, and assigns it to tv_title. unbind clears both
 * the field and the target, and throws if it is called a second time.
 */
package com.norretia.soochowcode.silent;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretia.soochowcode.R;

public class SilentLivenessActivity_ViewBinding implements Unbinder {
    private SilentLivenessActivity target;

    public SilentLivenessActivity_ViewBinding(SilentLivenessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SilentLivenessActivity_ViewBinding(SilentLivenessActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        SilentLivenessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
    }
}
