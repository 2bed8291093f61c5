/*
 * Runs the SMS-code login screen. On start it may open a first-launch guide and requests startup
 * permissions. If agreement to the service terms and privacy policy is not stored yet, it asks for
 * it. Otherwise, when a token and a certification flag are already stored, it forwards to gesture
 * setup, biometric unlock or gesture unlock and closes itself. Each edit to the phone or code
 * field, and each tap on the agreement checkbox, re-checks whether login may be pressed. Get-code
 * sends an SMS and starts a countdown; login verifies the code, stores the token and profile, and
 * routes the user on. A FinishEvent posted on the event bus closes the screen.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.entity.UserInfoBean;
import com.norretia.soochowcode.event.FinishEvent;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.SmsCheckEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.RxKeyboardTool;
import com.norretia.soochowcode.utils.RxRegTool;
import com.norretia.soochowcode.utils.RxTool;
import com.norretia.soochowcode.widget.biometric.BiometricPromptManager;
import com.norretia.soochowcode.widget.dialog.Dialog;
import com.norretia.soochowcode.widget.dialog.IDialog;
import com.norretia.soochowcode.widget.lockview.LockUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * View fields are filled by the generated binding before initView runs. Clicks on five of them go
 * to the single onClick below, which dispatches by view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.cl_privacy)
    ConstraintLayout cl_privacy;

    /**
     * Holds the last trimmed number read by a get-code or login tap. The login callback reads it
     * when the response arrives, so it holds whatever the most recent tap stored.
     */
    private String phone;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // Paired with the unregister in onDestroy so that finish(FinishEvent) receives posts only
        // while this screen exists.
        EventBus.getDefault().register(this);
        //如果第一次启动APP，显示引导页
        if (AppConfig.getInstance().isFirstStart()) {
            // The guide opens on top of this screen, and the setup below still runs.
            jumpActivity(GuideActivity.class);
        }
        // The screen starts unchecked and disabled; enableButton turns login on later, only once
        // the checkbox and both fields allow it.
        checkbox.setChecked(false);
        btn_login.setEnabled(false);
        // setFilters replaces any filters set in the layout. The phone field accepts at most 11
        // digits and the code field at most 6, as LimitInputFilter enforces.
        et_phone.setFilters(new InputFilter[]{new LimitInputFilter(11)});
        et_code.setFilters(new InputFilter[]{new LimitInputFilter(6)});
        initListener();
        // This runs before the agreement check, so on first launch both the permission prompt and
        // the agreement dialog can appear.
        requestStartUpPermissions();
        // Until the agreement flag is stored, the agreement row is hidden and the dialog is shown.
        // INVISIBLE keeps the row's layout space. Agreeing in the dialog shows the row again and
        // stores the flag.
        if (!AppConfig.getInstance().getBoolean("agree_protocol_and_privacy", false)) {cl_privacy.setVisibility(View.INVISIBLE);
            showProtocalAndPrivacyDialog();AppConfig.getInstance().getBoolean("agree_protocol_and_privacy", true);
        } else {
            // Auto-forwarding needs both a non-empty token and the certification flag. The
            // unregistered login path stores a token without setting the flag, so that path lands
            // here again on the next start.
            if (!TextUtils.isEmpty(AppConfig.getInstance().getToken()) &&
                    AppConfig.getInstance().getBoolean("hasEnterRealCertification", false)) {
                //已登录，跳转到手势设置或解锁页面
                if (!LockUtil.getPwdStatus(this)) {
                    // No gesture saved yet, so the user sets one before going further.
                    jumpActivity(SetLockViewActivity.class);
                } else {
                    //如果开启生物识别
                    if (BiometricPromptManager.from(MainApplication.getContext()).isBiometricPromptEnable() && AppConfig.getInstance().getBioSecuritySetting()) {
                        // The biometric screen is used only when the device supports it and the
                        // user's setting enables it; otherwise the gesture unlock screen is used.
                        jumpActivity(BioMetricActivity.class);
                    }else {
                        jumpActivity(LockActivity.class);
                    }
                }
                // Closing login here keeps it out of the back stack behind the unlock or setup
                // screen.
                finish();
            }
        }
    }

    /**
     * Focus listeners record an analytics event only when a field gains focus. The text watchers
     * re-check the login button on every change the input filter lets through.
     */
    private void initListener() {
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    MobclickAgent.onEvent(self, "input_number");
                }
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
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
        // All five views share onClick, which branches on view id.
        tv_get_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        checkbox.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    /**
     * Called from both text watchers and from the checkbox click. setChecked in the agreement
     * dialog does not fire the click listener, so in that case the button is re-checked at the
     * next keystroke.
     */
    private void enableButton() {
        // trim() makes whitespace-only input count as empty. The agreement box must be checked too.
        if (checkbox.isChecked() && !TextUtils.isEmpty(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(et_code.getText().toString().trim())) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Sends different analytics events for a first request and a repeat request. It
                // tells them apart by comparing the button text with the final text the countdown
                // sets.
                if (tv_get_code.getText().toString().equals("点击重新获取")) {
                    MobclickAgent.onEvent(self, "reget_code");
                } else {
                    MobclickAgent.onEvent(self, "get_code");
                }
                phone = et_phone.getText().toString().trim();
                // isMobile already toasts its own message on failure. Returning here stops before
                // any network call.
                if (!isMobile(phone)) {
                    toast("请输入正确的手机号码");
                    return;
                }
                RxKeyboardTool.hideSoftInput(self);
                // The request runs on the io scheduler and the callbacks run on the main thread,
                // so the toast and countdown update views on the UI thread.
                HttpClient.getInstance().getApi().smsSend(phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<BaseEntity>(mContext, "正在获取验证码") {
                            @Override
                            protected void onSuccess(BaseEntity entity) {
                                toast("验证码已发送");
                                // Counts down for 60000 ms, ticking every 1000 ms. At the end the
                                // button shows the text that onClick compares against to tell a
                                // repeat request from a first one.
                                RxTool.countDown(mContext, tv_get_code, 60000L, 1000L, "点击重新获取");
                            }

                            @Override
                            protected void onFail(String msg) {
                                toast(msg);
                            }
                        });
                break;
            case R.id.btn_login:
                MobclickAgent.onEvent(self, "login");
                phone = et_phone.getText().toString().trim();
                // On this path the toast from isMobile is the only feedback for a bad number.
                if (!isMobile(phone)) {
                    return;
                }
                // The code is not checked locally beyond being non-empty; enableButton only
                // enables login when it is non-empty.
                String code = et_code.getText().toString().trim();
                RxKeyboardTool.hideSoftInput(self);
                HttpClient.getInstance().getApi().smsCheck(phone, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<SmsCheckEntity>(mContext, "正在登录") {
                            @Override
                            protected void onSuccess(SmsCheckEntity entity) {
                                SmsCheckEntity.Data data = entity.getData();
                                // The token is stored before branching, so both registered and
                                // unregistered users get one.
                                AppConfig.getInstance().setToken(data.getToken());
                                // Only a register value of 1 takes the registered-profile path;
                                // any other value goes to real-name certification.
                                if (data.getRegister() == 1) {
                                    UserInfoBean userInfoBean = data.getUserInfo();
                                    // With no profile, the token stays stored, but no flags are
                                    // set and the screen stays open.
                                    if (userInfoBean == null) {
                                        toast("无用户信息");
                                        return;
                                    }
                                    AppConfig.getInstance().putBoolean("hasEnterRealCertification", true);
                                    AppConfig.getInstance().putBoolean("isFirstEnter", false);
                                    AppConfig.getInstance().setName(data.getUserInfo().getName());
                                    AppConfig.getInstance().setVip(data.getUserInfo().getVip());
                                    AppConfig.getInstance().setPhone(data.getUserInfo().getPhone());
                                    // A null or empty gesture sends the user to gesture setup. The
                                    // fromLogin extra marks where the user came from.
                                    if (TextUtils.isEmpty(userInfoBean.getGesture())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("fromLogin", true);
                                        jumpActivity(SetLockViewActivity.class,bundle);
                                    } else {
                                        // Each character becomes its digit value by subtracting
                                        // 48, the char code of '0'. For example, "1472" becomes
                                        // [1, 4, 7, 2].
                                        String pwd = userInfoBean.getGesture();
                                        List<Integer> list = new ArrayList<>();
                                        for (int i = 0; i < pwd.length(); i++) {
                                            list.add(pwd.charAt(i) - 48);
                                        }
                                        int[] array = new int[list.size()];
                                        for (int i = 0; i < list.size(); i++) {
                                            array[i] = list.get(i);
                                        }
                                        // Saving the pattern and marking it set means the next
                                        // start takes the unlock branch in initView instead of
                                        // setup.
                                        LockUtil.setPwdToDisk(LoginActivity.this, array);
                                        LockUtil.setPwdStatus(LoginActivity.this, true);
                                        jumpActivity(MainActivity.class);
                                    }
                                    // Only the registered path closes login; the certification
                                    // path leaves it in the back stack.
                                    finish();
                                } else {
                                    // The flag is set to true before certification, while the
                                    // registered path above stores it as false.
                                    AppConfig.getInstance().putBoolean("isFirstEnter", true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", phone);
                                    jumpActivity(RealCertificationActivity.class,bundle);
                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                                toast(msg);
                            }
                        });
                break;
            case R.id.tv_protocol:
                showProtocol();
                break;
            case R.id.tv_privacy:
                showPrivacy();
                break;
            case R.id.checkbox:
                // Checking the box enables login only once both fields are filled.
                enableButton();
        }
    }

    /**
     * The text the field would hold after the change is tested. With length 11 the pattern is
     * [0-9]{0,11}, so a change is accepted when the field then holds 0–11 digits and refused
     * otherwise. Deletions still work, because returning "" for an empty source leaves the
     * removal intact.
     */
    public class LimitInputFilter implements InputFilter {

        /**
         * Compiled once per filter instance and reused for every edit.
         */
        Pattern mPattern;

        public LimitInputFilter(int length) {
            mPattern = Pattern.compile("[0-9]{0," + length + "}");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Example with length 6: the field holds "12345" and "67" is pasted at the end, so
            // result is "1234567". That is 7 digits and fails the pattern, so the whole paste is
            // refused, not cut down to fit.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            if (!mPattern.matcher(result).matches()) {//如果匹配失败
                return "";//返回空字符即为不能输入进去
            }
            // Returning null keeps the change exactly as typed.
            return null;
        }
    }

    /**
     * Tapping this span opens the service terms. The span is drawn without an underline and in a
     * fixed opaque color.
     */
    public class MyClickableSpan1 extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            showProtocol();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // The color is set after super, so it replaces the default link color that super
            // applies.
            ds.setARGB(255,0,71,112);
        }

    }

    /**
     * Works the same as MyClickableSpan1 but opens the privacy policy.
     */
    public class MyClickableSpan2 extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            showPrivacy();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setARGB(255,0,71,112);
        }
    }
    /**
     * Shows a centered dialog at 80% of the screen width with a dimmed background. Agree shows the
     * agreement row, stores the flag and checks the box; exit closes both the dialog and this
     * screen. A tap outside also dismisses it, and then nothing is stored, so the dialog appears
     * again on the next start.
     */
    public void showProtocalAndPrivacyDialog() {
       new Dialog.Builder(this)
                .setDialogView(R.layout.dialog_privacy)
                .setTitle("用户服务协议和隐私条款提示")
                .setContent("欢迎您下载和使用苏城码App，按照《App违法违规收集使用个人信息行为认定方法》的规定，在您首次打开我们的App时，我们需要以弹窗形式提示您阅读苏城码的《用户服务协议》和《隐私条款》。\n" +
                        "如您同意，请点击“同意并继续”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。")
                        .setWindowBackgroundP(0.5f)
                        .setAnimStyle(R.style.AnimUp)
                        .setCancelableOutSide(true)
                        .setBuildChildListener(new IDialog.OnBuildListener() {
                            @Override
                            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                Button btn_agree = view.findViewById(R.id.btn_agree);
                                btn_agree.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        cl_privacy.setVisibility(View.VISIBLE);
                                        dialog.dismiss();
                                        // This is the flag initView reads on the next start to
                                        // skip the dialog.
                                        AppConfig.getInstance().putBoolean("agree_protocol_and_privacy", true);
                                        // setChecked does not fire the checkbox click listener, so
                                        // the login button stays disabled until a field changes.
                                        checkbox.setChecked(true);
                                    }
                                });
                                TextView tv_exit = view.findViewById(R.id.tv_exit);
                                tv_exit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                TextView dialog_content = view.findViewById(R.id.dialog_content);
                                SpannableString spannableString = new SpannableString(getString(R.string.login_dialog_privacy_content));
                                MyClickableSpan1 myClickableSpan1 = new MyClickableSpan1();
                                MyClickableSpan2 myClickableSpan2 = new MyClickableSpan2();
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4379B9"));
                                // The two spans cover fixed character ranges of the string
                                // resource. If the resource text changes, these offsets must
                                // change with it.
                                spannableString.setSpan(myClickableSpan1,35,43, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(myClickableSpan2,44,50, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                Log.d(TAG,"length="+String.valueOf(spannableString.length()));
                                dialog_content.setText(spannableString);
                                // Without LinkMovementMethod, the ClickableSpans would not receive
                                // taps.
                                dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
                                // A transparent highlight hides the colored background that would
                                // otherwise flash on a tapped span.
                                dialog_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            }
                        })
                        .setScreenWidthP(0.8f)
                        .setGravity(Gravity.CENTER)
                        .show();
    }

    /**
     * Records an analytics event, then opens the in-app browser with the title and url extras it
     * reads.
     */
    void showProtocol() {
        MobclickAgent.onEvent(self, "click_ua");
        Intent it = new Intent(self, BrowserActivity.class);
        it.putExtra("title", "用户服务协议");
        it.putExtra("url", "https://portal.example/info/service.html");
        startActivity(it);
    }

    void showPrivacy() {
        MobclickAgent.onEvent(self, "click_py");
        Intent it = new Intent(self, BrowserActivity.class);
        it.putExtra("title", "隐私条款");
        it.putExtra("url", "https://portal.example/info/privacy.html");
        startActivity(it);
    }

    /**
     * Both failure cases show their own toast and return false. The format check is delegated to
     * RxRegTool.
     */
    private boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return false;
        }

        if (!RxRegTool.isMobileSimple(mobile)) {
            toast("手机号格式错误");
            return false;
        }
        return true;
    }

    /**
     * POSTING delivers the event on the thread that posted it, so finish runs on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void finish(FinishEvent event) {
        finish();
    }

    //检测开启权限
    @AfterPermissionGranted(0)
    private void requestStartUpPermissions() {
        if (EasyPermissions.hasPermissions(this, Const.START_UP_PERMISSIONS)) {
            // App configuration is initialized only once every startup permission is held.
            AppConfig.getInstance().initialize();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请允许调用存储权限，否则将无法使用该应用！",
                    0, Const.START_UP_PERMISSIONS);
        }
    }

    /**
     * Left empty; the granted case is handled by the AfterPermissionGranted method.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can fire the callbacks and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Starts at 0, so the first back press always falls outside the 2000 ms window and only shows
     * the toast.
     */
    private long exitTime = 0;
    //按两次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: the first press at time t stores t. A second press at t+1500 exits; one at
            // t+2500 toasts again and resets the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                activityManager.popAllActivity();
                finish();
                System.exit(0);
            }
            // Returning true consumes the back press so the default handling does not finish the
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
