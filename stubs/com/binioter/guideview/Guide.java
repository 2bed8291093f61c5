/** Stand-in for GuideView's Guide (not served by any registry): a small working replacement. */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A dim layer over the whole activity, with a clear hole over the target view and the components
 * placed around it. A tap anywhere on the layer dismisses it.
 */
public class Guide {

    private final GuideBuilder config;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        maskView = new MaskView(activity);
        for (Component component : config.components) {
            View view = component.getView(activity.getLayoutInflater());
            maskView.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(maskView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    /**
     * Removes the layer at once (an exit animation still plays on the removed layer) and tells the
     * listener.
     */
    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (config.exitAnimationId != 0) {
            maskView.startAnimation(AnimationUtils.loadAnimation(maskView.getContext(), config.exitAnimationId));
        }
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (config.listener != null) {
            // onDismiss is called right away here, even when an exit animation is set, so the
            // listener runs before that animation could finish; GuideView instead removes the
            // layer and calls onDismiss when the exit animation ends.
            config.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final Rect target = new Rect();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        }

        /**
         * The target's bounds in this layer's coordinates; with no target, an empty rect in the
         * middle.
         */
        private void updateTarget() {
            if (config.targetView == null) {
                target.set(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2);
                return;
            }
            int[] own = new int[2];
            int[] other = new int[2];
            getLocationInWindow(own);
            config.targetView.getLocationInWindow(other);
            int left = other[0] - own[0];
            int top = other[1] - own[1];
            target.set(left, top, left + config.targetView.getWidth(), top + config.targetView.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = config.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default:
                        x = target.centerX() - w / 2;
                        y = target.centerY() - h / 2;
                        break;
                }
                x += Math.round(component.getXOffset() * density);
                y += Math.round(component.getYOffset() * density);
                child.layout(x, y, x + w, y + h);
            }
        }

        private int fit(int fitPosition, int start, int end, int size) {
            if (fitPosition == Component.FIT_START) {
                return start;
            }
            if (fitPosition == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            if (!target.isEmpty()) {
                if (config.highTargetGraphStyle == 1) {
                    path.addCircle(target.exactCenterX(), target.exactCenterY(),
                            Math.max(target.width(), target.height()) / 2f, Path.Direction.CW);
                } else {
                    path.addRect(target.left, target.top, target.right, target.bottom, Path.Direction.CW);
                }
            }
            path.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(path, paint);
        }
    }
}
