/*
 * Abstract base for activities. onCreate sets the layout from getContentView and binds its views,
 * registers the activity with ActivityManager, wires an optional back button and styles the status
 * bar. It calls initView only after all of that, so subclasses get a ready layout there. The
 * activity is removed from ActivityManager in onDestroy, and onResume and onPause report to
 * MobclickAgent. Launches that reach startActivityForResult pass through checkDoubleClick, which
 * drops a second launch of the same target within 500 ms.
 */
package com.norretia.soochowcode.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.ActivityManager;
import com.norretia.soochowcode.utils.RxKeyboardTool;
import com.norretia.soochowcode.utils.StatusBarUtil;
import com.norretia.soochowcode.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基础类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Same object as this; the anonymous back-button listener uses it to reach the activity.
     */
    protected Activity self;

    public Context mContext;

    protected ActivityManager activityManager;

    /**
     * Static, so every subclass shares one value: the simple class name of the activity created
     * most recently.
     */
    public static String TAG;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        mContext = this;
        TAG = getClass().getSimpleName();
        // A subclass that returns 0 gets no layout set here and no ButterKnife binding.
        if(getContentView() != 0){
            setContentView(getContentView());
            ButterKnife.bind(this);
        }
        activityManager=ActivityManager.getInstance();
        activityManager.pushActivity(this);
        // These are looked up after setContentView, so they come from the subclass layout. A
        // layout without these ids leaves them null, which the back-button setup and the show/hide
        // methods check for.
        titleTV = findViewById(R.id.tv_title);
        backIV = findViewById(R.id.iv_back);
        if (backIV != null) {
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The soft keyboard is hidden before going back.
                    RxKeyboardTool.hideSoftInput(self);
                    onBackPressed();
                }
            });
        }
        StatusBarUtil.setTranslucentStatus(this);
        // When setStatusBarDarkTheme returns false, a fixed status bar color is set instead.
        if(!StatusBarUtil.setStatusBarDarkTheme(this,true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        // Runs last, after binding, registration and status bar setup.
        initView(savedInstanceState);
    }



    protected abstract int getContentView();

    protected abstract void initView(Bundle savedInstanceState);

    private ImageButton backIV;

    public TextView titleTV;

    public void showFinishBtn(){
        if(backIV != null){
            backIV.setVisibility(View.VISIBLE);
        }
    }

    public void hideFinishBtn(){
        if(backIV != null){
            backIV.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty title leaves the current text in place; titleTV must have been found in the
     * layout.
     */
    public void setBarTitle(String title){
        if(!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
    }

    /**
     * The return type is inferred from the assignment, so a view of another type fails there with
     * ClassCastException.
     */
    protected final <T extends View> T findView(int viewId) {
        return super.findViewById(viewId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activityManager=ActivityManager.getInstance();
        activityManager.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the framework teardown; activityManager was set in onCreate, which
        // runs before this.
        activityManager.popActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);


    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * 跳转Activity
     * @param clazz
     */
    public void jumpActivity(Class<? extends Activity> clazz) {
        jumpActivity(clazz, null);
    }

    /**
     * 跳转Activity
     * @param clazz 目的Activity
     * @param bundle 传递参数
     */
    public void jumpActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // A null bundle adds no extras.
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转Activity并获取返回值
     * @param requestCode
     * @param clazz
     */
    public void jumpActivityForResult(int requestCode, Class<? extends Activity> clazz){
        jumpActivityForResult(requestCode,clazz, null);
    }

    /**
     * 跳转Activity并获取返回值
     * @param requestCode
     * @param clazz 目的Activity
     * @param bundle 传递参数
     */
    public void jumpActivityForResult(int requestCode, Class<? extends Activity> clazz, Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Goes through this class's startActivityForResult override, so the double-click check
        // applies.
        startActivityForResult(intent,requestCode);
    }


    /**
     * finish并播放底部滑出动画
     */
    public void noAnimFinish() {
        super.finish();
        // No enter animation; the closing activity plays push_bottom_out.
        overridePendingTransition(0,R.anim.push_bottom_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A launch rejected by checkDoubleClick is dropped without notice.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Toast消息
     *
     * @param str
     */
    public void toast(String str) {
        ToastUtil.toast(str);
    }

    /**
     * Target and uptime of the last checked launch. They start as null and 0, so the first launch
     * always passes.
     */
    private String mActivityJumpTag;
    private long mClickTime;

    /**
     * 防止多次调用
     */
    protected boolean checkDoubleClick(Intent intent) {

        boolean result = true;

        String activityJumpTag = null;
        // The target is named by its component class name, otherwise by its action. An intent with
        // neither always passes and leaves the stored tag and time unchanged.
        if (intent.getComponent() != null) {
            activityJumpTag = intent.getComponent().getClassName();
        } else {
            if (intent.getAction() != null) {
                activityJumpTag = intent.getAction();
            } else {
                return result;
            }
        }

        // uptimeMillis does not jump when the wall clock is changed. Example: launching A at 1000
        // ms and again at 1300 ms gives 1000 >= 800, so the second launch is blocked. Launching
        // again at 1600 ms instead gives 1000 >= 1100, which fails, so that launch passes.
        long currentTimeMillis = SystemClock.uptimeMillis();
        if (activityJumpTag.equals(mActivityJumpTag)
                && mClickTime >= (currentTimeMillis - 500)) {
            result = false;
        }
        // Stored even for a blocked launch, so taps 400 ms apart keep being blocked: 1000, then
        // 1400 (blocked and stored), then 1800 (1400 >= 1300, blocked).
        mActivityJumpTag = activityJumpTag;
        mClickTime = currentTimeMillis;

        return result;
    }

}
