/*
 * Draws a banner card: name, source text and the first-page background image loaded through Glide
 * into the row's image view.
 */
package com.norretia.soochowcode.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.CardEntity;

public class MainBannerCardAdapter extends BaseQuickAdapter<CardEntity.Data, BaseViewHolder> {
    private Context context;

    public MainBannerCardAdapter(Context context) {
        super(R.layout.item_main_banner_card_, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CardEntity.Data item) {
        helper.setText(R.id.tv_card_name, item.getName());
        // A style equal to the card_style string gives a black name and the dark source colour;
        // every other style gives a white name and the light source colour. getStyle must not be
        // null, as equals is called on it.
        helper.setTextColor(R.id.tv_card_name,
                item.getStyle().equals(MainApplication.getContext().getResources().getString(R.string.card_style)) ? Color.BLACK : Color.WHITE);
        helper.setTextColor(R.id.gaj, item.getStyle().equals(MainApplication.getContext().getResources().getString(R.string.card_style)) ?
                MainApplication.getContext().getResources().getColor(R.color.gaj_dark) :
                MainApplication.getContext().getResources().getColor(R.color.gaj_light));
        helper.setText(R.id.gaj, item.getSource());
        ImageView imageView = helper.getView(R.id.iv_bg);
        // The image comes from the first-page background field, unlike the list adapters, which
        // use the list background.
        Glide.with(context)
                .load(item.getFirstPageBackground())
                .into(imageView);
    }
}
