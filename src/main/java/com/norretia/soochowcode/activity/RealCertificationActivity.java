/*
 * Collects name and ID number for a phone, starts the face check, and registers the user with its
 * photo. onClick validates the inputs, stores them with the phone in AppConfig and opens the check
 * through checkCameraPermission with call page 2. EventBus delivers the check's outcome: register
 * encrypts the stored fields with the photo and sends them, routing to the success, failure or
 * login-choice page by the reply, and uploadFailMsg reports the stored fields after a failed
 * check. The activity stays registered from initView until onDestroy, so events reach it while the
 * check is on top.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.entity.UserInfoBean;
import com.norretia.soochowcode.event.RegisterEvent;
import com.norretia.soochowcode.event.UploadFailMsgEvent;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.RegisterEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.AesUtil;
import com.norretia.soochowcode.utils.CommonUtils;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.utils.RxKeyboardTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Real-name registration of a new phone: name and ID number, then the face check (call page 2),
 * whose photo comes back as a RegisterEvent and is registered with them.
 */
public class RealCertificationActivity extends BaseCameraActivity implements View.OnClickListener {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_identity_number)
    EditText et_identity_number;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Phone passed by the caller; it is only stored, not checked.
     */
    private String phone;

    @Override
    protected int getContentView() {
        return R.layout.activity_real_certification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        phone = getIntent().getStringExtra("phone");
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            String name = et_name.getText().toString().trim();
            // Upper-casing lets a lower-case x be accepted as the check character.
            String identityNumber = et_identity_number.getText().toString().trim().toUpperCase();
            if (TextUtils.isEmpty(name)) {
                toast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(identityNumber)) {
                toast("请输入身份证号");
                return;
            }
            if (!isIdentityNumber(identityNumber)) {
                toast("身份证号格式错误");
                return;
            }
            RxKeyboardTool.hideSoftInput(self);
            // Stored in AppConfig rather than in fields because register and uploadFailMsg read
            // them from there when their events arrive.
            AppConfig.getInstance().setName(name);
            AppConfig.getInstance().setIdentityNumber(identityNumber);
            AppConfig.getInstance().setPhone(phone);
            checkCameraPermission(this, 2);
        }
    }

    /**
     * 18 characters, the last the check character of the first 17 digits (0-9 or X).
     */
    private boolean isIdentityNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        // The weight of position i is 2^(17-i) mod 11, e.g. 7 for the first digit (131072 mod 11)
        // and 2 for the seventeenth.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        // The weighted sum mod 11 indexes the table; e.g. a remainder of 0 needs '1' and a
        // remainder of 2 needs 'X' as the last character.
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /**
     * The face photo of the check, sent with name|identityNumber|phone|push id|photo as page 5 does.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void register(RegisterEvent event) {
        AppConfig config = AppConfig.getInstance();
        // Fields are joined with '|' in a fixed order, and the whole string is encrypted before
        // sending.
        String message = config.getName() + "|" + config.getIdentityNumber() + "|" + config.getPhone() + "|"
                + JPushInterface.getRegistrationID(mContext) + "|" + event.getImageBase64();
        HttpClient.getInstance().getApi().register(AesUtil.encrypt(message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<RegisterEntity>(mContext, "正在认证") {
                    @Override
                    protected void onSuccess(RegisterEntity registerEntity) {
                        RegisterEntity.Data data = registerEntity.getData();
                        // A reply without data ends the handler with no page change.
                        if (data == null) return;
                        // A missing user info, a missing identity result or a result of 0 counts
                        // as a failed check.
                        if (data.getUserInfo() == null || data.getIdentityResult() == null || data.getIdentityResult() == 0) {
                            // Call page 2 makes the failure page's retry reopen the check for this
                            // registration.
                            RealCertificationFailedActivity.setCallPage(2);
                            jumpActivity(RealCertificationFailedActivity.class);
                            return;
                        }
                        // User info and token are saved before the success page opens, and this
                        // page is closed behind it.
                        CommonUtils.setUserInfo(data.getUserInfo());
                        AppConfig.getInstance().setToken(data.getToken());
                        jumpActivity(RealCertificationSuccessActivity.class);
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the parsed reply, if any, is read from the subscriber so its
                        // code can be inspected.
                        RegisterEntity entity = getResponseEntity();
                        // 20004: the ID number is registered with another phone
                        if (entity != null && entity.getCode() == 20004 && entity.getData() != null
                                && entity.getData().getUserInfo() != null) {
                            // The returned user is the one already holding the ID; its name and
                            // phone are kept for the login choice page.
                            UserInfoBean before = entity.getData().getUserInfo();
                            AppConfig.getInstance().setName(before.getName());
                            AppConfig.getInstance().setBeforePhone(before.getPhone());
                            jumpActivity(LoginChoiceActivity.class);
                            return;
                        }
                        // Any other failure only shows the message.
                        toast(message);
                    }
                });
    }

    /**
     * 认证失败后上传失败的姓名，电话，身份证
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void uploadFailMsg(UploadFailMsgEvent event) {
        AppConfig config = AppConfig.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("identityNo", config.getIdentityNumber());
        map.put("name", config.getName());
        map.put("phone", config.getPhone());
        // Sent as plain JSON, unlike register, which encrypts its message.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        HttpClient.getInstance().getApi().identityCheckFailUpLoad(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<BaseEntity>() {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // The outcome is only logged; the user is not told.
                        LogUtil.d(TAG, "identityCheckFail uploaded");
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtil.e(TAG, message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
