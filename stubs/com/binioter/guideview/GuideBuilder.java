/** Stand-in for GuideView's GuideBuilder (not served by any registry): a small working replacement. */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of one guide overlay: the view to highlight, the dimming, the components
 * and the listener.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int highTargetGraphStyle;
    int exitAnimationId;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Opacity of the dim layer, 0 to 255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Shape of the hole over the target: 0 a rectangle, 1 a circle.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    public GuideBuilder setExitAnimationId(int animationId) {
        this.exitAnimationId = animationId;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
