/*
 * Screen shown when the package is reported unsafe, with an empty initView. Its only behaviour is
 * a double back press that calls popAllActivity on the inherited activityManager, finishes this
 * page and ends the process.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;

public class ApkUnsafePage extends BaseActivity {

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 按下返回键：两次间隔不超过2秒则退出程序
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the hint. A second press 1500
            // ms later exits; one 2500 ms later shows the hint again and restarts the two-second
            // window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                activityManager.popAllActivity();
                finish();
                System.exit(0);
            }
            // Consumes the back key so the default handling does not close this page.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_apk_unsafe;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }
}
