/*
 * Lists card settings fetched from getSettingList in a CardStatusAdapter and can show a highlight
 * guide around layout_center. The guide opens by itself only while AppConfig's card-guide flag is
 * set, and that flag is cleared after the first showing. A tap on tv_guide opens the guide again
 * at any time.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.CardStatusAdapter;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.CardEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.widget.CardGifView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScanSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.list_card)
    RecyclerView list_card;
    @BindView(R.id.layout_center)
    RelativeLayout layout_center;
    @BindView(R.id.tv_guide)
    TextView tv_guide;
    private CardStatusAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new CardStatusAdapter(self);
        list_card.setAdapter(adapter);
        // The list is requested once per initView, and a failure only shows the server message as
        // a toast.
        HttpClient.getInstance().getApi().getSettingList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity entity) {
                        adapter.setNewInstance(entity.getData());
                    }

                    @Override
                    protected void onFail(String message) {
                        toast(message);
                    }
                });
        tv_guide.setOnClickListener(this);
        
        if (AppConfig.getInstance().isCardGuide()) {
            // Posting to layout_center delays the guide until the view has been laid out, so the
            // guide has a measured target to highlight.
            layout_center.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                    // The flag is cleared right after the guide is shown, so later launches skip
                    // the automatic guide.
                    AppConfig.getInstance().setCardGuide(false);
                }
            });
        }
    }

    /**
     * Builds a new guide on each call: it highlights layout_center, adds a CardGifView on top and
     * fades out on exit.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(layout_center)
                .setAlpha(191)
                .setExitAnimationId(android.R.anim.fade_out);
        builder.addComponent(new CardGifView(self));
        Guide guide = builder.createGuide();
        guide.show(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_guide) {
            showGuideView();
        }
    }
}
