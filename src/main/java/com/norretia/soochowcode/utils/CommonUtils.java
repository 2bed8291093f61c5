package com.norretia.soochowcode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.activity.LoginActivity;
import com.norretia.soochowcode.common.ActivityManager;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.entity.UserInfoBean;
import com.norretia.soochowcode.widget.lockview.LockUtil;

import cn.jpush.android.api.JPushInterface;

public class CommonUtils {

    /**
     * 13812341234 -> 138****1234; other lengths are returned as they are.
     */
    public static String getMaskPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Back to the sign-in screen with the session gone: every screen closes.
     */
    public static void jumpToLogin(Activity activity) {
        AppConfig.getInstance().setToken(null);
        ActivityManager.getInstance().popAllActivity();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen on a fresh stack: every open screen closes. flags are added to the intent.
     */
    public static void jumpToActivity(Activity activity, Class<? extends Activity> clazz, int flags) {
        ActivityManager.getInstance().popAllActivity();
        Intent intent = new Intent(activity, clazz);
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * Stores the signed-in user as the sign-in screen does.
     */
    public static void setUserInfo(UserInfoBean userInfo) {
        AppConfig config = AppConfig.getInstance();
        config.putBoolean("hasEnterRealCertification", true);
        config.setName(userInfo.getName());
        config.setVip(userInfo.getVip());
        config.setPhone(userInfo.getPhone());
        if (!TextUtils.isEmpty(userInfo.getIdentityNumber())) {
            config.setIdentityNumber(userInfo.getIdentityNumber());
        }
    }

    /**
     * Forgets the signed-in user and the stored gesture.
     */
    public static void clearSp() {
        Context context = MainApplication.getContext();
        AppConfig.getInstance().clearUser();
        LockUtil.setPwdToDisk(context, new int[]{});
        LockUtil.setPwdStatus(context, false);
    }

    /**
     * Removes the push alias of the signed-out user.
     */
    public static void clearPushAlia() {
        JPushInterface.deleteAlias(MainApplication.getContext(), ++TagAliasOperatorHelper.sequence);
    }

    /**
     * Metres as "850m" or "1.2km".
     */
    public static String getDistance(double metres) {
        if (metres < 1000) {
            return Math.round(metres) + "m";
        }
        return String.format(java.util.Locale.CHINA, "%.1fkm", metres / 1000);
    }

    /**
     * Latitude of a place written "longitude,latitude".
     */
    public static double getLatitude(String map) {
        return Double.parseDouble(map.split(",")[1].trim());
    }

    /**
     * Longitude of a place written "longitude,latitude".
     */
    public static double getLongitude(String map) {
        return Double.parseDouble(map.split(",")[0].trim());
    }
}
