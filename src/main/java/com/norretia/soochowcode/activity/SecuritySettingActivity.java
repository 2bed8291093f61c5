/*
 * Shows security settings: a row that opens ModifyLockPwdActivity to change the lock password, and
 * a biometric switch. The switch row is hidden on devices without biometric support. Otherwise
 * onResume re-syncs the switch each time, so it is on only while the saved setting is on and the
 * device's biometric prompt is enabled. Turning it on while biometrics still need setting up
 * stores a flag and opens the system fingerprint settings. On return, onResume reads and clears
 * that flag and shows a short notice if biometrics now work.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.utils.PhoneInfoCheck;
import com.norretia.soochowcode.widget.biometric.BiometricPromptManager;
import com.norretia.soochowcode.widget.dialog.Dialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Timer;
import java.util.TimerTask;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the lock-password screen; onActivityResult never compares it.
     */
    private static final int SS_CALL = 222;
    @BindView(R.id.change_lockview)
    ConstraintLayout change_lockview;
    @BindView(R.id.finger_setting)
    ConstraintLayout finger_setting;
    @BindView(R.id.sb_status)
    SwitchButton sb_status;



    @Override
    protected int getContentView() {
        return R.layout.activity_security_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finger_setting is read right after super.onCreate, so it has to be bound by then. Hiding
        // the row also turns off the switch syncing in onResume.
        if(!BiometricPromptManager.from(MainApplication.getContext()).isDeviceSupportBiometric()){
            finger_setting.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the system settings picks up any change in
        // biometric setup.
        if (finger_setting.getVisibility() == View.VISIBLE) {
            // Both conditions must hold. For example, a saved setting that is on while the prompt
            // is not enabled goes to the else branch, which switches the stored setting off.
            if (AppConfig.getInstance().getBioSecuritySetting() && BiometricPromptManager.from(MainApplication.getContext()).isBiometricPromptEnable()) {
                sb_status.setChecked(true);
                if (AppConfig.getInstance().getBoolean("jump_to_system_finger_setting", false)) {
                    showBaseUseDialog();
                    AppConfig.getInstance().putBoolean("jump_to_system_finger_setting", false);
                }
            } else {
                AppConfig.getInstance().setBioSecuritySetting(false);
                sb_status.setChecked(false);
                // When biometrics are still not usable, the flag is cleared without any notice.
                if (AppConfig.getInstance().getBoolean("jump_to_system_finger_setting", false)) {
                    AppConfig.getInstance().putBoolean("jump_to_system_finger_setting", false);
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        change_lockview.setOnClickListener(this);
        sb_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppConfig.getInstance().setBioSecuritySetting(true);
                    // The setting is stored as on before this check. If the system settings are
                    // opened and the user returns without setting up biometrics, onResume turns
                    // the setting back off.
                    if (BiometricPromptManager.from(MainApplication.getContext()).needSetBiometric()) {
                        AppConfig.getInstance().putBoolean("jump_to_system_finger_setting", true);
                        PhoneInfoCheck.getInstance(SecuritySettingActivity.this, Build.BRAND).startFingerprint();
                    } else if (BiometricPromptManager.from(MainApplication.getContext()).isBiometricPromptEnable()) {
                        sb_status.setChecked(true);
                    }
                } else {
                    AppConfig.getInstance().setBioSecuritySetting(false);
                    sb_status.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_lockview:
                Intent intent = new Intent(this, ModifyLockPwdActivity.class);
                intent.putExtra("fromSecuritySetting", true);
                startActivityForResult(intent, SS_CALL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is compared, so a result of 20 shows the notice whatever request it
        // answers.
        if (resultCode == 20) {
            showBaseUseDialog();
        }
    }

    /**
     * Shows the simple centred dialog, then a Timer dismisses it after 1500 ms.
     */
    public void showBaseUseDialog(){
        Timer timer = new Timer();
        Dialog dialog = new Dialog.Builder(this).setDialogView(R.layout.layout_dialog_simple)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setCancelable(true)
                .setCancelableOutSide(true)
                .show();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                // Cancelling inside the task ends the Timer's thread after this single run.
                timer.cancel();
            }
        }, 1500);
    }
}
