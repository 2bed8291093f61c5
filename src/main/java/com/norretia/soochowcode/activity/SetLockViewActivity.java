/*
 * Sets a gesture unlock pattern that the user draws twice on CustomLockView. Opening the screen
 * wipes any stored pattern and turns the lock status off. onResume may then offer to enable
 * fingerprint verification. The first completed drawing lights the matching small dots and asks
 * for a second drawing. The second drawing's indexes are joined into a digit string and sent with
 * setGesture. Only a successful reply stores the pattern locally and enables it, and the screen
 * then either returns a result or moves on to MainActivity, depending on what opened it.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.PhoneInfoCheck;
import com.norretia.soochowcode.utils.ToastUtil;
import com.norretia.soochowcode.widget.biometric.BiometricPromptManager;
import com.norretia.soochowcode.widget.dialog.IDialog;
import com.norretia.soochowcode.widget.dialog.manager.DialogUtil;
import com.norretia.soochowcode.widget.lockview.CustomLockView;
import com.norretia.soochowcode.widget.lockview.LockUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SetLockViewActivity extends BaseActivity implements CustomLockView.OnCompleteListener, View.OnClickListener {

    // Request code for the fingerprint confirmation screen
    private static final int CHECK_FINGER_SETTING = 111;

    @BindView(R.id.tvWarn)
    TextView tvWarn;

    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.cl)
    CustomLockView cl;

    @BindView(R.id.iv_back)
    ImageButton iv_back;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    @BindView(R.id.tv_back_to_login)
    TextView tv_back_to_login;

    @Override
    protected int getContentView() {
        return R.layout.activity_set_lock_view;
    }

    /**
     * The nine preview dots in id order, iva through ivi, so pattern index n lights the nth dot;
     * each index must be below nine or list.get throws.
     */
    private List<ImageView> list = new ArrayList<>();
    private ImageView iva;
    private ImageView ivb;
    private ImageView ivc;
    private ImageView ivd;
    private ImageView ive;
    private ImageView ivf;
    private ImageView ivg;
    private ImageView ivh;
    private ImageView ivi;

    /**
     * Which drawing is expected: 0 for the first, 1 for the second. Only tv_clear sets it back to
     * 0.
     */
    private int times = 0;
    /**
     * Kept in a field because the success callback writes it to disk after the server replies.
     */
    private int[] mIndexs = null;
    /**
     * Time of the last back press that showed the exit toast, used for the two-second double-press
     * window.
     */
    private long exitTime = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        cl.setOnCompleteListener(this);
        tv_clear.setOnClickListener(this);
        initView();
        // The stored pattern and lock status are cleared up front, so leaving before a successful
        // save leaves no gesture lock enabled.
        LockUtil.setPwdToDisk(MainApplication.getContext(), new int[]{});
        LockUtil.setPwdStatus(MainApplication.getContext(), false);
        // The back-to-login link appears only when the caller passed from_real_success as true.
        if (getIntent() != null && getIntent().getBooleanExtra("from_real_success", false)) {
            tv_back_to_login.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    private void initListener() {
        tv_back_to_login.setOnClickListener(this);
    }

    private void initView() {
        iva = findViewById(R.id.iva);
        ivb = findViewById(R.id.ivb);
        ivc = findViewById(R.id.ivc);
        ivd = findViewById(R.id.ivd);
        ive = findViewById(R.id.ive);
        ivf = findViewById(R.id.ivf);
        ivg = findViewById(R.id.ivg);
        ivh = findViewById(R.id.ivh);
        ivi = findViewById(R.id.ivi);
        list.add(iva);
        list.add(ivb);
        list.add(ivc);
        list.add(ivd);
        list.add(ive);
        list.add(ivf);
        list.add(ivg);
        list.add(ivh);
        list.add(ivi);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including returns from the fingerprint screens; the stored flag
        // keeps the dialog from appearing again once a button has been chosen.
        showFingerSettingDialog();
    }

    private void showFingerSettingDialog() {
        // Shown only when the device supports biometrics and showSetFingerDialog is still true,
        // which is its value when it has never been set.
        if (BiometricPromptManager.from(MainApplication.getContext()).isDeviceSupportBiometric() && AppConfig.getInstance().getBoolean("showSetFingerDialog", true)) {
            DialogUtil.createDefaultDialog(this, "开启指纹验证",
                    "快捷验证你的身份，为你的个人信息提供保护",
                    "开启", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            // Accepting clears the offer flag and turns biometric security on
                            // before branching; declining clears the flag and turns it off.
                            AppConfig.getInstance().putBoolean("showSetFingerDialog", false);
                            AppConfig.getInstance().setBioSecuritySetting(true);
                            // If the device still needs biometrics set up, PhoneInfoCheck starts
                            // that for this brand; otherwise BioMetricActivity is opened for a
                            // result with dismissDirect set.
                            if (BiometricPromptManager.from(MainApplication.getContext()).needSetBiometric()) {
                                PhoneInfoCheck.getInstance(SetLockViewActivity.this, Build.BRAND).startFingerprint();
                            } else {
                                final Intent intent = new Intent(mContext, BioMetricActivity.class);
                                intent.putExtra("dismissDirect", true);
                                startActivityForResult(intent, CHECK_FINGER_SETTING);
                            }
                            dialog.dismiss();
                        }
                    },
                    "取消", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                            AppConfig.getInstance().putBoolean("showSetFingerDialog", false);
                            AppConfig.getInstance().setBioSecuritySetting(false);

                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from that screen produces the success toast; any other result is
        // ignored.
        if (requestCode == CHECK_FINGER_SETTING && resultCode == 200) {
            ToastUtil.toast("设置指纹解锁成功");
        }
    }

    @Override
    public void onComplete(int[] matrixPasswordIndexes) {
        mIndexs = matrixPasswordIndexes;
        if (times == 0) {
            // First pass: the dot for each chosen index gets the brown small circle. For example,
            // indexes {0,4,8} mark iva, ive and ivi.
            for (int i = 0; i < mIndexs.length; i++) {
                list.get(mIndexs[i]).setImageDrawable(getResources().getDrawable(R.mipmap.gesturecirlebrownsmall));
            }
            tvWarn.setText("再次绘制手势图案");
            tvWarn.setTextColor(getResources().getColor(R.color.normal));
            times++;
        } else if (times == 1) {
            // Second pass: the indexes are joined in drawing order, so {0,4,8,5} becomes "0485",
            // and the string is sent to the server.
            StringBuilder pwd = new StringBuilder();
            for (int i : mIndexs) {
                pwd.append(i);
            }
            HttpClient.getInstance().getApi().setGesture(pwd.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FilterSubscriber<BaseEntity>() {
                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            // The pattern is written locally only after the server accepts it, so
                            // a failed request leaves the state cleared in initView.
                            LockUtil.setPwdToDisk(SetLockViewActivity.this, mIndexs);
                            LockUtil.setPwdStatus(SetLockViewActivity.this, true);
                            tvWarn.setText("设置成功");
                            tvWarn.setTextColor(getResources().getColor(R.color.normal));
                            // When opened from security settings, the screen returns result 20 and
                            // closes at once; otherwise it opens MainActivity after 500 ms.
                            if (getIntent().getBooleanExtra("fromSecuritySetting", false)) {
                                setResult(20);
                                SetLockViewActivity.this.finish();
                            } else {
                                new Handler(SetLockViewActivity.this.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        jumpActivity(MainActivity.class);
                                        SetLockViewActivity.this.finish();
                                    }
                                }, 500);
                            }
                        }

                        @Override
                        protected void onFail(String message) {
                            // Result 21 is set on every failure, but the screen closes only for
                            // the security-settings caller. Otherwise it stays open with times
                            // still at 1, so the next drawing retries the upload.
                            setResult(21);
                            if (getIntent().getBooleanExtra("fromSecuritySetting", false)) {
                                SetLockViewActivity.this.finish();
                            }
                            ToastUtil.toast(message);
                            Log.e(TAG, message);
                        }
                    });
        }
    }

    @Override
    public void onError(String errorWarn) {
        // Shows the lock view's error text in red. times is left unchanged, so the same pass is
        // drawn again.
        tvWarn.setText(errorWarn);
        tvWarn.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first back press, or one more than 2000 ms after the last toast, only shows the
            // toast and records the time. A press within 2000 ms pops every tracked activity and
            // ends the process. For example, presses at 0 ms and 1500 ms exit, while presses at 0
            // ms and 2500 ms only toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                activityManager.popAllActivity();
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                tvWarn.setText(mContext.getString(R.string.lockview_warn_text));
                tvWarn.setTextColor(mContext.getResources().getColor(R.color.c999999));
                // Returns to the first pass and unmarks the dots; the next drawing marks them again.
                times = 0;
                for (ImageView iv : list) iv.setImageResource(R.drawable.lock_dot_small);
                cl.clearCurrent();

                break;
            case R.id.tv_back_to_login:
                // The saved token is cleared before the login screen opens; this screen is not
                // finished here.
                AppConfig.getInstance().setToken(null);
                jumpActivity(LoginActivity.class);
                break;
        }
    }

}
