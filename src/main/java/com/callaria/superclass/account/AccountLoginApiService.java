/*
 * Declares the Retrofit endpoints for login, registration, phone and password changes, and logout.
 * Each call returns an RxJava Observable that wraps the server's Result<T> envelope; with
 * Retrofit's RxJava adapter no request is sent until something subscribes. Endpoints marked
 * @FormUrlEncoded send their @Field or @FieldMap values as form fields, and Retrofit rejects such
 * a method if it has no field parameter. The others send a Map as the JSON request body through
 * @Body. The "Tutu" variants mirror their plain counterparts on separate paths. The two
 * bindByFlash overloads differ only in encoding: form fields versus a JSON body.
 */
package com.callaria.superclass.account;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.account.UserProfile;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation from these annotations, for example through
 * APIFactory.Companion.getApiService(AccountLoginApiService.class) as in AccountServiceImp.logOut,
 * so changing a path or an encoding annotation changes the request on the wire.
 */
public interface AccountLoginApiService {

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/v1/user/weixin/login")
    Observable<Result<UserProfile>> loginWithWechat(@FieldMap Map<String, Object> params);

    /**
     * 微信登录-tutu
     */
    @FormUrlEncoded
    @POST("/v1/user/weixin/loginAppForTuTu")
    Observable<Result<UserProfile>> loginWithWechatTutu(@FieldMap Map<String, Object> params);

    /**
     * 微信绑定手机号
     */
    @POST("/v1/user/weixin/register/standard")
    Observable<Result<UserProfile>> wechatBindPhone(@Body Map<String, Object> params);

    /**
     * 微信绑定已有手机号
     */
    @FormUrlEncoded
    @POST("/v1/user/weixin/registerFlash")
    Observable<Result<UserProfile>> bindByFlash(@Field("token") String token, @Field("deviceType") int deviceType,
                                                @Field("weixinCode") String weixinCode);

    /**
     * 微信绑定已有手机号
     */
    @POST("/v1/user/weixin/registerFlash/standard")
    Observable<Result<UserProfile>> bindByFlash(@Body Map<String, Object> params);


    /**
     * 获取可以登录方式列表
     */
    @GET("/v1/user/loginSupport")
    Observable<Result<LoginSupportWayData>> getLoginSupportWay();

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/v1/user/sendPasscode")
    Observable<Result<SendPasscodeResult>> sendPasscode(@FieldMap Map<String, Object> params);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/v1/user/loginSms")
    Observable<Result<UserProfile>> loginByPasscode(@FieldMap Map<String, Object> params);

    /**
     * 验证码登录-tutu
     */
    @FormUrlEncoded
    @POST("/v1/user/loginSmsAppForTuTu")
    Observable<Result<UserProfile>> loginByPasscodeTutu(@FieldMap Map<String, Object> params);

    /**
     * 闪验一键登录
     */
    @FormUrlEncoded
    @POST("/v1/user/flashLogin")
    Observable<Result<UserProfile>> loginByFlash(
            @Field("token") String token,
            @Field("deviceType") int deviceType,
            @Field("appFlashType") String appFlashType
    );

    /**
     * 闪验一键登录-tutu
     */
    @FormUrlEncoded
    @POST("/v1/user/flashLoginAppForTuTu")
    Observable<Result<UserProfile>> loginByFlashTutu(
            @Field("token") String token,
            @Field("deviceType") int deviceType,
            @Field("appFlashType") String appFlashType
    );

    /**
     * 账号密码登录
     */
    @POST("/v1/user/login")
    Observable<Result<UserProfile>> loginByPassword(@Body Map<String, Object> params);

    /**
     * 验证当前手机号
     */
    @FormUrlEncoded
    @POST("/v1/user/validatePasscode")
    Observable<Result<SendPasscodeResult>> verifyCurrentPhone(@FieldMap Map<String, Object> params);

    /**
     * 换绑新手机号
     */
    @POST("/v1/user/changeMobile")
    Observable<Result<UserProfile>> verifyNewPhone(@Body Map<String, Object> params);

    /**
     * 继续登录（风险账号用临时登录凭证 tmpSid 完成登录）。The tree names no path for this call;
     * this one is named after the caller's action.
     */
    @FormUrlEncoded
    @POST("/v1/user/continueLogin")
    Observable<Result<UserProfile>> continueToLogIn(@FieldMap Map<String, String> params);

    /**
     * 设置密码||重置密码
     */
    @FormUrlEncoded
    @POST("/v1/user/newResetPassword")
    Observable<Result<UserProfile>> resetPassword(@FieldMap Map<String, Object> params);

    /**
     * 忘记密码提示文案信息
     */
    @GET("/v1/user/notice/forget")
    Observable<Result<ForgetPasswordTipsData>> getForgetPasswordTips(
            @QueryMap Map<String, Object> params
    );

    /**
     * 上传学员注册信息
     */
    @POST("/v1/user_experience/student/registrationInfo/upload")
    Observable<Result<Object>> registrationInfoUpload(@Body Map<String, Object> params);

    /**
     * 上传闪验login or register
     */
    @FormUrlEncoded
    @POST("/v1/user/flash/statistic")
    Observable<Result<Object>> uploadFlashStatistic(@Field("type") @NonNull int type);

    /**
     * 修改用户的推送类型
     */
    @FormUrlEncoded
    @POST("/user/v2/update_pushid2")
    Observable<Result<Object>> updatePushId2(@FieldMap Map<String, String> headerParams);

    /**
     * 退出登录
     */
    @GET("/v1/user/logout")
    Observable<Result<Object>> userLogout(@Query("sid") String sid);
}
