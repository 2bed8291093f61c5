/*
 * Runs silent face liveness detection with the SenseTime SDK and, once a face is captured, sends
 * it on to a step chosen by the static callPage. onPostCreate starts the SDK with a license and
 * model files from the external "assets" directory. The listener's onInitialized starts detection
 * and sets mStartInputData, so onPreviewFrame starts feeding NV21 camera frames. On success, the
 * first image is cropped to the first face box, compressed with Luban and Base64-encoded. It is
 * then posted as a RegisterEvent, sent to register, or sent to identityCheck, whose result picks
 * the next screen. callPage is shared static state, so setCallPage must run before this activity
 * starts, and the value stays set afterwards.
 */
package com.norretia.soochowcode.silent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.norretia.soochowcode.GlobalHandler;
import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.activity.MainActivity;
import com.norretia.soochowcode.activity.ModifyPhoneNumberActivity;
import com.norretia.soochowcode.activity.RealCertificationFailedActivity;
import com.norretia.soochowcode.activity.SetLockViewActivity;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.entity.UserInfoBean;
import com.norretia.soochowcode.event.RegisterEvent;
import com.norretia.soochowcode.event.UploadFailMsgEvent;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.IdentityCheckEntity;
import com.norretia.soochowcode.http.Entity.RegisterEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.AesUtil;
import com.norretia.soochowcode.utils.CommonUtils;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.utils.RxFileTool;
import com.norretia.soochowcode.utils.StatusBarUtil;
import com.norretia.soochowcode.utils.ToastUtil;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The camera, overlay, tips view, loading view and the mStartInputData and mIsCanceled flags used
 * here are inherited from AbstractSilentLivenessActivity, not declared in this class.
 */
public class SilentLivenessActivity extends AbstractSilentLivenessActivity {

