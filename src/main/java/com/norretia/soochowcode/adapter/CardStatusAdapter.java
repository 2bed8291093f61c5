/*
 * Lists cards, each row showing a name and a switch that is on when the card's visible flag is
 * non-zero. Toggling the switch sends the card id and the new state to the card status call. On
 * success the item's flag is changed in place. On failure the message is toasted and all rows are
 * rebound from the unchanged items, which puts the switch back.
 */
package com.norretia.soochowcode.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.CardEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CardStatusAdapter extends BaseQuickAdapter<CardEntity.Data, BaseViewHolder> {

    private Context context;

    public CardStatusAdapter(Context context) {
        // The list starts empty; rows come from whatever data is later handed to the base adapter.
        super(R.layout.layout_card_status_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CardEntity.Data item) {
        helper.setText(R.id.tv_card_name,
                item.getName());

        SwitchButton switchButton = helper.getView(R.id.sb_status);
        // The listener is removed first because rows are reused: setChecked with the previous
        // card's listener still attached would fire it and send a status request for the wrong
        // card.
        switchButton.setOnCheckedChangeListener(null);
        // Any non-zero flag counts as on, so a visible value of 2 shows the switch checked, and
        // switching it off and on sends 0 and then 1.
        switchButton.setChecked(item.getVisible() !=0);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends 1 for on and 0 for off; the call runs on the io scheduler and results
                // return on the main thread so the toast can show. The item takes the new value
                // once the server has it; a failure redraws the switch with the old one.
                HttpClient.getInstance()
                        .getApi()
                        .cardStatus(item.getId(),isChecked?1:0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<BaseEntity>() {
                            @Override
                            protected void onSuccess(BaseEntity entity) {
                                item.setVisible(isChecked ? 1 : 0);
                                Log.d("card_status",entity.getMessage());
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toast(message);
                                notifyDataSetChanged();
                            }
                        });
            }
        });
    }
}
