/*
 * About page that shows the app name with its version, opens the service agreement and privacy
 * pages in BrowserActivity, and checks for a newer build on request. The update check runs on an
 * IO thread and reports on the main thread. When the server's version code is higher than the
 * installed one, it stores the new build's hash in AppConfig and shows a non-cancelable dialog.
 * One button opens the download link and ends the process; the other just closes the dialog. The
 * disposable of the latest check is kept so onDestroy can stop its callbacks from reaching a
 * destroyed page.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.UpdateEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.FileUtil;
import com.norretia.soochowcode.utils.RxTool;
import com.norretia.soochowcode.utils.ToastUtil;
import com.norretia.soochowcode.widget.dialognew.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.btn_check_update)
    Button btn_check_update;
    /** The running update check, dropped when the page is destroyed. */
    private Disposable updateCheck;

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Name and version name are joined with no separator, so the text is the app name directly
        // followed by a version such as 2.1.0.
        tv_app_name.setText(getResources().getString(R.string.app_name) + RxTool.getAppVersionName(self));

        tv_protocol.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);

        btn_check_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The two text links send an analytics event and pass the page
        // title and URL to BrowserActivity as the extras title and url.
        switch (v.getId()) {
            case R.id.tv_protocol:
                MobclickAgent.onEvent(self, "personal_ua");
                Intent intent = new Intent(self, BrowserActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://app.example/info/service.html");
                startActivity(intent);
                break;

            case R.id.tv_privacy:

                MobclickAgent.onEvent(self, "personal_py");
                Intent intentPrivacy = new Intent(self, BrowserActivity.class);
                intentPrivacy.putExtra("title", "隐私条款");
                intentPrivacy.putExtra("url", "https://app.example/info/privacy.html");
                startActivity(intentPrivacy);
                break;

            case R.id.btn_check_update:
                checkUpdate();
                break;

        }
    }

    /**
     * updateCheck is reassigned on each subscription, so it always holds the most recently started
     * request.
     */
    private void checkUpdate() {
        HttpClient.getInstance()
                .getApi()
                .checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> updateCheck = d)
                .subscribe(new FilterSubscriber<UpdateEntity>() {
                    @Override
                    protected void onSuccess(final UpdateEntity model) {

                        // 服务器没有返回数据：
                        if (model.getData() == null) {
                            // The response carried no update data, so the user is told the newest
                            // version could not be fetched.
                            ToastUtil.toast(mContext.getString(R.string.can_not_get_newest_version));
                        } else if (model.getData() != null && model.getData().getVersion() > FileUtil.getVersionCode(mContext)) {
                            // 检测到新的版本：

                            AppConfig.getInstance().setApkMD5(model.getData().getHash());

                            // Newer build: for example, server version 12 against installed 11
                            // shows this dialog, while 11 against 11 falls through to the
                            // is-newest toast. The hash is saved before the dialog, so it is set
                            // whichever button is pressed.
                            final AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setContentView(R.layout.update_check_dialog)
                                    .fullWidth()
                                    .show();
                            TextView tv_content = (TextView) dialog.getView(R.id.tv_content);
                            TextView tv_version = (TextView) dialog.getView(R.id.tv_version);

                            tv_content.setText(model.getData().getContent());
                            tv_version.setText("版本号" + model.getData().getVersionName() + "，是否立即更新?");

                            // 立即更新
                            dialog.setOnclickListener(R.id.bt_update_now, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss(); // 关闭弹出层

                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    // Opens the update URL in whatever app handles VIEW; NEW_TASK
                                    // lets that viewer start as its own task.
                                    Uri content_url = Uri.parse(model.getData().getUrl()); // 更新地址
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    // The process ends right after handing off the link, so
                                    // nothing else in this app runs after startActivity.
                                    System.exit(0);
                                }
                            });

                            // 下次再说
                            dialog.setOnclickListener(R.id.bt_not_show, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss(); // 关闭弹出层
                                }
                            });
                            // Back presses and outside taps cannot close the dialog; only the two
                            // buttons can.
                            dialog.setCancelable(false);
                        } else {
                            ToastUtil.toast(mContext.getString(R.string.is_newest_version));
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Request or server failures show the error text and leave the page as it
                        // is.
                        ToastUtil.toast(errorMsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateCheck is null when no check was started. Disposing it stops the callbacks above
        // from running after the page is gone.
        if (updateCheck != null) {
            updateCheck.dispose();
        }
    }

}
