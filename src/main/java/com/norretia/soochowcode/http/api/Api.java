/*
 * Declares the server endpoints as a Retrofit interface: each method maps to one path and returns
 * an RxJava Observable of the parsed response entity, and with Retrofit's RxJava adapter the
 * request is made on subscription, not when the method is called. FormUrlEncoded methods put their
 * Field arguments in a form body, GET methods add their Query arguments to the URL, and
 * identityCheckFailUpLoad sends a prebuilt RequestBody. Every path begins with a slash, so
 * Retrofit resolves it against the base URL's host and replaces any path the base URL has.
 */
package com.norretia.soochowcode.http.api;

import com.norretia.soochowcode.http.Entity.ActivityDialogInfoEntity;
import com.norretia.soochowcode.http.Entity.ApkInfoEntity;
import com.norretia.soochowcode.http.Entity.BannerEntity;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.CardDetailEntity;
import com.norretia.soochowcode.http.Entity.CardEntity;
import com.norretia.soochowcode.http.Entity.CardUseRangeEntity;
import com.norretia.soochowcode.http.Entity.ChangeBindPhoneEntity;
import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;
import com.norretia.soochowcode.http.Entity.HealthEntity;
import com.norretia.soochowcode.http.Entity.IdentityCheckEntity;
import com.norretia.soochowcode.http.Entity.IsShowJoinEntity;
import com.norretia.soochowcode.http.Entity.KeywordEntity;
import com.norretia.soochowcode.http.Entity.MapActivityEntity;
import com.norretia.soochowcode.http.Entity.MapInfoEntity;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;
import com.norretia.soochowcode.http.Entity.MessageEntity;
import com.norretia.soochowcode.http.Entity.RefreshEntity;
import com.norretia.soochowcode.http.Entity.RegisterEntity;
import com.norretia.soochowcode.http.Entity.ScanCardUerInfoEntity;
import com.norretia.soochowcode.http.Entity.SimpleEntity;
import com.norretia.soochowcode.http.Entity.SmsCheckEntity;
import com.norretia.soochowcode.http.Entity.UpdateEntity;
import com.norretia.soochowcode.http.Entity.UserEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface Api {

    /**
     * phone is the only form field, and Retrofit omits a Field whose value is null, so a null
     * phone yields an empty form.
     */
    @FormUrlEncoded
    @POST("/code/smsSend")
    Observable<BaseEntity> smsSend(@Field("phone") String phone);

    /**
     * The reply is parsed into SmsCheckEntity, the same type smsCheckByToken returns, though that
     * variant sends code alone.
     */
    @FormUrlEncoded
    @POST("/code/smsCheck")
    Observable<SmsCheckEntity> smsCheck(@Field("phone") String phone,
                                        @Field("code") String code);

    /**
     * There are no parameters and no FormUrlEncoded marker, so Retrofit sends this POST with an
     * empty body; only the path differs from smsSend.
     */
    @POST("/code/token/smsSend")
    Observable<BaseEntity> smsSendByToken();

    @FormUrlEncoded
    @POST("/code/token/smsCheck")
    Observable<SmsCheckEntity> smsCheckByToken(@Field("code") String code);

    @FormUrlEncoded
    @POST("/code/register/v3")
    Observable<RegisterEntity> register(@Field("message") String message);

    /**
     * Form encoding percent-escapes characters such as +, / and = in photo, so the body can be
     * longer than the string itself.
     */
    @FormUrlEncoded
    @POST("/code/token/identityCheck")
    Observable<IdentityCheckEntity> identityCheck(@Field("photo") String photo);

    @GET("/code/user/healthQuery")
    Observable<HealthEntity> healthQuery();

    @FormUrlEncoded
    @POST("/code/user/suggest")
    Observable<BaseEntity> suggest(@Field("content") String content);

    @GET("/code/user/v2")
    Observable<UserEntity> getUserInfo();

    @GET("/code/user/refresh")
    Observable<RefreshEntity> refresh();

    /**
     * Takes a ready-made OkHttp RequestBody instead of fields, so the caller sets the content type
     * and bytes, and Retrofit sends them unchanged.
     */
    @POST("/code/identityCheckFail")
    Observable<BaseEntity> identityCheckFailUpLoad(@Body RequestBody requestBody);

    @GET("/code/activity/banner")
    Observable<BannerEntity> getBanner();

    @FormUrlEncoded
    @PUT("/code/user")
    Observable<BaseEntity> editAddress(@Field("address") String address);

    @GET("/code/card/v3")
    Observable<CardEntity> card();

    @GET("/cardApi/customize/v4")
    Observable<CardEntity> getCustomCard();

    /**
     * Retrofit URL-encodes Query values, so a QR string containing & or = still arrives as a
     * single qrCode parameter.
     */
    @GET("/code/category/visibleByQrCode")
    Observable<CardEntity> checkQrCode(@Query("qrCode") String qrCode);

    @GET("/code/card/personalDetail")
    Observable<CardDetailEntity> personalDetail(@Query("id") String id);

    /**
     * Both qrCode and the caller-formatted coordinate string go in the query, and a null value is
     * left out of the URL.
     */
    @GET("/code/user/qrCode/healthQuery")
    Observable<ScanCardUerInfoEntity> newScanCard(@Query("qrCode") String qrCode, @Query("coordinate") String coordinate);

    @GET("/code/card/scanDetail")
    Observable<CardDetailEntity> scanDetail(@Query("id") String id, @Query("qrCode") String qrCode);

    @GET("/code/card/showRange")
    Observable<CardUseRangeEntity> whetherShowRange(@Query("id") String id);

    /**
     * The int visible is written as decimal text, so 0 becomes visible=0 in the form.
     */
    @FormUrlEncoded
    @PUT("/code/category/status")
    Observable<BaseEntity> cardStatus(@Field("id") String id, @Field("visible") int visible);

    @GET("/code/category/settingList")
    Observable<CardEntity> getSettingList();

    @GET("/code/app/newest")
    Observable<UpdateEntity> checkUpdate();

    @FormUrlEncoded
    @POST("/code/user/setGesture")
    Observable<BaseEntity> setGesture(@Field("gesture") String gesture);

    @GET("/code/app/hash")
    Observable<ApkInfoEntity> sendApkVersionInfo(@Query("version") int version);

    @GET("/code/map/coordinate")
    Observable<MapInfoEntity>getMapInfo();

    @GET("/code/activity/pop")
    Observable<ActivityDialogInfoEntity> getActivityDialogInfo();

    @GET("/code/category/firstPageCard")
    Observable <FirstPageCardEntity> getAllCardList();

    @FormUrlEncoded
    @POST("/code/category/cardOrder")
    Observable<BaseEntity> updateCardOrder(@Field("order") String order);

    @FormUrlEncoded
    @POST("/code/user/changePhoneBind")
    Observable<ChangeBindPhoneEntity> changePhoneBind(@Field("phone") String phone,
                                                      @Field("code") String code);

    @FormUrlEncoded
    @POST("/code/user/useGesture")
    Observable<SimpleEntity> whetherUseGesture(@Field("useGesture") int useGesture);

    /**
     * A POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("/code/user/delete")
    Observable<BaseEntity> deleteAccount();

    @FormUrlEncoded
    @POST("/code/user/registrationId")
    Observable<BaseEntity> uploadRegistrationId(@Field("registrationId") String registrationId);

    /**
     * page starts at 1.
     */
    @GET("/code/map/network")
    Observable<MapNetworkEntity> searchNetwork(@Query("longitude") double longitude,
                                               @Query("latitude") double latitude,
                                               @Query("keyword") String keyword,
                                               @Query("page") int page,
                                               @Query("size") int size);

    /**
     * Doubles and ints take their default string forms, so longitude 120.62, latitude 31.3, page 1
     * and size 20 give ?longitude=120.62&latitude=31.3&page=1&size=20; unlike searchNetwork, no
     * keyword is sent.
     */
    @GET("/code/map/activity")
    Observable<MapActivityEntity> searchActivity(@Query("longitude") double longitude,
                                                 @Query("latitude") double latitude,
                                                 @Query("page") int page,
                                                 @Query("size") int size);

    @GET("/code/activity/joined")
    Observable<IsShowJoinEntity> isShowJoined();

    @GET("/code/map/hotKeyword")
    Observable<KeywordEntity> getHotKeyword();

    @GET("/code/map/keywords")
    Observable<KeywordEntity> getAllKeywords();

    @GET("/code/message/list")
    Observable<MessageEntity> getMessageList();

    /**
     * A body-less POST like deleteAccount, parsed into SimpleEntity just as the reply to
     * whetherUseGesture is.
     */
    @POST("/code/message/readAll")
    Observable<SimpleEntity> updateAllMessageStatus();
}
