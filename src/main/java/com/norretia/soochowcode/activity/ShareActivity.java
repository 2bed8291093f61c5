/*
 * Shares a fixed image (share_pic) to the WEIXIN or WEIXIN_CIRCLE targets through the Umeng share
 * API. A click on the share button checks the permissions in Const.SHARE_WEIXIN. When they are
 * held, it opens a bottom sheet; otherwise it requests them with code 6. The sheet's two icons
 * call share() with a local code that becomes a SHARE_MEDIA, and the result goes to
 * mShareListener, whose callbacks only log. onActivityResult forwards results to UMShareAPI so the
 * share flow can finish.
 */
package com.norretia.soochowcode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.widget.dialognew.AlertDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_share)
    Button btn_share;

    /**
     * Local codes used only by the switch in share(); they are not SDK values.
     */
    private static final int WEIXIN = 0;
    private static final int  WEIXIN_CIRCLE = 1;
    /**
     * Created in initView. The dialog used in showShareDialog is a separate local AlertDialog.
     */
    private ProgressDialog dialog;
    /**
     * initPlatforms clears this list before adding, so it always ends with exactly the two WEIXIN
     * entries.
     */
    public ArrayList<SnsPlatform> platforms =new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btn_share.setOnClickListener(this);
        initPlatforms();
        dialog = new ProgressDialog(this);
    }

    private void initPlatforms(){
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
    }


    @Override
    public void onClick(View view){
        if(view.getId() == R.id.btn_share){
            if(EasyPermissions.hasPermissions(self, Const.SHARE_WEIXIN)){
                showShareDialog();
            } else {
                // When permission is missing, this click only asks for it and does not open the
                // sheet.
                EasyPermissions.requestPermissions(self, "请允许读写文件", 6, Const.SHARE_WEIXIN);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showShareDialog() {
        // A full-width dialog that rises from the bottom, built from the share_dialog layout,
        // which must contain iv_wechat, iv_friend_circle and tv_cancel.
        final AlertDialog dialog  = new AlertDialog.Builder(mContext).setContentView(R.layout.share_dialog).fullWidth().formBottom(true).show();
        dialog.setCancelable(true);

        dialog.setOnclickListener(R.id.iv_wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "wechat");
                // The share starts first and then the sheet closes. Either icon dismisses the
                // sheet whatever the share outcome.
                share(WEIXIN);
                dialog.dismiss();
            }
        });
        dialog.setOnclickListener(R.id.iv_friend_circle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "friend_circle");
                share(WEIXIN_CIRCLE);
                dialog.dismiss();
            }
        });

        dialog.setOnclickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void share(int id){
        UMImage image = new UMImage(this, R.drawable.share_pic);
        // The same drawable serves as both the image and its thumbnail.
        image.setThumb(new UMImage(this, R.drawable.share_pic));
        // share() is only called with WEIXIN or WEIXIN_CIRCLE, so one of the two cases always sets
        // this.
        SHARE_MEDIA share_media = null;
        switch (id) {
            case WEIXIN:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case WEIXIN_CIRCLE:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }

        new ShareAction(ShareActivity.this)
                .withMedias(image)
                .setPlatform(share_media)
                .setCallback(mShareListener)
                .share();
    }

    private UMShareListener mShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WEIXIN_FAVORITE is matched by its enum name and logged as a favourite. Every other
            // platform logs success unless it is in the list below, which logs nothing.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                LogUtil.d(TAG, platform + " 收藏成功啦");
            }else{
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    LogUtil.d(TAG, platform + " 分享成功啦");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The same platform exclusion list as in onResult decides whether a failure is logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE){
                LogUtil.d(TAG, platform + " 分享失败啦");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.d(TAG, platform + " 分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng API needs the activity result to complete a share that returns to this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
