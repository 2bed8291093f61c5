/*
 * Runs the SMS code step for the phone number stored in AppConfig. On open it shows the number
 * masked, requests a code and, on success, starts a 60-second countdown on the resend label. The
 * login button is enabled only while the trimmed code is non-empty. Pressing it checks the code
 * with a token-based request, then opens SetLockViewActivity for registered users who have user
 * info, and then closes. The resend label asks for a new code the same way. A FinishEvent posted
 * elsewhere also closes the screen, which is why the activity registers with EventBus in initView
 * and unregisters in onDestroy.
 */
package com.norretia.soochowcode.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.event.FinishEvent;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.SmsCheckEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.RxKeyboardTool;
import com.norretia.soochowcode.utils.RxRegTool;
import com.norretia.soochowcode.utils.RxTool;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SmsActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final int RC_CALL = 1234;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    @BindView(R.id.tv_phone_msg)
    TextView tv_phone_msg;

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.iv_back)
    ImageButton iv_back;

    private String phone;

    @Override
    protected int getContentView() {
        return R.layout.activity_sms;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        phone = AppConfig.getInstance().getPhone();
        // Keeps the first three and last four characters. For example, "12345678901" becomes
        // "123****8901".
        String maskPhone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        tv_phone_msg.setText("已向" + maskPhone + "发送短信验证码");

        EventBus.getDefault().register(this);

        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Records an analytics event each time the code field gains focus.
                    MobclickAgent.onEvent(self, "input_code");
                }
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the login button always tracks whether a code has been
                // typed.
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_get_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // The first send passes the stored phone and shows a progress message. Later sends from
        // tv_get_code use smsSendByToken without the phone.
        HttpClient.getInstance()
                .getApi()
                .smsSend(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<BaseEntity>(mContext, "正在获取验证码") {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        toast("验证码已发送");
                        // Counts down 60 000 ms in 1 000 ms steps. The final text it is given is
                        // the same string onClick compares against to tell a resend from a first
                        // request.
                        RxTool.countDown(mContext, tv_get_code, 60 * 1000L, 1000L, "点击重新获取");
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        toast(errMsg);
                    }
                });
    }

    /**
     * Trims before checking, so a code made only of spaces keeps the button disabled.
     */
    private void enableButton() {
        if (!TextUtils.isEmpty(et_code.getText().toString().trim())) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                MobclickAgent.onEvent(self, "login");

                String code = et_code.getText().toString().trim();

                // 隐藏键盘
                RxKeyboardTool.hideSoftInput(self);

                HttpClient.getInstance()
                        .getApi()
                        .smsCheckByToken(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<SmsCheckEntity>() {
                            @Override
                            protected void onSuccess(SmsCheckEntity entity) {

                                SmsCheckEntity.Data data = entity.getData();
                                // register 1 with user info opens SetLockViewActivity and then
                                // finishes. register 1 without user info shows a toast and
                                // returns, so the screen stays open. Any other register value
                                // finishes straight away.
                                if (data.getRegister() == 1) {
                                    if (data.getUserInfo() == null) {
                                        toast("无用户信息");
                                        return;
                                    }

                                    jumpActivity(SetLockViewActivity.class);
                                }
                                finish();
                            }

                            @Override
                            protected void onFail(String errMsg) {
                                toast(errMsg);
                            }
                        });
            }
            break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_get_code: {
                // The label's current text decides which analytics event is logged: it reads
                // "点击重新获取" only after a countdown has finished.
                if (tv_get_code.getText().toString().equals("点击重新获取")) {
                    MobclickAgent.onEvent(self, "reget_code");
                } else {
                    MobclickAgent.onEvent(self, "get_code");
                }

                // 隐藏键盘
                RxKeyboardTool.hideSoftInput(self);
                HttpClient.getInstance()
                        .getApi()
                        .smsSendByToken()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<BaseEntity>() {
                            @Override
                            protected void onSuccess(BaseEntity data) {
                                toast("验证码已发送");
                                RxTool.countDown(mContext, tv_get_code, 60 * 1000L, 1000L, "点击重新获取");
                            }

                            @Override
                            protected void onFail(String errMsg) {
                                toast(errMsg);
                            }
                        });
            }
            break;

            case R.id.tv_privacy: {
                MobclickAgent.onEvent(self, "click_py");

                Intent intent = new Intent(self, BrowserActivity.class);
                intent.putExtra("title", "隐私条款");
                intent.putExtra("url", "https://app.example/info/privacy.html");
                startActivity(intent);
            }
            break;

            case R.id.tv_protocol: {
                MobclickAgent.onEvent(self, "click_ua");

                Intent intent = new Intent(self, BrowserActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://app.example/info/service.html");
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Returns false and shows a toast when the phone is empty or fails RxRegTool's simple mobile
     * check, and returns true otherwise.
     */
    private boolean isMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return false;
        }

        if (!RxRegTool.isMobileSimple(phone)) {
            toast("手机号格式错误");
            return false;
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void finish(FinishEvent event) {
        finish();
    }

    /**
     * If every listed permission is already held, AppConfig is initialized at once. Otherwise they
     * are requested with a rationale under RC_CALL, and EasyPermissions calls this method again
     * after they are granted.
     */
    @AfterPermissionGranted(RC_CALL)
    private void methodRequiresPermission() {

        // 设置权限
        String[] perms = {
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
        };

        if (EasyPermissions.hasPermissions(this, perms)) {
            AppConfig.getInstance().initialize();
        } else {
            EasyPermissions.requestPermissions(this, "请允许调用存储权限，否则将无法使用该应用！", RC_CALL, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the callbacks below and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
