/*
 * Draws a card row with name, source, list background and a status badge whose text comes from the
 * item. The name, source and badge colours and the badge background are first chosen from the
 * style, either "dark" or "light". Status 1 then overrides the badge look, and status 4 hides the
 * badge.
 */
package com.norretia.soochowcode.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.CardEntity;

public class MyCustomCardAdapter extends BaseQuickAdapter<CardEntity.Data, BaseViewHolder> {
    private Context context;

    public MyCustomCardAdapter(Context context) {
        super(R.layout.item_my_vocation_card, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardEntity.Data item) {
        helper.setText(R.id.tv_card_name, item.getName());
        helper.setText(R.id.gaj, item.getSource());
        ImageView imageView = helper.getView(R.id.iv_bg);
        // These zeros remain for any style other than "dark" or "light". Colour 0 is fully
        // transparent, and background resource 0 removes the badge background.
        int textDefaultColor = 0;
        int gajDefaultColor = 0;
        int textStatusColor = 0;
        int statusDefaultDrawable = 0;
        // A switch on a String calls hashCode, so a null style throws here.
        switch (item.getStyle()) {
            case "dark":
                textDefaultColor = MainApplication.getContext().getResources().getColor(R.color.card_name_dark);
                gajDefaultColor = MainApplication.getContext().getResources().getColor(R.color.gaj_dark);
                textStatusColor = MainApplication.getContext().getResources().getColor(R.color.status_dark);
                statusDefaultDrawable = R.drawable.card_item_check_bg_dark;
                break;
            case "light":
                textDefaultColor = MainApplication.getContext().getResources().getColor(R.color.card_name_light);
                gajDefaultColor = MainApplication.getContext().getResources().getColor(R.color.gaj_light);
                textStatusColor = MainApplication.getContext().getResources().getColor(R.color.status_light);
                statusDefaultDrawable = R.drawable.card_item_check_bg_light;
                break;
        }
        // Status 1 overrides both styles with the solid badge and c444444 text. For example, a
        // "light" card with status 1 keeps its light name and source colours but gets the solid
        // badge. The name and source colours are never changed by status.
        if (item.getStatus() == 1){
            statusDefaultDrawable = R.drawable.card_item_check_bg_solid;
            textStatusColor = MainApplication.getContext().getResources().getColor(R.color.c444444);
        }

        helper.setText(R.id.status, item.getStatusName());
        helper.setTextColor(R.id.tv_card_name, textDefaultColor);
        helper.setTextColor(R.id.gaj, gajDefaultColor);
        helper.setTextColor(R.id.status, textStatusColor);
        // The background is set on every bind, even to 0, so a reused row never keeps the previous
        // card's badge.
        helper.setBackgroundResource(R.id.status, statusDefaultDrawable);
        Glide.with(context)
                .load(item.getListBackground())
                .into(imageView);
        // Status 4 hides the badge; INVISIBLE keeps its space, so the row layout does not shift.
        // Any other status shows it again, as a row's view is reused for other cards.
        if (item.getStatus() == 4) {
            helper.getView(R.id.status).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.status).setVisibility(View.VISIBLE);
        }
    }
}
