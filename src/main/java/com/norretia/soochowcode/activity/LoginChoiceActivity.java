/*
 * Shows that an account already exists for the stored name, along with its previously bound phone
 * in masked form, and offers two ways on: log in with that old account, or rebind the account to
 * the new phone. The name, new phone, previous phone and identity number are read from AppConfig
 * once, in initView, and kept in fields for the rest of the flow. Confirming the rebind dialog
 * stores those values again and starts a camera permission check with code 5. A
 * RegisterByDifferentPhoneEvent carrying a photo then arrives through EventBus and triggers an
 * encrypted registration request. Registration with EventBus in initView and unregistration in
 * onDestroy bracket that subscription.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.entity.UserInfoBean;
import com.norretia.soochowcode.event.RegisterByDifferentPhoneEvent;
import com.norretia.soochowcode.http.Entity.RegisterEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.AesUtil;
import com.norretia.soochowcode.utils.CommonUtils;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.widget.dialog.IDialog;
import com.norretia.soochowcode.widget.dialog.manager.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginChoiceActivity extends BaseCameraActivity implements View.OnClickListener {
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_bind_phone)
    TextView tv_bind_phone;
    @BindView(R.id.btn_login_use_before_account)
    Button btn_login_use_before_account;
    @BindView(R.id.tv_change_bind_phone)
    TextView tv_change_bind_phone;

    /**
     * Snapshot of AppConfig values taken in initView; the dialog writes these back and the
     * registration payload is built from them, so later changes to AppConfig are not seen here.
     */
    private String name;
    private String newPhone;
    private String beforePhone;
    private String identityNumber;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering first means the activity can already receive RegisterByDifferentPhoneEvent
        // by the time the camera step can post it; onDestroy undoes this.
        EventBus.getDefault().register(this);
        name = AppConfig.getInstance().getName();
        newPhone = AppConfig.getInstance().getPhone();
        beforePhone = AppConfig.getInstance().getBeforePhone();
        identityNumber = AppConfig.getInstance().getIdentityNumber();

        // With an empty name the label keeps whatever text the layout gives it; the same holds for
        // the phone label below.
        if (!TextUtils.isEmpty(name)) {
            tv_user_name.setText(name + "的账号已经注册");
        }

        if (!TextUtils.isEmpty(beforePhone)) {
            // Only the masked form from CommonUtils is shown, never the full previous number.
            tv_bind_phone.setText("绑定手机号: " + CommonUtils.getMaskPhoneNumber(beforePhone));
        }

        initListeners();

    }

    private void initListeners() {
        btn_login_use_before_account.setOnClickListener(this);
        tv_change_bind_phone.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_choice;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_use_before_account:
                CommonUtils.jumpToLogin(this);
                break;
            case R.id.tv_change_bind_phone:
                showChangeBindPhoneDialog();
                break;
        }
    }

    private void showChangeBindPhoneDialog() {
        DialogUtil.createDefaultDialog(mContext, "更换已绑定的手机号?", "更换为：" + newPhone + "\n"
                + "换绑新手机号之后，下次登录可以使用新手机号，原绑定的手机号将无法登录。", "更换", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                // Stores the snapshot values back into AppConfig before the camera flow starts, so
                // that flow finds the name, identity number and new phone in place.
                AppConfig.getInstance().setName(name);
                AppConfig.getInstance().setIdentityNumber(identityNumber);
                AppConfig.getInstance().setPhone(newPhone);
                // Request code 5 is the same value later passed to
                // RealCertificationFailedActivity.setCallPage when registration fails.
                checkCameraPermission(LoginChoiceActivity.this, 5);
                dialog.dismiss(self);
            }
        }, "取消", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss(self);
            }
        });
    }

    /**
     * POSTING runs this on whichever thread posts the event; that is harmless because the request
     * it starts schedules its own work on the io scheduler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changePhoneNumber(RegisterByDifferentPhoneEvent event) {
        doRegisterByDifferentPhoneRequest(event.getPhoto());
    }

    void doRegisterByDifferentPhoneRequest(String photo) {
        // Payload is five fields joined by four pipes: name|identity|phone|JPush registration
        // ID|photo. Null fields become the text "null" through StringBuilder.append, and the whole
        // string is AES-encrypted before sending.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(name).append("|");
        stringBuilder.append(identityNumber).append("|");
        stringBuilder.append(newPhone).append("|");
        stringBuilder.append(JPushInterface.getRegistrationID(mContext)).append("|");
        stringBuilder.append(photo);
        LogUtil.d(TAG, "encrypt= " + AesUtil.encrypt(stringBuilder.toString()));
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onSuccess and onFail can update views and start activities.
        HttpClient.getInstance().getApi().register(AesUtil.encrypt(stringBuilder.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<RegisterEntity>(self) {
                    @Override
                    protected void onSuccess(RegisterEntity registerEntity) {
                        try {
                            RegisterEntity.Data data = registerEntity.getData();
                            // A response without data does nothing, and the user stays on this
                            // screen.
                            if (data == null) return;
                            UserInfoBean userInfo = data.getUserInfo();
                            // A missing user info, a null identityResult or an identityResult of 0
                            // all count as failed real-name certification; call page 5 tells the
                            // failure screen which flow it came from.
                            if (userInfo == null || data.getIdentityResult() == null || data.getIdentityResult() == 0) {
                                RealCertificationFailedActivity.setCallPage(5);
                                jumpActivity(RealCertificationFailedActivity.class);
                                return;
                            }
                            // User info and token are saved before any navigation, so the next
                            // screen already sees the logged-in state.
                            CommonUtils.setUserInfo(data.getUserInfo());
                            AppConfig.getInstance().setToken(data.getToken());
                            // An empty gesture means no lock pattern is set yet. The user is sent
                            // to SetLockViewActivity with firstTimeLogin=true and this screen
                            // finishes; otherwise they go straight to MainActivity.
                            if (TextUtils.isEmpty(userInfo.getGesture())) {
                                AppConfig.getInstance().putBoolean("isFirstEnter", false);
                                Intent intent = new Intent(LoginChoiceActivity.this, SetLockViewActivity.class);
                                intent.putExtra("firstTimeLogin", true);
                                startActivity(intent);
                                finish();
                            } else {
                                //登陆成功，跳转主界面
                                CommonUtils.jumpToActivity(LoginChoiceActivity.this, MainActivity.class, 0);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response is only printed, and the
                            // user stays on this screen.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        toast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
