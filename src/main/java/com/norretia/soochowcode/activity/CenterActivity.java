/*
 * The user centre screen. It shows the profile picture and name passed in by the caller, and it
 * shows an update badge when AppConfig has its update flag set. Each settings row opens another
 * screen, dials a hotline or opens a web page. Logging out clears the stored session and lock data
 * and then opens the login screen. When an address edit comes back with RESULT_OK, it fetches the
 * user profile again and writes the name and identity numbers into AppConfig, where
 * ECardDetailActivity later reads them for its watermark.
 */
package com.norretia.soochowcode.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.UserEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.RxTool;
import com.norretia.soochowcode.widget.lockview.LockUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, so initView registers the same handler on every row and
 * onClick tells the rows apart by view id.
 */
public class CenterActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.iv_back_black)
    ImageView iv_back_black;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.layout_card_setting) //扫描码设置
            ConstraintLayout layout_card_setting;
    @BindView(R.id.layout_security_setting) //安全设置
            ConstraintLayout layout_security_setting;
    @BindView(R.id.layout_about)
    ConstraintLayout layout_about;
    @BindView(R.id.layout_feedback)
    ConstraintLayout layout_feedback;
    @BindView(R.id.layout_help)
    ConstraintLayout layout_help;
    @BindView(R.id.layout_edit_address)
    ConstraintLayout layout_edit_address;
    @BindView(R.id.layout_contact)
    ConstraintLayout layout_contact;
    @BindView(R.id.layout_share)
    ConstraintLayout layout_share;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    /**
     * A badge whose visibility onResume sets from AppConfig's update flag; the layout's own
     * visibility is overridden on every resume.
     */
    @BindView(R.id.iv_update)
    ImageView iv_update;

    @Override
    protected int getContentView() {
        return R.layout.activity_center;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_back_black.setOnClickListener(this);
        layout_card_setting.setOnClickListener(this);
        layout_security_setting.setOnClickListener(this);
        layout_about.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        layout_contact.setOnClickListener(this);
        layout_help.setOnClickListener(this);
        layout_edit_address.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        layout_share.setOnClickListener(this);

        // The extras are optional. Without them, the header keeps whatever the layout shows, and
        // each of picUrl and name is applied only when it is non-empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            String picUrl = extras.getString("picUrl");
            if (!TextUtils.isEmpty(picUrl)){
                // Crops the picture to a circle with a 6-pixel white border; ic_user is shown
                // while loading and again if the load fails.
                Glide.with(self)
                        .load(picUrl)
                        .transform(new CropCircleWithBorderTransformation(6,getResources().getColor(R.color.white)))
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .into(iv_head);
            }
            String name = extras.getString("name");
            if (!TextUtils.isEmpty(name)){
                tv_name.setText(name);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is shown once per flag. For example, with update == 1 it becomes visible and
        // the flag is reset to 0, so the next resume finds 0 and hides it again.
        if (AppConfig.getInstance().getUpdate() == 1){
            iv_update.setVisibility(View.VISIBLE);
            AppConfig.getInstance().setUpdate(0);
        }else{
            iv_update.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Routes by view id; an unknown id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_back_black:
                noAnimFinish();
                break;
            case R.id.layout_card_setting:
                jumpActivity(ScanSettingActivity.class);
                break;
            case R.id.layout_security_setting:
                jumpActivity(SecuritySettingActivity.class);
                break;
            case R.id.layout_about:
                MobclickAgent.onEvent(self, "introduction");
                jumpActivity(AboutActivity.class);
                break;
            case R.id.layout_feedback:
                MobclickAgent.onEvent(self, "input_feedback");
                jumpActivity(FeedbackActivity.class);
                break;
            case R.id.layout_help:
                // The help row builds its Intent directly with title and url extras, while the
                // share row below passes only a url through a Bundle.
                Intent intent = new Intent(self, BrowserActivity.class);
                intent.putExtra("title","使用帮助");
                intent.putExtra("url","https://app.example/info/help.html");
                startActivity(intent);
                break;
            case R.id.layout_edit_address:
                // Request code 1003 must match the check in onActivityResult, which refreshes the
                // profile only for this request.
                jumpActivityForResult(1003,EditAddressActivity.class,new Bundle());
                break;
            case R.id.layout_contact:
                MobclickAgent.onEvent(self, "hotline");
                // Records the analytics event before handing the fixed number to RxTool.dial.
                RxTool.dial(self,"12345");
                break;
            case R.id.btn_logout:
                // Logout happens only after the user confirms. The negative button has a null
                // listener, so it just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setMessage("确定退出吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login Intent is built from mContext before activityManager pops the
                        // activity stack, so it does not depend on this screen still being on the
                        // stack.
                        Intent intent_login = new Intent(mContext, LoginActivity.class);
                        activityManager.popAllActivity();
                        // Session state is cleared before login starts: the token is set to null,
                        // the lock pattern is saved as an empty array, the lock is disabled and
                        // the real-name certification flag is reset.
                        AppConfig.getInstance().setToken(null);
                        LockUtil.setPwdToDisk(MainApplication.getContext(), new int[0]);
                        LockUtil.setPwdStatus(MainApplication.getContext(),false);
                        AppConfig.getInstance().putBoolean("hasEnterRealCertification", false);

                        startActivity(intent_login);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
            case R.id.layout_share:
                MobclickAgent.onEvent(self, "share");
                Bundle bundle = new Bundle();
                bundle.putString("url","https://app.example/share");
                jumpActivity(BrowserActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 1003 triggers a refetch. A cancelled edit or any other
        // request code is passed straight to super.
        if (requestCode == 1003 && resultCode == RESULT_OK){
            getUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getUserInfo() {
        // The request runs on the IO scheduler, and its result is delivered on the main thread so
        // the callbacks can touch tv_name.
        HttpClient.getInstance().getApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<UserEntity>() {

                    @Override
                    protected void onSuccess(UserEntity user) {
                        // Skips the update when the screen is already closing, because the
                        // response can arrive after the user has left.
                        if (self.isFinishing()) {
                            return;
                        }
                        bean = user.getData();
                        // A response with no data leaves the name view and the stored values
                        // unchanged.
                        if (bean == null) return;
                        String name = bean.getName();
                        tv_name.setText(name);
                        // Keeps AppConfig in step with the server. ECardDetailActivity builds its
                        // watermark from this name and from the full or masked identity number.
                        AppConfig.getInstance().setName(name);
                        AppConfig.getInstance().setIdentityNo(bean.getIdentityNo());
                        AppConfig.getInstance().setMaskIdentityNo(bean.getMaskIdentityNo());
                    }

                    @Override
                    protected void onFail(String message) {
                        if (self.isFinishing()) {

                        }

                    }
                });
    }

    /**
     * Holds the last profile data received by getUserInfo; it stays null until a refetch succeeds.
     */
    private UserEntity.Data bean;

}
