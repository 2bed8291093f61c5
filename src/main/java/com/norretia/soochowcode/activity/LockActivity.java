/*
 * Gesture-pattern lock screen that opens MainActivity once the user draws the stored pattern.
 * CustomLockView checks each drawing against the pattern loaded from LockUtil. When the view
 * reports no tries left, the lock-out start time is saved to SPUtils and all touches are dropped.
 * Every 10 seconds a background executor posts a message to handler, whose checkTimeLock call
 * lifts the lock-out once WAIT_TIME has passed. A bottom dialog offers face verification, which
 * first asks for camera permission through EasyPermissions, or leaving to LoginActivity with the
 * session and pattern cleared.
 */
package com.norretia.soochowcode.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.silent.SilentLivenessActivity;
import com.norretia.soochowcode.widget.biometric.BiometricPromptManager;
import com.norretia.soochowcode.widget.biometric.SPUtils;
import com.norretia.soochowcode.widget.dialog.Dialog;
import com.norretia.soochowcode.widget.dialog.IDialog;
import com.norretia.soochowcode.widget.lockview.CustomLockView;
import com.norretia.soochowcode.widget.lockview.LockUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LockActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Stored pattern as cell indexes, handed to cl so the view can judge each drawing.
     */
    private int[] mIndexs;
    private static final int START = 1;
    /**
     * 5 * 60 * 1000 = 300000 ms, i.e. five minutes; the long time gaps compared against it are
     * widened to float.
     */
    private float WAIT_TIME = 5 * 60 *1000;
    /**
     * Static, so the flag is shared by every LockActivity instance in the process; while it is
     * true dispatchTouchEvent drops all touches.
     */
    private static boolean isLocked;
    /** Runs the 10 s checks of a lock-out; shut down when it ends or the screen is destroyed. */
    private ScheduledExecutorService executor;
    /**
     * Filled in by LockActivity_ViewBinding.
     */
    @BindView(R.id.cl)
    CustomLockView cl;
    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.tv_else)
    TextView tv_else;
    @BindView(R.id.use_finger)
    LinearLayout use_finger;

    @Override
    protected int getContentView() {
        return R.layout.activity_lock;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 判断手机是否支持指纹登陆
        if (BiometricPromptManager.from(MainApplication.getContext()).isBiometricPromptEnable() && AppConfig.getInstance().getBioSecuritySetting()) {
            use_finger.setVisibility(View.VISIBLE);
        }
        mIndexs = LockUtil.getPwd(this);
        tv_else.setOnClickListener(this);
        use_finger.setOnClickListener(this);
        cl.setmIndexs(mIndexs);
        cl.setStatus(1);
        cl.setShow(false);
        cl.setPasswordMinLength(1);
        // A lock-out that has not run out yet goes on when the app starts again.
        long lockedAt = SPUtils.getLong(this, "wait_unlock_start_time", 0);
        // A stored value of 0 means no lock-out was saved. Example: saved 200000 ms ago gives
        // 200000 <= 300000, so the lock-out resumes; at 300001 ms it does not.
        if (lockedAt > 0 && System.currentTimeMillis() - lockedAt <= WAIT_TIME) {
            tvWarn.setText("绘制错误次数过多，请稍后再试");
            isLocked = true;
        }
        // isLocked can also still be true from an earlier instance in the same process, because it
        // is static.
        if (isLocked) {
            startLockCheck();
        }
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] password) {
                // finish() drops the lock screen so Back from MainActivity does not return to it.
                jumpActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(String error) {
                // 显示错误提示
                tvWarn.setText("密码错误，请重试");
                tvWarn.setTextColor(getResources().getColor(R.color.red));
                // The lock-out starts only when the view's remaining error count reaches 0;
                // earlier failures just show the retry text.
                if (cl.getErrorTimes() == 0){
                    tvWarn.setText("绘制错误次数过多，请稍后再试");
                    saveCurrentTime();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_else:
                showBottomDialog();
                break;
            case R.id.use_finger:
                jumpActivity(BioMetricActivity.class);
                break;

        }
    }

    /**
     * 保存时间的方法
     * 1.锁定手势输入界面
     * 2.保存锁定开始的时间点
     */
    public void saveCurrentTime(){
        // Milliseconds since the epoch; initView and checkTimeLock read this same key back, so a
        // restart continues the count.
        SPUtils.put(this,"wait_unlock_start_time", System.currentTimeMillis());
        isLocked = true;
        startLockCheck();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no child view gets the event, so the pattern
        // view and both buttons ignore touches; key events such as Back still reach onKeyDown.
        if (isLocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 间隔发送消息过程
     */
    public void startLockCheck(){
        Log.e(TAG,"myThread().");
        // This runs off the UI thread, so it only posts a message. handler does the view work on
        // the main thread.
        executor= Executors.newSingleThreadScheduledExecutor();
        // The first run comes 10 s after the start and each later run 10 s after the previous one
        // ends, so the unlock text can appear up to about 10 s after the five minutes are over.
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(START);
            }

        },10,10, TimeUnit.SECONDS);
    }

    /**
     * 等待5分钟
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // handler was built with the main thread's looper, where this activity is created, so
            // tvWarn may be touched here.
            if(msg.what==START){
                checkTimeLock();
            }
        }
    };

    /**
     * 检查保存锁的时间和当前的时间的差值是否超过WAIT_TIME
     */
    private void checkTimeLock(){
        Log.e(TAG,"checkTimeLock().");
        long curTime = System.currentTimeMillis();
        long preTime = SPUtils.getLong(this,"wait_unlock_start_time",0);
        // Example: preTime 1000000000 and curTime 1000310000 give gaptime 310000, which is over
        // 300000, so the lock lifts.
        long gaptime = curTime - preTime;
        Log.i(TAG,"curTime:"+curTime+",preTime:"+preTime+",gaptime:"+gaptime);
        // Strictly greater, so a gap of exactly WAIT_TIME still keeps the lock.
        if (gaptime > WAIT_TIME){
            tvWarn.setText("请重新绘制手势密码");
            isLocked = false;
            // Stops the periodic task; touches work again because isLocked is now false.
            executor.shutdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // executor stays null when no lock-out was started on this screen.
        if (executor != null) {
            executor.shutdown();
        }
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * EasyPermissions calls this method again once every permission for request code 4 has been
     * granted, so granting leads straight to the liveness screen.
     */
    @AfterPermissionGranted(4)
    private void checkPermissionAndStartSilentLivenessActivity() {
        String[] perm = Const.CAMERA_PERMISSION;
        if (EasyPermissions.hasPermissions(this, perm)) {
            startSilentLivenessActivity();
        } else {
            EasyPermissions.requestPermissions(this, "请允许调用摄像头进行实人认证！",
                    4, perm);
        }
    }

    /**
     * 进入静默活体检测页面
     */
    private void startSilentLivenessActivity() {
        SilentLivenessActivity.setCallPage(3);
        Intent intent = new Intent(self, SilentLivenessActivity.class);
        intent.putExtra("fromLock", true);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing the result to EasyPermissions is what triggers the grant/deny callbacks below
        // and the annotated method above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        toast("请允许调用摄像头权限进行实人认证。");
    }

    /**
     * Cannot be cancelled, so the user must pick face verification or SMS login. The SMS choice
     * clears the activity stack before opening LoginActivity.
     */
    private void showAlterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你已连续5次输错手势，请选择重新登录方式");
        builder.setCancelable(false);
        builder.setPositiveButton("人脸登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkPermissionAndStartSilentLivenessActivity();
            }
        });
        builder.setNegativeButton("短信登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LockActivity.this, LoginActivity.class);
                activityManager.popAllActivity();
                startActivity(intent);
            }
        });
        builder.show();
    }

    public void showBottomDialog() {
        new Dialog.Builder(this).setDialogView(R.layout.dialog_bottom_up)
                .setWindowBackgroundP(0.5f).setAnimStyle(R.style.AnimUp)
                .setCancelableOutSide(true).setCancelableOutSide(true)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        // The layout holds three buttons: face verification, exit to login, and
                        // cancel.
                        Button tv_forget = view.findViewById(R.id.tv_forget);
                        tv_forget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermissionAndStartSilentLivenessActivity();
                                dialog.dismiss();
                            }
                        });

                        Button tv_exit = view.findViewById(R.id.tv_exit);
                        tv_exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the stack and the token, then writes an empty pattern and
                                // turns the pattern status off, so the user logs in again and is
                                // not shown this lock screen.
                                activityManager.popAllActivity();
                                AppConfig.getInstance().setToken(null);
                                // 清空已设置密码，以便用户操作
                                LockUtil.setPwdToDisk(MainApplication.getContext(), new int[0]);
                                LockUtil.setPwdStatus(MainApplication.getContext(), false);
                                jumpActivity(LoginActivity.class);
                                dialog.dismiss();
                            }
                        });

                        Button tv_cancel = view.findViewById(R.id.tv_cancel);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setScreenWidthP(1)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Time of the last Back press; it starts at 0, so the first press always shows the toast.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at t and t + 1500 ms quit the app; a second press at t + 2500 ms
            // only shows the toast again and resets the timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                activityManager.popAllActivity();
                finish();
                // Ending the process also resets the static isLocked, but the saved start time
                // brings the lock-out back on the next launch.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
