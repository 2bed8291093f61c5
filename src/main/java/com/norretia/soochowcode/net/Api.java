/*
 * Static helpers that each build the request parameters into a new map and pass them to a single
 * call on the CallServer singleton (get, post, postJson or put), together with one of the what_
 * codes, a server path, an optional text string, and the caller's HttpListener and claxx. None of
 * them returns a value or keeps state, so any result reaches the caller only through the listener,
 * typed as ServiceResult. Helpers without parameters pass null for the map, and several pass null
 * for the text string.
 */
package com.norretia.soochowcode.net;

import android.content.Context;
import android.text.TextUtils;

import com.norretia.soochowcode.entity.ServiceResult;

import java.util.HashMap;
import java.util.Map;

public class Api {
    /**
     * Request codes are handed to CallServer with each call and run from 1 to 16, but some helpers
     * share a code; for example, smsSend and smsSendByToken both pass 1, and smsCheck and
     * smsCheckByToken both pass 2.
     */
    private static final int what_smssend = 1;
    private static final int what_smscheck = 2;
    private static final int what_register = 3;
    private static final int what_healthquery = 4;
    private static final int what_suggest = 5;
    private static final int what_user = 6;
    private static final int what_refresh = 7;
    private static final int what_banner = 8;
    private static final int what_edit_address = 9;
    private static final int what_card = 10;
    private static final int what_checkqrcode = 11;
    private static final int what_personaldetail = 12;
    private static final int what_scandetail = 13;
    private static final int what_edit_cardstatus = 14;
    private static final int what_newest = 15;
    private static final int what_setgesture = 16;

    /**
     * 获取验证码
     */
    public static void smsSend(final Context context, final String phone,
                               HttpListener<ServiceResult> listener, Class<?> claxx) {
        // Each call builds a fresh HashMap, so nothing carries over between calls, and the Object
        // value type lets strings and boxed ints sit in the same map.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("phone", phone);
        CallServer.getInstance().post(context, what_smssend,
                "/code/smsSend", values, "正在获取验证码", listener,claxx);
    }

    /**
     * 登录
     */
    public static void smsCheck(final Context context, final String phone,
                                String identityNo, HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("phone", phone);
        // The identityNo parameter is stored under the key code, so whatever a caller passes in
        // that position reaches the server as code.
        values.put("code", identityNo);
        CallServer.getInstance().post(context, what_smscheck,
                "/code/smsCheck", values, "正在登录", listener,claxx);
    }

    /**
     * 通过token获取短信验证码
     */
    public static void smsSendByToken(Context context,
                                      HttpListener<ServiceResult> listener, Class<?> claxx) {
        // No parameters are needed, so null goes in place of the map.
        CallServer.getInstance().post(context, what_smssend,
                "/code/token/smsSend", null, "正在获取验证码", listener,claxx);
    }

    /**
     * 通过token校验短信验证码
     */
    public static void smsCheckByToken(Context context, String code,
                                       HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("code", code);
        // Passes null as the text argument, where smsSend and smsCheck pass a string.
        CallServer.getInstance().post(context, what_smscheck,
                "/code/token/smsCheck", values, null, listener,claxx);
    }

    /**
     * 注册
     */
    public static void register(Context context, String realName, String id,
                                String mobile, String addr, String message,
                                HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> values = new HashMap<>();
        values.put("name", realName);
        values.put("identityNo", id);
        values.put("phone", mobile);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the address key
        // out, while a single space is still sent.
        if (!TextUtils.isEmpty(addr))
            values.put("address", addr);
        // The message argument is stored under the key photo, not message.
        values.put("photo", message);
        // Registration and the failure upload are the only helpers here that go through postJson
        // rather than post.
        CallServer.getInstance().postJson(context, what_register,
                "/code/register/v2", values, "正在注册", listener,claxx);
    }

    /**
     * 照片身份校验
     */
    public static void identityCheck(Context context, String pic,
                                     HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> values = new HashMap<>();
        values.put("photo", pic);
        CallServer.getInstance().post(context, what_register,
                "/code/token/identityCheck", values, null,
                listener,claxx);
    }

    /**
     * 健康码查询
     */
    public static void healthQuery(Context context,
                                   HttpListener<ServiceResult> listener, Class<?> claxx) {
        // A GET with neither a map nor a text string, the same shape that getUser, refresh, banner
        // and card use.
        CallServer.getInstance().get(context, what_healthquery,
                "/code/user/healthQuery", null, null, listener,claxx);
    }

    /**
     * 意见反馈
     */
    public static void suggest(Context context, final String text,
                               HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", text);
        CallServer.getInstance().post(context, what_suggest,
                "/code/user/suggest", map, "正在提交", listener,claxx);
    }

