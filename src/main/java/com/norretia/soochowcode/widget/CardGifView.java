/*
 * Supplies the guide component for the card settings page. getView builds a white, centred
 * TextView with the switch picture above the text, and the other methods place it below its
 * target, centred, 10 further down and with no sideways shift.
 */
package com.norretia.soochowcode.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.norretia.soochowcode.R;

/**
 * 卡片设置页的引导：开关示意图和说明，显示在目标下方。
 */
public class CardGifView implements Component {
    private final Context context;

    public CardGifView(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText(R.string.card_guide_tip);
        view.setTextColor(Color.WHITE);
        // setTextSize(float) takes scaled pixels.
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablePadding(20);
        // Drawables are given as left, top, right, bottom, so the switch image goes above the
        // text, 20 pixels away from it.
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.guide_card_switch, 0, 0);
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
