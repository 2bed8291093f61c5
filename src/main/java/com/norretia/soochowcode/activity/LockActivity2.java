/*
 * Simpler lock screen that registers itself as the bound LockView's finish listener. On success it
 * opens MainActivity and closes itself; the result string is not checked here.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.widget.LockView;

public class LockActivity2 extends BaseActivity implements LockView.LockViewFinishListener {

    @BindView(R.id.lock_view)
    LockView lockView;

    @Override
    protected int getContentView() {
        return R.layout.activity_lock2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lockView.setLockViewFinishListener(this);
    }

    @Override
    public void onSuccess(String result) {
        jumpActivity(MainActivity.class);
        finish();
    }
}