    /**
     * 用户信息
     */
    public static void getUser(Context context,
                               HttpListener<ServiceResult> listener, Class<?> claxx) {
        CallServer.getInstance().get(context, what_user,
                "/code/user/v2", null, null, listener,claxx);
    }

    /**
     * 刷新
     */
    public static void refresh(Context context,
                               HttpListener<ServiceResult> listener, Class<?> claxx) {
        CallServer.getInstance().get(context, what_refresh,
                "/code/user/refresh", null, null, listener,claxx);
    }

    /**
     * 失败之后上传失败姓名，电话，身份证
     */
    public static void identityCheckFailUpLoad(Context context,
                                               String identityNo, String realName, String phoneNum,
                                               HttpListener<ServiceResult> listener, Class<?> claxx) {
        // The map is declared as a raw Map over a HashMap of strings, so its three puts are
        // unchecked; all three values are the caller's strings, passed straight through.
        Map map = new HashMap<String, String>();
        map.put("identityNo", identityNo);
        map.put("name", realName);
        map.put("phone", phoneNum);
        CallServer.getInstance().postJson(context, what_banner,
                "/code/identityCheckFail", map, null, listener,claxx);
    }

    /**
     * Banner栏数据
     */
    public static void banner(Context context,
                              HttpListener<ServiceResult> listener, Class<?> claxx) {
        CallServer.getInstance().get(context, what_banner,
                "/code/user/banner", null, null, listener,claxx);
    }

    /**
     * 添加住址
     */
    public static void editAddress(Context context, String address,
                                   HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        // This helper and cardStatus are the only ones that use put; here the map carries just the
        // address.
        CallServer.getInstance().put(context, what_edit_address,
                "/code/user", map, "正在提交", listener,claxx);
    }

    public static void card(Context context,
                            HttpListener<ServiceResult> listener,Class<?> claxx) {
        // card and getCustomCard both pass what_card (10) with no parameters and differ only in
        // the path.
        CallServer.getInstance().get(context, what_card,
                "/code/card/v3", null, null, listener,claxx);
    }

    public static void getCustomCard(Context context,
                                     HttpListener<ServiceResult> listener,Class<?> claxx) {
        CallServer.getInstance().get(context, what_card,
                "/cardApi/customize/v4", null, null, listener,claxx);
    }

    public static void checkQrCode(Context context, String qrCode,
                                   HttpListener<ServiceResult> listener, Class<?> claxx) {
        // As with the other GET helpers that take arguments, the value goes into the map handed to
        // get rather than being written into the path string.
        Map<String, Object> map = new HashMap<>();
        map.put("qrCode", qrCode);
        CallServer.getInstance().get(context, what_checkqrcode,
                "/code/card/checkQrCode", map, null, listener,claxx);
    }

    public static void personalDetail(Context context, String id,
                                      HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        CallServer.getInstance().get(context, what_personaldetail,
                "/code/card/personalDetail", map, null, listener,claxx);
    }

    public static void scanDetail(Context context, String id, String qrCode,
                                  HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The two keys, id and qrCode, sit in a HashMap, so iterating the map does not follow
        // insertion order.
        map.put("qrCode", qrCode);
        CallServer.getInstance().get(context, what_scandetail,
                "/code/card/scanDetail", map, null, listener,claxx);
    }

    public static void cardStatus(Context context, String id, int visible,
                                  HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // visible is autoboxed to Integer when put, so 1 is stored as Integer 1 beside the String
        // id.
        map.put("visible", visible);
        CallServer.getInstance().put(context, what_edit_cardstatus,
                "/code/card/status", map, null, listener,claxx);
    }

    public static void newest(Context context, int type,
                              HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        // type is boxed the same way and is the only parameter sent with this version check.
        map.put("type", type);
        CallServer.getInstance().get(context, what_newest,
                "/code/app/newest", map, null, listener,claxx);
    }

    public static void setGesture(Context context, String gesture,
                                  HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        // The gesture string goes under the key gesture, with a null text argument and no other
        // fields.
        map.put("gesture", gesture);
        CallServer.getInstance().post(context, what_setgesture,
                "/code/user/setGesture", map, null, listener,claxx);
    }

    public static void whetherShowRange(Context context, String id,
                                        HttpListener<ServiceResult> listener, Class<?> claxx) {
        Map<String, Object> map = new HashMap<>();
        // Only id is sent, passed through get in a map like the card detail helpers.
        map.put("id", id);
        CallServer.getInstance().get(context, what_setgesture,
                "/code/card/showRange", map, null, listener,claxx);
    }
}
