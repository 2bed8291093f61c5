/*
 * Base for screens that open SilentLivenessActivity once camera access is available.
 * checkCameraPermission first records the calling page on SilentLivenessActivity. On API 23 and
 * later it asks for the permission through RxPermissions, opening the screen on grant or toasting
 * a hint on denial; on older versions it probes the camera with PermissionUtils.cameraCanUse. The
 * class also strips saved fragment state on both save and restore, unless a subclass overrides
 * clearFragmentsTag to return false. EasyPermissions callbacks are routed through
 * onRequestPermissionsResult, and a denial shows the same hint toast.
 */
package com.norretia.soochowcode.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.silent.SilentLivenessActivity;
import com.norretia.soochowcode.utils.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseCameraActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Bundle key under which the support FragmentActivity stores its fragments; removing it leaves
     * nothing for the FragmentManager to recreate.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removed before super.onCreate so the restore done there never sees the saved fragments.
        if (savedInstanceState != null && clearFragmentsTag()) savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written it, since the entry exists only once super returns.
        if (outState != null && clearFragmentsTag()) outState.remove(BUNDLE_FRAGMENTS_KEY);
    }

    protected void checkCameraPermission(AppCompatActivity appCompatActivity, int callFromWhichPage) {
        checkCameraPermission(appCompatActivity, callFromWhichPage, null);
    }

    protected void checkCameraPermission(AppCompatActivity appCompatActivity, int callFromWhichPage, Bundle bundle) {
        // Recorded before branching so SilentLivenessActivity sees the page whichever path opens
        // it.
        SilentLivenessActivity.setCallPage(callFromWhichPage);
        // Below API 23 permissions are granted at install time, so the only check is whether the
        // camera can actually be opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission2(appCompatActivity, bundle);
        } else {
            if (PermissionUtils.cameraCanUse()) {
                jumpActivity(SilentLivenessActivity.class, bundle);
            } else {
                toast(getString(R.string.please_open_camera_permission));
            }
        }
    }

    protected void requestCameraPermission2(AppCompatActivity appCompatActivity, Bundle bundle) {
        // request emits a single boolean that is true only when every requested permission is
        // granted; the bundle is passed on to the opened screen.
        RxPermissions rxPermissions = new RxPermissions(appCompatActivity);
        rxPermissions
                .request(Const.CAMERA_PERMISSION_2)
                .subscribe(granted -> {
                    if (granted) {
                        jumpActivity(SilentLivenessActivity.class, bundle);
                    } else {
                        // Oups permission denied
                        toast(getString(R.string.silent_hint));
                    }
                });
    }

    /**
     * EasyPermissions re-invokes this method once all permissions for request code 4 are granted;
     * the same code is passed to requestPermissions below.
     */
    @AfterPermissionGranted(4)
    private void requestCameraPermission(Activity activity) {
        if (EasyPermissions.hasPermissions(mContext, Const.CAMERA_PERMISSION_2)) {
            jumpActivity(SilentLivenessActivity.class);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(activity, getString(R.string.please_permit_camera_permission_1),
                    4, Const.CAMERA_PERMISSION_2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted, onPermissionsDenied
        // and @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        toast(getString(R.string.silent_hint));
    }

    /**
     * Subclasses return false to keep their fragment state across recreation.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
}
