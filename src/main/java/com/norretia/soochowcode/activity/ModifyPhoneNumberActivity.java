/*
 * Rebinds the account to a new phone number in two requests. Tapping the code label validates the
 * number, requests an SMS code and starts a 60-second countdown on the label. The submit button,
 * enabled only when both fields are non-empty, sends the number and code. On success, after 500
 * ms, local user data and the push alias are cleared and LoginActivity is started in a fresh task
 * with the new number. Focus changes and code requests are also reported to Umeng analytics. Both
 * click branches write the newPhone field, which the delayed success task reads later.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.GlobalHandler;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.ChangeBindPhoneEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.CommonUtils;
import com.norretia.soochowcode.utils.InputFilterUtils;
import com.norretia.soochowcode.utils.RxKeyboardTool;
import com.norretia.soochowcode.utils.RxRegTool;
import com.norretia.soochowcode.utils.RxTool;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.btn_modify_phone_number)
    Button btn_modify_phone_number;

    /**
     * Re-read from the phone field in both click branches; the delayed success task reads it when
     * it runs, not when the request was sent.
     */
    private String newPhone;

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_phone_number;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        InputFilter[] filtersPhone = new InputFilter[1];
        // Each field gets one InputFilterUtils, built with 11 for the phone and 6 for the code;
        // setFilters replaces any filters the layout defined.
        filtersPhone[0] = new InputFilterUtils(11);
        et_phone.setFilters(filtersPhone);
        InputFilter[] filtersCode = new InputFilter[1];
        filtersCode[0] = new InputFilterUtils(6);
        et_code.setFilters(filtersCode);
        // Starts disabled because both fields are empty; enableButton takes over from the first
        // edit.
        btn_modify_phone_number.setEnabled(false);
        initListeners();
    }

    private void initListeners() {
        // Analytics events fire only when a field gains focus, not when it loses it.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MobclickAgent.onEvent(self, "input_number");
                }
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MobclickAgent.onEvent(self, "input_code");
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onTextChanged fires on every edit of either field, so the button state always
                // follows the current text.
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tv_get_code.setOnClickListener(this);
        btn_modify_phone_number.setOnClickListener(this);
    }

    /**
     * 换绑按钮状态设置
     */

    private void enableButton() {
        // Trimming means spaces-only input counts as empty; for example, "  " in the code field
        // keeps the button disabled.
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            btn_modify_phone_number.setEnabled(false);
        } else {
            btn_modify_phone_number.setEnabled(true);
        }
    }

    /**
     * 判断字符串是否是手机号
     *
     * @param phone 手机号
     * @return boolean
     */
    private boolean isMobile(String phone) {
        // Both failure paths show their own toast; the format check is delegated to
        // RxRegTool.isMobileSimple.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return false;
        } else if (!RxRegTool.isMobileSimple(phone)) {
            toast("手机号格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_get_code:   // 获取验证码
                // The label is compared with the same text handed to RxTool.countDown after a
                // successful send, so a later tap is logged as reget_code rather than get_code.
                if (tv_get_code.getText().toString().equals("点击重新获取")) {
                    MobclickAgent.onEvent(self, "reget_code");
                } else {
                    MobclickAgent.onEvent(self, "get_code");
                }
                newPhone = et_phone.getText().toString().trim();
                if (!isMobile(newPhone)) {
                    toast("请输入正确的手机号码");
                    return;
                }
                // The keyboard is hidden before the request starts.
                RxKeyboardTool.hideSoftInput(self);
                HttpClient.getInstance().getApi().smsSend(newPhone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<BaseEntity>(mContext, "正在获取验证码") {
                            @Override
                            protected void onSuccess(BaseEntity baseEntity) {
                                toast("验证码已发送");
                                // 1000 * 60 is 60000 ms in total, ticking every 1000 ms, which
                                // gives 60 steps on tv_get_code.
                                RxTool.countDown(mContext, tv_get_code, 1000 * 60, 1000, "点击重新获取");
                            }

                            @Override
                            protected void onFail(String msg) {
                                toast(msg);
                            }
                        });
                break;
            case R.id.btn_modify_phone_number:  // 换绑手机
                // This branch is reachable only while the button is enabled, which enableButton
                // allows only when both trimmed fields are non-empty.
                String code = et_code.getText().toString().trim();
                newPhone = et_phone.getText().toString().trim();
                HttpClient.getInstance().getApi().changePhoneBind(newPhone, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<ChangeBindPhoneEntity>(mContext, "正在换绑手机") {
                            @Override
                            protected void onSuccess(ChangeBindPhoneEntity changeBindPhoneEntity) {
                                toast("手机号更换成功，请重新登录");
                                // 延迟500ms，执行登录跳转
                                GlobalHandler.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            // 清理用户sp相关信息
                                            CommonUtils.clearSp();
                                            // 清理推送别名和标签
                                            CommonUtils.clearPushAlia();
                                            // CLEAR_TASK together with NEW_TASK removes every
                                            // activity in the current task, so back cannot return
                                            // to a screen from the old login.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Passes the number the change was sent with to
                                            // LoginActivity under the key "newPhone".
                                            intent.putExtra("newPhone", newPhone);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            // If clearing local data or starting LoginActivity
                                            // throws, the error is only printed and the user stays
                                            // on this screen.
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);
                            }

                            @Override
                            protected void onFail(String msg) {
                                // Server and request errors are shown as a toast, and the fields
                                // keep their input for another try.
                                toast(msg);
                            }
                        });
                break;
        }
    }
}
