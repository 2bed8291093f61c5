/*
 * Settings screen that turns gesture lock and fingerprint/Face ID unlock on or off. Two
 * SwitchButtons drive the flags gesture_enable and finger_enable, and AppConfig persists both
 * settings. Every gesture change is also reported to the server by uploadWhetherUseGesture.
 * Fingerprint depends on gesture: turning gesture off also turns fingerprint off, and turning
 * fingerprint on either asks to enable gesture first or goes through jumpToSystemFingerSetting.
 * When that path opens the system fingerprint screen it sets a persisted flag, and onResume reads
 * the flag on return to show a short success dialog once.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.SimpleEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.utils.PhoneInfoCheck;
import com.norretia.soochowcode.widget.biometric.BiometricPromptManager;
import com.norretia.soochowcode.widget.dialog.Dialog;
import com.norretia.soochowcode.widget.dialog.IDialog;
import com.norretia.soochowcode.widget.dialog.manager.DialogUtil;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 锁屏设置 手势密码和指纹密码以及相关的设置相关
 */
public class LockSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Persisted AppConfig key marking that the user was sent to system fingerprint settings;
     * onResume consumes it.
     */
    private static final String SHOW_SET_FINGER_SUCCESS_DIALOG = "jump_to_system_finger_setting";

    /**
     * Request code for ModifyLockPwdActivity; onActivityResult switches on resultCode, not on this
     * value.
     */
    private static final int JUMP_MODIFY_LOCK_PWD_ACTIVITY = 111;

    @BindView(R.id.sb_gesture_lock_status)
    SwitchButton sb_gesture_lock_status;
    @BindView(R.id.cl_modify_gesture_lock)
    ConstraintLayout cl_modify_gesture_lock;
    @BindView(R.id.sb_finger_status)
    SwitchButton sb_finger_status;
    @BindView(R.id.cl_finger_setting)
    ConstraintLayout finger_setting;
    @BindView(R.id.tv_gesture_hint)
    TextView tv_gesture_hint;
    @BindView(R.id.tv_finger_hint)
    TextView tv_finger_hint;

    /**
     * gesture_enable tracks the gesture switch; finger_enable is assigned only in the fingerprint
     * switch listener.
     */
    private boolean gesture_enable;
    private boolean finger_enable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without biometric support the fingerprint row and both hints are hidden; onResume checks
        // this visibility and then leaves fingerprint state alone.
        if (!BiometricPromptManager.from(MainApplication.getContext())
                .isDeviceSupportBiometric()) {
            finger_setting.setVisibility(View.GONE);
            tv_gesture_hint.setVisibility(View.GONE);
            tv_finger_hint.setVisibility(View.GONE);
        }

        // Restores the saved gesture state. Both branches also upload it, so each opening of the
        // screen sends one request. The switch listener is attached only afterwards, so this
        // setChecked does not reach it.
        if (AppConfig.getInstance().isUseGesture()) {
            enableGesture();
        } else {
            disableGesture();
        }

        sb_gesture_lock_status.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d(TAG, "isChecked=" + isChecked);
            gesture_enable = isChecked;
            if (isChecked) {
                enableGesture();                // 打开切换按钮
            } else {
                disableGesture();
            }
        });

        cl_modify_gesture_lock.setOnClickListener(this);

        // Turning on with gesture off shows the enable-gesture dialog; with gesture on it goes
        // straight to the system fingerprint path; turning off clears the stored status.
        sb_finger_status.setOnCheckedChangeListener((buttonView, isChecked) -> {
            finger_enable = isChecked;

            if (isChecked) {
                if (!gesture_enable) {
                    showEnableGestureDialog();      // 先显示设置
                } else {
                    jumpToSystemFingerSetting();
                }
            } else {
                disableFinger();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lock_setting;
    }

    /**
     * 监听点击修改手势密码一项
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_modify_gesture_lock:
                // The extra tells ModifyLockPwdActivity it was opened from this settings screen.
                Intent intent = new Intent(this, ModifyLockPwdActivity.class);
                intent.putExtra("fromSecuritySetting", true);
                startActivityForResult(intent, JUMP_MODIFY_LOCK_PWD_ACTIVITY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fingerprint stays on only if the stored status is true and BiometricPromptManager
        // reports the prompt usable. Otherwise it is switched off and stored false, for example
        // after returning from system settings without enrolling. The flag is reset in both
        // branches, so the dialog shows at most once per jump.
        if (finger_setting.getVisibility() == View.VISIBLE) {
            if (AppConfig.getInstance().getFingerStatus()
                    && BiometricPromptManager.from(MainApplication.getContext()).isBiometricPromptEnable()) {
                enableFinger();
                // 如果跳转到了系统指纹设置页面，这里进行提示
                if (AppConfig.getInstance().getBoolean(SHOW_SET_FINGER_SUCCESS_DIALOG, false)) {
                    showBaseUseDialog();
                    AppConfig.getInstance().putBoolean(SHOW_SET_FINGER_SUCCESS_DIALOG, false);
                }
            } else {
                disableFinger();
                if (AppConfig.getInstance().getBoolean(SHOW_SET_FINGER_SUCCESS_DIALOG, false)) {
                    AppConfig.getInstance().putBoolean(SHOW_SET_FINGER_SUCCESS_DIALOG, false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity with result code 20 shows the dialog, whatever the request code.
        switch (resultCode) {
            case 20:
                showBaseUseDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 开启手势密码
     */
    private void enableGesture() {
        gesture_enable = true;
        sb_gesture_lock_status.setChecked(true);
        cl_modify_gesture_lock.setVisibility(View.VISIBLE);
        AppConfig.getInstance().setUseGesture(true);
        uploadWhetherUseGesture();
    }

    /**
     * 关闭手势密码
     */
    private void disableGesture() {
        // Fingerprint depends on gesture, so it is turned off before gesture is.
        if (finger_enable) {
            disableFinger();
        }

        gesture_enable = false;
        sb_gesture_lock_status.setChecked(false);
        cl_modify_gesture_lock.setVisibility(View.GONE);
        AppConfig.getInstance().setUseGesture(false);
        uploadWhetherUseGesture();
    }

    /**
     * 开启指纹密码
     */
    private void enableFinger() {
        AppConfig.getInstance().setFingerStatus(true);
        sb_finger_status.setChecked(true);

        // Keeps fingerprint from being stored on while gesture is off by enabling gesture too.
        if (!gesture_enable) {
            enableGesture();
        }
    }

    /**
     * 关闭指纹密码
     */
    private void disableFinger() {
        AppConfig.getInstance().setFingerStatus(false);
        sb_finger_status.setChecked(false);
    }

    /**
     * 显示开启手势密码的打开按钮
     */
    private void showEnableGestureDialog() {
        DialogUtil.createDefaultDialog(mContext,
                "请先开启手势密码", "开启Face ID/指纹密码，需先开启手势密码",
                "开启", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        // Gesture is enabled first so the fingerprint path starts with the
                        // dependency satisfied; Cancel instead reverts the fingerprint switch that
                        // was just turned on.
                        enableGesture();
                        jumpToSystemFingerSetting();
                        dialog.dismiss(self);
                    }
                }, "取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss(self);
                        disableFinger();
                    }
                });
    }

    /**
     * 显示一个1.5秒后自动关闭的提示弹窗
     */
    public void showBaseUseDialog() {
        // The Timer runs its task on its own thread; after 1500 ms it dismisses the dialog, and
        // cancel then ends that thread.
        final Timer timer = new Timer();
        final Dialog dialog = new Dialog.Builder(mContext)
                .setDialogView(R.layout.layout_dialog_simple)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setCancelable(true)
                .setCancelableOutSide(true)
                .show();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        }, 1500);
    }

    private void jumpToSystemFingerSetting() {
        // Status is stored true before branching; if the prompt turns out unusable, onResume later
        // stores it false again.
        AppConfig.getInstance().setFingerStatus(true);

        // needSetBiometric true sets the flag and opens a brand-specific system fingerprint
        // screen, chosen by PhoneInfoCheck from Build.BRAND.
        if (BiometricPromptManager
                .from(MainApplication.getContext()).needSetBiometric()) {
            // 根据手机型号来跳转至系统指纹设置界面

            AppConfig.getInstance().putBoolean(SHOW_SET_FINGER_SUCCESS_DIALOG, true);
            PhoneInfoCheck.getInstance(LockSettingActivity.this, Build.BRAND).startFingerprint();
        } else if (BiometricPromptManager.from(MainApplication.getContext()).isBiometricPromptEnable()) {
            sb_finger_status.setChecked(true);
        }
    }

    private void uploadWhetherUseGesture() {
        // Sends 1 or 0 from gesture_enable, with work on the io scheduler and the result on the
        // main thread. Success and failure are only logged, so AppConfig keeps the new value even
        // if the upload fails.
        HttpClient.getInstance().getApi()
                .whetherUseGesture(gesture_enable ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<SimpleEntity>(self) {
                    @Override
                    protected void onSuccess(SimpleEntity entity) throws IOException {
                        LogUtil.d(BaseActivity.TAG, "upload whether use gesture success");
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtil.d(BaseActivity.TAG, "upload whether use gesture failed");
                    }
                });
    }
}
