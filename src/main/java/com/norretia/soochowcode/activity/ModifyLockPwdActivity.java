/*
 * Lets the user replace the gesture lock pattern, and on resume it may offer to turn on
 * fingerprint checking. The counter times drives onComplete. The first drawing is made with the
 * lock view in status 1 and the stored pattern. The new pattern is then drawn twice in status 0,
 * and the first of those drawings lights up nine preview images. After the repeat, the digits go
 * to the server through setGesture, and they are saved through LockUtil only when that call
 * succeeds. onError and the clear button read the same counter.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ModifyLockPwdActivity extends BaseActivity implements View.OnClickListener, CustomLockView.OnCompleteListener {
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
    /**
     * Nine preview images. initView() adds them to list in order iva to ivi, so an index n from
     * the lock view selects list.get(n) and must lie between 0 and 8.
     */
    private ImageView iva, ivb, ivc, ivd, ive, ivf, ivg, ivh, ivi;
    private List<ImageView> list = new ArrayList<>();
    /**
     * Step counter. It is -1 before the first completed drawing, 0 while waiting for the first
     * drawing of the new pattern, and 1 while waiting for the repeat. Only onComplete advances it,
     * and the clear button puts any non-negative value back to 0.
     */
    private int times = -1;
    /**
     * Starts as the stored pattern, then holds the latest completed drawing. The value uploaded
     * and saved is the one from the final onComplete.
     */
    private int[] mIndexs = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_set_lock_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("修改手势密码");
        iv_back.setVisibility(View.VISIBLE);
        tvWarn.setText(mContext.getString(R.string.lockview_warn_text0));
        mIndexs = LockUtil.getPwd(this);
        cl.setmIndexs(mIndexs);
        cl.setOnCompleteListener(this);
        // Status 1 applies only to the first drawing; onComplete switches the view to status 0
        // when times is -1.
        cl.setStatus(1);
        tv_clear.setOnClickListener(this);
        initView();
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
        // Runs on every resume, but the dialog appears only while the showSetFingerDialog flag is
        // still true and the device supports biometrics. Both buttons clear that flag.
        showFingerSettingDialog();
    }

    private void showFingerSettingDialog() {
        if (BiometricPromptManager.from(MainApplication.getContext()).isDeviceSupportBiometric()
                && AppConfig.getInstance().getBoolean("showSetFingerDialog", true)) {
            DialogUtil.createDefaultDialog(this, "开启指纹验证", "快捷验证你的身份，为你的个人信息提供保护",
                    "开启", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog proDialog) {
                            AppConfig.getInstance().putBoolean("showSetFingerDialog", false);
                            AppConfig.getInstance().setBioSecuritySetting(true);
                            // When needSetBiometric() is true, startFingerprint() runs through
                            // PhoneInfoCheck for Build.BRAND. Otherwise BioMetricActivity opens
                            // with request code 111.
                            if (BiometricPromptManager.from(MainApplication.getContext()).needSetBiometric()) {
                                PhoneInfoCheck.getInstance(ModifyLockPwdActivity.this,
                                        Build.BRAND).startFingerprint();
                            } else {
                                final Intent intent = new Intent(mContext, BioMetricActivity.class);
                                intent.putExtra("dismissDirect", true);
                                startActivityForResult(intent, 111);
                            }
                            proDialog.dismiss();
                        }
                    }, "取消", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog proDialog) {
                            proDialog.dismiss();
                            AppConfig.getInstance().putBoolean("showSetFingerDialog", false);
                            AppConfig.getInstance().setBioSecuritySetting(false);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with result 200 counts as success; any other result passes silently.
        if (requestCode == 111 && resultCode == 200) {
            ToastUtil.toast("设置指纹解锁成功");
        }
    }

    @Override
    public void onComplete(int[] array) {
        tv_clear.setVisibility(View.INVISIBLE);
        mIndexs = array;
        if (times == -1) {
            cl.setStatus(0);
            times++;
            tvWarn.setText(mContext.getString(R.string.lockview_warn_text2));
            tvWarn.setTextColor(getResources().getColor(R.color.normal));
        } else if (times == 0) {
            // Each drawn index marks its preview image, e.g. {0, 4, 8} marks iva, ive and ivi.
            for (int i = 0; i < array.length; i++) {
                list.get(array[i]).setImageDrawable(getResources().getDrawable(R.mipmap.gesturecirlebrownsmall));
            }
            tvWarn.setText("再次绘制手势图案");
            tvWarn.setTextColor(getResources().getColor(R.color.normal));
            times++;
        } else if (times == 1) {
            // Indices are joined without a separator, so {0, 4, 8} is sent as "048".
            StringBuilder sb = new StringBuilder();
            for (int i : mIndexs) {
                sb.append(i);
            }
            HttpClient.getInstance().getApi().setGesture(sb.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FilterSubscriber<BaseEntity>() {
                        @Override
                        protected void onSuccess(BaseEntity result) {
                            // Local storage changes only after the server accepts the pattern, so
                            // a failed request leaves the saved pattern as it was.
                            LockUtil.setPwdToDisk(ModifyLockPwdActivity.this, mIndexs);
                            LockUtil.setPwdStatus(ModifyLockPwdActivity.this, true);
                            tvWarn.setText("设置成功");
                            tvWarn.setTextColor(getResources().getColor(R.color.normal));
                            // When started from security settings, result 20 reports success to
                            // the caller. Otherwise MainActivity opens after 500 ms, with the
                            // success text shown in the meantime.
                            if (getIntent().getBooleanExtra("fromSecuritySetting", false)) {
                                setResult(20);
                                finish();
                            } else {
                                new Handler(getMainLooper())
                                        .postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                jumpActivity(MainActivity.class);
                                                finish();
                                            }
                                        }, 500);
                            }
                        }

                        @Override
                        protected void onFail(String errMsg) {
                            // Result 21 is set on every failure, but the screen closes only when
                            // started from security settings. Otherwise times stays 1, so the next
                            // completed drawing uploads again.
                            setResult(21);
                            if (getIntent().getBooleanExtra("fromSecuritySetting", false)) {
                                finish();
                            }
                            ToastUtil.toast(errMsg);
                            Log.e(TAG, errMsg);
                        }
                    });
        }
    }

    @Override
    public void onError(String errorMsg) {
        tvWarn.setText(errorMsg);
        tvWarn.setTextColor(getResources().getColor(R.color.red));
        // While times is -1 the clear option stays hidden.
        if (times >= 0) {
            tv_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear) {
            // With times at -1 only the prompt is restored. Otherwise times returns to 0, so the
            // next drawing counts as the first drawing of the new pattern.
            if (times == -1) {
                tvWarn.setText(mContext.getString(R.string.lockview_warn_text0));
            } else {
                tvWarn.setText(mContext.getString(R.string.lockview_warn_text2));
                times = 0;
            }
            tvWarn.setTextColor(mContext.getResources().getColor(R.color.c999999));
            cl.clearCurrent();
        }
    }
}
