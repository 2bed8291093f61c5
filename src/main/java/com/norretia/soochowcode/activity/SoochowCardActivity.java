/*
 * Displays one card for the current user. The "cardTitle" extra fills both the header and the card
 * label, and the name, residence, masked identity number and code id come from AppConfig.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;

public class SoochowCardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_scm)
    TextView tv_scm;

    @BindView(R.id.iv_scm)
    ImageView iv_scm;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_user_address)
    TextView tv_user_address;

    @BindView(R.id.tv_user_number)
    TextView tv_user_number;

    @BindView(R.id.tv_user_id)
    TextView tv_user_id;

    @Override
    protected int getContentView() {
        return R.layout.activity_soochow_code_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only a vip value of 1 swaps in the vip image; any other value keeps the image set by the
        // layout.
        if (AppConfig.getInstance().getVip() == 1) {
            iv_scm.setImageDrawable(getResources().getDrawable(R.drawable.scm_zm_vip));
        }

        // This extra is put under the key "cardTitle" by ShowAllCardActivity when the "scm" card
        // is tapped.
        String cardTitle = getIntent().getStringExtra("cardTitle");

        tv_title.setText(cardTitle);
        tv_scm.setText(cardTitle);
        tv_user_name.setText(AppConfig.getInstance().getName());
        tv_user_address.setText(AppConfig.getInstance().getRegisterResidence());
        tv_user_number.setText(AppConfig.getInstance().getMaskIdentityNo());
        // Prefixes the code id with "ID: ".
        tv_user_id.setText("ID: " + AppConfig.getInstance().getSoochowCodeId());
    }
}