    /**
     * Assigned by SilentLivenessActivity_ViewBinding and set to null again by its unbind, which is
     * why onStart checks it for null.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Set in onCreate and used later as the Context for intents and for reading the JPush
     * registration id, so it is null until onCreate has run.
     */
    private Context mContext;
    /**
     * Static, so one value is shared by every instance and outlives each one. The default of -1
     * matches no case: a successful capture then does nothing, and a failure opens the failure
     * screen without setting its page.
     */
    private static int callPage = -1;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the page 3 title is applied again whenever
        // the activity comes back to the foreground.
        if (callPage == 3) {
            if (tv_title != null) {
                tv_title.setText("人脸识别找回");
            }
        }
    }

    /**
     * 设置调用该页面的page，页面的跳转需要在RealCertificationFailedActivity里判断
     */
    public static void setCallPage(int page) {
        // Only takes effect if called before this activity is launched, because onStart and all
        // the liveness callbacks read the value when they run.
        callPage = page;
    }

    /**
     * Crops the liveness image to the face box, clamping it to the bitmap edges. Example: box
     * (-10, 20, 500, 700) on a 480x640 bitmap gives left 0, top 20, right 480, bottom 640, so the
     * crop is 480x620. If the box does not overlap the bitmap, the width or height is zero or
     * negative and createBitmap throws.
     */
    private void checkIdentity(byte[] data, Rect box) {
        Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int left = Math.max(box.left, 0);
        int top = Math.max(box.top, 0);
        int right = Math.min(box.right, srcBitmap.getWidth());
        int bottom = Math.min(box.bottom, srcBitmap.getHeight());
        Bitmap destBitmap = Bitmap.createBitmap(srcBitmap, left, top, right - left, bottom - top);
        File file = RxFileTool.bitmapToImage(destBitmap);
        // If the crop could not be written to a file, the user gets a toast and nothing is sent.
        if (file != null && file.exists()) {
            // Luban skips compressing files of 46 KB or less, and the filter only lets through
            // non-empty paths.
            Luban.with(MainApplication.getContext())
                    .load(file)
                    .ignoreBy(46)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path);
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File compressedFile) {
                            try {
                                if (compressedFile != null && compressedFile.exists()) {
                                    String imgData = RxFileTool.file2Base64(compressedFile.getPath());

                                    // Chooses where the Base64 face goes: page 2 posts it as a
                                    // RegisterEvent for another screen and closes, page 5
                                    // registers with it, and every other page sends it to the
                                    // identity check.
                                    if (callPage != 2) {
                                        if (callPage != 5) {
                                            checkFaceDetection(imgData);
                                        } else {
                                            doRegisterByDifferentPhoneRequest(imgData);
                                        }
                                    } else {
                                        EventBus.getDefault().post(new RegisterEvent(imgData));
                                        delayFinish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.toast("获取人脸数据失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("silentlivnessactivity", String.valueOf(e.getMessage()));
                        }
                    }).launch();
        } else {
            ToastUtil.toast("获取人脸数据失败");
        }
    }

    /**
     * Joins name, identity number, phone, JPush registration id and the Base64 image with "|",
     * encrypts the whole string with AesUtil and sends it as the register request. The field order
     * and the separator make up the payload, so changing either changes what the server receives.
     */
    void doRegisterByDifferentPhoneRequest(String imgdata) {
        StringBuilder sSrc = new StringBuilder();
        sSrc.append(AppConfig.getInstance().getName())
                .append("|")
                .append(AppConfig.getInstance().getIdentityNumber())
                .append("|")
                .append(AppConfig.getInstance().getPhone())
                .append("|")
                .append(JPushInterface.getRegistrationID(mContext))
                .append("|")
                .append(imgdata);
        HttpClient.getInstance().getApi().register(AesUtil.encrypt(sSrc.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<RegisterEntity>(this) {
                    @Override
                    protected void onSuccess(RegisterEntity registerEntity) {
                        try {
                            RegisterEntity.Data responseData = registerEntity.getData();
                            // A response without data returns quietly, leaving the user on this
                            // screen.
                            if (responseData == null) return;
                            UserInfoBean info = responseData.getUserInfo();
                            // A missing user, or an identity result that is null or 0, sends the
                            // user to the failure screen with page 5 instead of logging in.
                            if (info == null || responseData.getIdentityResult() == null || responseData.getIdentityResult() == 0) {
                                Intent intent = new Intent(MainApplication.getContext(), RealCertificationFailedActivity.class);
                                RealCertificationFailedActivity.setCallPage(5);
                                startActivity(intent);
                                finish();
                                return;
                            }
                            // User info and token are stored before any navigation, so the next
                            // screen already has the logged-in state.
                            CommonUtils.setUserInfo(responseData.getUserInfo());
                            AppConfig.getInstance().setToken(responseData.getToken());
                            // A user with no gesture yet goes to SetLockViewActivity flagged as
                            // first login, with isFirstEnter set to false. Otherwise the user goes
                            // straight to MainActivity.
                            if (TextUtils.isEmpty(info.getGesture())) {
                                AppConfig.getInstance().putBoolean("isFirstEnter", false);
                                Intent intent = new Intent(MainApplication.getContext(), SetLockViewActivity.class);
                                intent.putExtra("firstTimeLogin", true);
                                startActivity(intent);
                                finish();
                            } else {
                                CommonUtils.jumpToActivity(SilentLivenessActivity.this, MainActivity.class, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toast(error);
                    }
                });
    }

    private void delayFinish() {
        // Posts finish 150 ms later on the shared GlobalHandler, so it runs after the current
        // callback has returned and after any startActivity already issued.
        GlobalHandler.getInstance().postDelayed(() -> finish(), 150);
    }

    private void checkFaceDetection(String imgData) {
        // The result decides the outcome: 0 opens the failure screen, 1 runs the page-specific
        // next step, and null or any other value does nothing.
        HttpClient.getInstance().getApi().identityCheck(imgData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<IdentityCheckEntity>(this) {
                    @Override
                    protected void onSuccess(IdentityCheckEntity result) {
                        try {
                            if (result.getData() == null) return;
                            if (result.getData() == 0) {
                                Intent intent = new Intent(MainApplication.getContext(), RealCertificationFailedActivity.class);
                                // For pages other than 1, 3, 4 and 6, the failure screen's page is
                                // left unchanged.
                                switch (callPage) {
                                    case 1:
                                        RealCertificationFailedActivity.setCallPage(1);
                                        break;
                                    case 3:
                                        RealCertificationFailedActivity.setCallPage(3);
                                        break;
                                    case 6:
                                        RealCertificationFailedActivity.setCallPage(6);
                                        break;
                                    case 4:
                                        RealCertificationFailedActivity.setCallPage(4);
                                        break;
                                }
                                startActivity(intent);
                                delayFinish();
                            } else if (result.getData() == 1) {
                                // On a pass: page 1 uploads the registration id, page 3 opens
                                // gesture lock setup, page 6 deletes the account, and page 4 opens
                                // phone number change. Other pages do nothing and the screen stays
                                // open.
                                switch (callPage) {
                                    case 1:
                                        uploadRegistrationId();
                                        break;
                                    case 3:
                                        startActivity(new Intent(mContext, SetLockViewActivity.class));
                                        delayFinish();
                                        break;
                                    case 6:
                                        doDeleteAccountRequest();
                                        break;
                                    case 4:
                                        startActivity(new Intent(mContext, ModifyPhoneNumberActivity.class));
                                        delayFinish();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toast(message);
                    }
                });
    }

    /**
     * On success, opens login, shows a toast and closes this screen. On failure, it logs, shows
     * the server message and stays here.
     */
    private void doDeleteAccountRequest() {
        HttpClient.getInstance().getApi().deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseResponse) {
                        try {
                            CommonUtils.jumpToLogin(SilentLivenessActivity.this);
                            ToastUtil.toast("账号已注销");
                            delayFinish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        LogUtil.e("SilentLivenessActivity", "delete account failed");
                        ToastUtil.toast(error);
                    }
                });
    }


    /**
     * 上传 RegistrationId 到后台
     **/
    private void uploadRegistrationId() {
        // The registration id is read here and again for the request. If it is empty, no request
        // is sent and the user only sees a failure toast.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(mContext))) {
            HttpClient.getInstance().getApi().uploadRegistrationId(JPushInterface.getRegistrationID(mContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FilterSubscriber<BaseEntity>(this) {
                        @Override
                        protected void onSuccess(BaseEntity baseResponse) {
                            try {
                                ToastUtil.toast("认证成功");
                                LogUtil.d("SilentLivenessActivity", "upload RegistrationId success");
                                // Replaces the current token with the one held for changing device
                                // before MainActivity opens, so the main screen runs under that
                                // token.
                                AppConfig.getInstance().setToken(AppConfig.getInstance().getTokenForChangeDevice());
                                startActivity(new Intent(mContext, MainActivity.class));
                                delayFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFail(String error) {
                            LogUtil.e("SilentLivenessActivity", "upload RegistrationId fail");
                            ToastUtil.toast(error);
                        }
                    });
        } else {
            ToastUtil.toast("认证失败，请重试");
            LogUtil.e("SilentLivenessActivity", "RegistrationId is null, upload RegistrationId fail");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        /*
         * init liveness algorithm
         */
        File externalFilesDir = getExternalFilesDir("assets");
        // The license and all five model files must already be in the external "assets" files
        // directory. The listener's onInitialized fires once initialization finishes, and frames
        // are ignored until then.
        SilentLivenessApi.init(this,
                new File(externalFilesDir, "SenseID_Liveness_Silent.lic").getAbsolutePath(),
                new File(externalFilesDir, "M_Detect_Hunter_SmallFace.model").getAbsolutePath(),
                new File(externalFilesDir, "M_Align_occlusion.model").getAbsolutePath(),
                new File(externalFilesDir, "M_Face_Quality.model").getAbsolutePath(),
                new File(externalFilesDir, "M_Liveness_Cnn_half.model").getAbsolutePath(),
                new File(externalFilesDir, "M_Liveness_Antispoofing.model").getAbsolutePath(),
                mLivenessListener);
        SilentLivenessApi.setFaceDistanceRate(0.4f, 0.8f);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before onInitialized, or while input is paused, are dropped.
        if (!mStartInputData) {
            return;
        }
        int w = mSenseCamera.getPreviewSize().getWidth();
        int h = mSenseCamera.getPreviewSize().getHeight();
        /*
         * input image data
         */
        SilentLivenessApi.inputData(data,
                PixelFormat.NV21, new Size(w, h),
                mCameraPreviewView.convertViewRectToPicture(mOverlayView.getMaskBounds()),
                true,
                mSenseCamera.getRotationDegrees());
    }

    /**
     * 活体初始化完成并开始获取帧数据
     */
    private OnLivenessListener mLivenessListener = new OnLivenessListener() {
        // Starts at 0, so the first status change always gets past the throttle below.
        private long lastStatusUpdateTime;

        @Override
        public void onInitialized() {
            /*
             * start detect
             */
            SilentLivenessApi.start();
            mStartInputData = true;
        }

        @Override
        public void onFaceStatusChanged(int status, FaceOcclusion occlusion, int moveStatus, boolean isTooDarkDetected) {
            /**
             * 函数调用间隔不能太短，降低频率
             */
            if (SystemClock.elapsedRealtime() - lastStatusUpdateTime < 300 && status != 0) {
                return;
            }
            // The branch order sets the priority: status 1, then moveStatus -1, status 2,
            // occlusion, darkness and moveStatus 1, with the default tip last. Only the first
            // matching condition sets the text.
            if (status == 1) {
                mTipsView.setText(R.string.common_tracking_missed);
            } else if (moveStatus == -1) {
                mTipsView.setText(R.string.common_face_too_close);
            } else if (status == 2) {
                mTipsView.setText(R.string.common_tracking_out_of_bound);
            } else if (occlusion != null && occlusion.isOcclusion()) {
                // Collects every part whose occlusion status is 2, putting "、" only between names.
                // For example, covered eyes and mouth give the eye string, "、", then the mouth
                // string, which fill the covered template.
                StringBuilder covered = new StringBuilder();
                boolean anyCovered = false;
                if (occlusion.getBrowOcclusionStatus() == 2) {
                    covered.append(getString(R.string.common_tracking_covered_brow));
                    anyCovered = true;
                }
                if (occlusion.getEyeOcclusionStatus() == 2) {
                    covered.append(anyCovered ? "、" : "").append(getString(R.string.common_tracking_covered_eye));
                    anyCovered = true;
                }
                if (occlusion.getNoseOcclusionStatus() == 2) {
                    covered.append(anyCovered ? "、" : "").append(getString(R.string.common_tracking_covered_nose));
                    anyCovered = true;
                }
                if (occlusion.getMouthOcclusionStatus() == 2) {
                    covered.append(anyCovered ? "、" : "").append(getString(R.string.common_tracking_covered_mouth));
                }
                mTipsView.setText(getString(R.string.common_tracking_covered, covered.toString()));
            } else if (isTooDarkDetected) {
                mTipsView.setText(R.string.common_light_too_dark);
            } else if (moveStatus == 1) {
                mTipsView.setText(R.string.common_face_too_far);
            } else {
                /*
                 * 显示默认提示语
                 */
                mTipsView.setText(R.string.common_detecting);
            }
            lastStatusUpdateTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onSuccess(byte[] protobufData, List imageData, List<Rect> boxes) {
            // A missing or empty image list, or a null first image, is treated as a detection
            // failure and goes through onFailure.
            if (imageData == null || imageData.isEmpty() || imageData.get(0) == null) {
                onFailure(ResultCode.STID_E_DETECT_FAIL, protobufData, imageData, boxes);
                return;
            }

            // Uses the first image and first box. boxes must then hold at least one entry, and the
            // first image must be a byte[].
            switch (callPage) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    checkIdentity((byte[]) imageData.get(0), boxes.get(0));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(ResultCode resultCode, byte[] protobufData, List imageData, List<Rect> boxes) {
            // Passes pages 1 to 6 on to the failure screen and posts UploadFailMsgEvent before
            // opening it. This screen then closes after the delay.
            Intent intent = new Intent(mContext, RealCertificationFailedActivity.class);
            switch (callPage) {
                case 1:
                    RealCertificationFailedActivity.setCallPage(1);
                    break;
                case 2:
                    RealCertificationFailedActivity.setCallPage(2);
                    break;
                case 3:
                    RealCertificationFailedActivity.setCallPage(3);
                    break;
                case 6:
                    RealCertificationFailedActivity.setCallPage(6);
                    break;
                case 4:
                    RealCertificationFailedActivity.setCallPage(4);
                    break;
                case 5:
                    RealCertificationFailedActivity.setCallPage(5);
                    break;
            }
            EventBus.getDefault().post(new UploadFailMsgEvent());
            startActivity(intent);
            delayFinish();
        }
    };

    @Override
    void reBegin(ResultCode resultCode) {
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }
        SilentLivenessApi.stop();
        mStartInputData = true;
        mIsCanceled = true;
        SilentLivenessApi.start(); // 重新开始检测
        mTipsView.setText(null);
        Toast.makeText(this,
                getString(R.string.common_silent_detect_again, resultCode == null ? "" : resultCode),
                Toast.LENGTH_SHORT).show();
    }
}
