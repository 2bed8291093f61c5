/** Stand-in for WheelPicker (not served by any registry): a small working replacement. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of items with one selected item, shown dark and bold. A tap on an item selects
 * it and tells the listener. New data selects the first item.
 */
public class WheelPicker extends ScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private final LinearLayout itemsLayout;
    private List<?> data = new ArrayList<>();
    private int currentPosition;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the items of the list (read now; a later change to the list shows after the next
     * setData).
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        currentPosition = 0;
        itemsLayout.removeAllViews();
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < this.data.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(this.data.get(i)));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is what selects an item here, whereas the library's WheelPicker is a
                    // wheel that selects the item coming to rest in the centre after a scroll.
                    select(position);
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        scrollTo(0, 0);
        updateItems();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        currentPosition = position;
        updateItems();
        if (listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    private void updateItems() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            TextView item = (TextView) itemsLayout.getChildAt(i);
            boolean selected = i == currentPosition;
            item.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            item.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
