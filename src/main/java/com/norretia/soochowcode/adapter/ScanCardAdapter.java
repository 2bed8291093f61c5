/*
 * Shows only each card's name in the scan list's row layout; style, source and images are not
 * drawn here.
 */
package com.norretia.soochowcode.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.CardEntity;

public class ScanCardAdapter extends BaseQuickAdapter<CardEntity.Data, BaseViewHolder> {
    private Context context;

    public ScanCardAdapter(Context context) {
        super(R.layout.item_scan_card, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CardEntity.Data item) {
        helper.setText(R.id.tv_card_name, item.getName());
    }
}
