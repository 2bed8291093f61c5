/*
 * Connects GuideActivity's skip button and content banner to their views by id, and clears both
 * fields on unbind. A missing view or one of the wrong type fails with a message naming the field.
 */
package com.norretia.soochowcode.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.norretia.soochowcode.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target) {
        // The decor view is the search root, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.btn_skip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btn_skip'", Button.class);
        target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // Calling unbind a second time throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_skip = null;
        target.mContentBanner = null;
    }
}
