/*
 * Base class for the home page guide components: each subclass passes its text, anchor, fit
 * position and vertical offset, and getView shows the text in the inflated layout_home_guide view.
 * The horizontal offset is always 0.
 */
package com.norretia.soochowcode.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.norretia.soochowcode.R;

/**
 * 首页引导气泡：一段文字，按锚点摆在目标视图旁
 */
public abstract class HomeGuideView implements Component {

    private final String text;
    private final int anchor;
    private final int fitPosition;
    private final int yOffset;

    /**
     * The constructor is package-private, so subclasses must sit in this package.
     */
    HomeGuideView(String text, int anchor, int fitPosition, int yOffset) {
        this.text = text;
        this.anchor = anchor;
        this.fitPosition = fitPosition;
        this.yOffset = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout's root must be a TextView or the cast fails; inflating without a parent drops
        // the root's layout_ attributes.
        TextView view = (TextView) inflater.inflate(R.layout.layout_home_guide, null);
        view.setText(text);
        return view;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
