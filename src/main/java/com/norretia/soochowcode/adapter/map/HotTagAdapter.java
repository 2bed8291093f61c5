/*
 * Binds each keyword string straight onto the row view, so the root of item_map_tag must itself be
 * a TextView or the cast throws.
 */
package com.norretia.soochowcode.adapter.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norretia.soochowcode.R;

/**
 * 热门搜索词
 */
public class HotTagAdapter extends MapListAdapter<String> {

    public HotTagAdapter(Context context) {
        super(context, R.layout.item_map_tag);
    }

    @Override
    protected void convert(View itemView, String item) {
        ((TextView) itemView).setText(item);
    }
}
