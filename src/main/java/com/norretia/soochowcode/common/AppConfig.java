/*
 * Process-wide singleton over one private SharedPreferences file. Each accessor looks the file up
 * through sp() and reads or writes one key, so no value is cached in fields. Booleans and ints
 * fall back to fixed defaults, and strings fall back to null. Writes use apply, so the next read
 * sees them at once while the disk write happens later.
 */
package com.norretia.soochowcode.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;

/**
 * The app's stored settings and the signed-in user's profile, kept in SharedPreferences. Usable
 * before initialize().
 */
public class AppConfig {

    /**
     * Name of the single preferences file; changing it loses every stored value.
     */
    private static final String PREFS = "app_config";
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the preferences on every call instead of caching them, so it works whenever
     * MainApplication.getContext() returns a context, even before initialize.
     */
    private SharedPreferences sp() {
        return MainApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Runs once the start-up (storage) permissions are held: prepares the app's files folder.
     */
    public void initialize() {
        // Only the side effect counts: getExternalFilesDir creates the app's external files
        // directory if needed. The returned path, which can be null when storage is unavailable,
        // is ignored.
        MainApplication.getContext().getExternalFilesDir(null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        // Unset string keys read as null, so callers must handle a missing token, name or phone.
        return sp().getString(key, null);
    }

    private void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * The backend's base url: the server_url resource, unless the JVM setting "server.url"
     * points elsewhere.
     */
    public String getServerUrl() {
        // Any set value of the system property is used as is; only an absent property falls back
        // to the resource.
        String url = System.getProperty("server.url");
        return url != null ? url : MainApplication.getContext().getString(R.string.server_url);
    }

    public boolean isFirstStart() {
        // Defaults to true, so a fresh install counts as a first start until setFirstStart(false)
        // is stored. clearUser keeps this flag.
        return getBoolean("first_start", true);
    }

    public void setFirstStart(boolean firstStart) {
        putBoolean("first_start", firstStart);
    }

    public boolean isShowHomeGuide() {
        return getBoolean("show_home_guide", true);
    }

    public void setShowHomeGuide(boolean show) {
        putBoolean("show_home_guide", show);
    }

    public boolean isCardGuide() {
        return getBoolean("card_guide", true);
    }

    public void setCardGuide(boolean show) {
        putBoolean("card_guide", show);
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public String getTokenForChangeDevice() {
        return getString("token_for_change_device");
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        putString("name", name);
    }

    public int getVip() {
        // An unset value reads as 0, and the same holds for update below.
        return sp().getInt("vip", 0);
    }

    public void setVip(int vip) {
        sp().edit().putInt("vip", vip).apply();
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        putString("phone", phone);
    }

    public String getBeforePhone() {
        return getString("before_phone");
    }

    public void setBeforePhone(String phone) {
        putString("before_phone", phone);
    }

    /**
     * identity_number, identity_no and mask_identity_no are separate keys; setting one leaves the
     * others unchanged.
     */
    public String getIdentityNumber() {
        return getString("identity_number");
    }

    public void setIdentityNumber(String identityNumber) {
        putString("identity_number", identityNumber);
    }

    public String getIdentityNo() {
        return getString("identity_no");
    }

    public void setIdentityNo(String identityNo) {
        putString("identity_no", identityNo);
    }

    public String getMaskIdentityNo() {
        return getString("mask_identity_no");
    }

    public void setMaskIdentityNo(String maskIdentityNo) {
        putString("mask_identity_no", maskIdentityNo);
    }

    public String getAddress() {
        return getString("address");
    }

    public void setAddress(String address) {
        putString("address", address);
    }

    public String getRegisterResidence() {
        return getString("register_residence");
    }

    public void setRegisterResidence(String registerResidence) {
        putString("register_residence", registerResidence);
    }

    public String getSoochowCodeId() {
        return getString("code_id");
    }

    public void setSoochowCodeId(String id) {
        putString("code_id", id);
    }

    public int getUpdate() {
        return sp().getInt("update", 0);
    }

    public void setUpdate(int update) {
        sp().edit().putInt("update", update).apply();
    }

    public void setApkMD5(String md5) {
        putString("apk_md5", md5);
    }

    /** Fingerprint unlock wanted (the unlock screens read this). */
    public boolean getBioSecuritySetting() {
        // Defaults to off, as does finger_status, while use_gesture defaults to on.
        return getBoolean("bio_security", false);
    }

    public void setBioSecuritySetting(boolean on) {
        putBoolean("bio_security", on);
    }

    public boolean getFingerStatus() {
        return getBoolean("finger_status", false);
    }

    public void setFingerStatus(boolean on) {
        putBoolean("finger_status", on);
    }

    public boolean isUseGesture() {
        return getBoolean("use_gesture", true);
    }

    public void setUseGesture(boolean on) {
        putBoolean("use_gesture", on);
    }

    /**
     * Removes everything stored about the signed-in user; device settings (first start, consent)
     * stay.
     */
    public void clearUser() {
        // All removals share one editor and one apply, so they take effect together. Keys left out
        // of the list stay: the three guide flags, update, apk_md5, bio_security, finger_status
        // and use_gesture. Removing a key that was never stored does nothing.
        SharedPreferences.Editor editor = sp().edit();
        for (String key : new String[]{"token", "token_for_change_device", "name", "vip", "phone",
                "before_phone", "identity_number", "identity_no", "mask_identity_no", "address",
                "register_residence", "code_id", "hasEnterRealCertification", "isFirstEnter"}) {
            editor.remove(key);
        }
        editor.apply();
    }
}
