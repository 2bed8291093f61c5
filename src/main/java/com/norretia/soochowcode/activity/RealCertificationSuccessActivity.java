/*
 * Shows the success page after real-name certification. On setup it posts a FinishEvent on the
 * default EventBus, sets "hasEnterRealCertification" to true in AppConfig and wires the continue
 * button, whose tap logs the "verify_move" analytics event and moves on to SetLockViewActivity.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.event.FinishEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

//成功页面
public class RealCertificationSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_continue)
    Button btn_continue;

    @Override
    protected int getContentView() {
        return R.layout.activity_real_certification_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().post(new FinishEvent());
        btn_continue.setOnClickListener(this);
        AppConfig.getInstance().putBoolean("hasEnterRealCertification",true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_continue){
            MobclickAgent.onEvent(self, "verify_move");
            Intent intent = new Intent(this,SetLockViewActivity.class);
            intent.putExtra("from_real_success",true);
            startActivity(intent);
            // Finishing here drops this page from the back stack, so Back from the lock screen
            // does not come back to it.
            finish();
        }

    }
}
