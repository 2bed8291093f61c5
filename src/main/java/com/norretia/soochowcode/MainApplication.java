/*
 * Sets up the app process at start. It stores a static reference to itself and sets up the HTTP
 * stack and analytics only in the main process. Network monitoring, maps and push are set up in
 * every process. Finally it sends the installed version code to the server and compares the
 * returned value with one computed from the installed package file. getCurProcessName supplies the
 * process name for the main-process test, and getInstance and getContext expose the stored
 * instance.
 */
package com.norretia.soochowcode;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.norretia.soochowcode.http.Entity.ApkInfoEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.FileUtil;
import com.norretia.soochowcode.utils.ToastUtil;
import com.norretia.soochowcode.utils.UpdateSafeCheck;
import com.norretia.soochowcode.widget.ActivityLifecycleCallbackWrapper;
import com.norretia.soochowcode.widget.network.NetworkManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainApplication extends Application {

    private static MainApplication instance;
    private static final String TAG = MainApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before anything else so the static getters return this object; they return null
        // until onCreate has run.
        instance = this;

        // 注册页面的生命周期回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackWrapper());

        // 仅在主进程中初始化，避免在其他进程中重复初始化SDK
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            // NoHttp初始化
            NoHttp.initialize(InitializationConfig.newBuilder(this)
                    .connectionTimeout(8000) // 设置全局连接超时时间，单位毫秒
                    .readTimeout(8000) // 设置全局服务器响应超时时间，单位毫秒
                    .cacheStore(
                            // 配置缓存
                            new DBCacheStore(this)
                                    .setEnable(true)
                    )
                    .cookieStore(
                            // 配置Cookie
                            new DBCookieStore(this)
                                    .setEnable(true)
                    )
                    .networkExecutor(new URLConnectionNetworkExecutor()) // 设置网络层框架
                    .build());


            // 友盟统计初始化
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO); // 设置页面统计方式为自动。

        }


        // 初始化网络管理
        NetworkManager.getDefault().init(this);

        // 初始化百度地图SDK
        SDKInitializer.initialize(this);
        // 设置坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);


        // 初始化极光推送
        JPushInterface.init(this);

        // 关闭调试模式
        JPushInterface.setDebugMode(false);


        /** 检测apk的md5, 以防篡改造成安全隐患 **/
        final String path = getApplicationContext().getPackageResourcePath();
        // The local value is computed from the package file at path and compared as a plain string
        // with the server's data. Any difference in content or formatting therefore counts as a
        // mismatch.
        final String localMD5 = UpdateSafeCheck.getSign(path);
        Log.d(TAG, "path=" + path);
        Log.d(TAG, "local_md5=" + localMD5);


        // The request runs on an IO thread and its callbacks run on the main thread, which the
        // toasts need. Like the setup after the main-process block, this runs in every process of
        // the app.
        HttpClient.getInstance().
                getApi()
                .sendApkVersionInfo(FileUtil.getVersionCode(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<ApkInfoEntity>() {
                    @Override
                    protected void onSuccess(ApkInfoEntity model) {
                        Log.d(TAG, "server_md5=" + model.getData());

                        // A mismatch only shows a toast; startup carries on unchanged.
                        if (!localMD5.equals(model.getData())) {
                            ToastUtil.toast("App存在风险，请重新下载安装！");
                        }

                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Request or server failures show the error text as a toast, and no
                        // comparison is made.
                        ToastUtil.toast(errorMsg);
                    }
                });

    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as Context for callers that need only that.
     */
    public static Context getContext() {
        return instance;
    }

    /**
     * Matches this process's pid against the running-process list and returns null when no entry
     * matches. In that case the main-process test in onCreate fails and its setup is skipped.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;

    }

}
