/*
 * Declares the Retrofit endpoints for the signed-in user's account, covering profile data, ticket
 * login, the unregister check, coin count, WeChat binding and the user's area. Each method returns
 * an RxJava Observable that emits the server reply wrapped in Result, so callers must subscribe
 * for the request to run. Session-bound endpoints take the session as the sid query parameter,
 * while ticket login and area update send a map as the request body.
 */
package com.callaria.superclass.common.account.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.account.BindWeChatData;
import com.callaria.superclass.common.account.ExtraProfileData;
import com.callaria.superclass.common.account.PhoneHomeData;
import com.callaria.superclass.common.account.UnregisterAccountData;
import com.callaria.superclass.common.account.UserCoinData;
import com.callaria.superclass.common.account.UserProfile;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths that begin with a slash resolve against the host root of the base URL; the three WeChat
 * bind and unbind paths have no leading slash, so Retrofit resolves them relative to the base
 * URL's own path.
 */
public interface UserApiService {

    /**
     * Retrofit issues the request only when the returned Observable is subscribed, and sid travels
     * in the URL query rather than the body.
     */
    @GET("/v1/user/profile")
    Observable<Result<UserProfile>> getUserProfile(@Query("sid") String sid);

    /**
     * 注消账号检查接口
     */
    @POST("/user/unregister/entry")
    Observable<Result<UnregisterAccountData>> checkUnregisterAccount();

    /**
     * 学员课程相关额外Profile
     */
    @GET("/v1/user/extraProfile")
    Observable<Result<ExtraProfileData>> getExtraProfile(@Query("sid") String sid);

    /**
     * 票据登录接口
     */
    @POST("/user/haoke/account/ticketLogin")
    Observable<Result<UserProfile>> getLoginUserInfo(@NonNull @Body Map<String, String> param);

    /**
     * 获取微信的绑定状态
     */
    @POST("/v1/user/weixin/bound")
    Observable<Result<BindWeChatData>> checkBindWeChat(@Query("sid") String sid);


    /**
     * 获取用户学币数据
     */
    @GET("/coin/mall/v1/userCoinCount")
    Observable<Result<UserCoinData>> getUserCoinData(@Query("sid") String sid);


    /**
     * 绑定微信
     */
    @POST("v1/user/weixin/bind")
    Observable<Result<Object>> bindWeChat(@Query("weixinCode") String weixincode) ;

    /**
     * 绑定微信
     */
    @POST("v1/user/weixin/bind/standard")
    Observable<Result<Object>> bindWeChatStandard(@Query("weixinCode") String weixincode) ;

    /**
     * 解绑微信
     */
    @POST("v1/user/weixin/unbind")
    Observable<Result<Object>> unbindWeChat();

    /**
     * 查询用户地理位置
     */
    @POST("/user/userArea/get")
    Observable<Result<PhoneHomeData.UserAreaInfo>> getUserAreaInfo();

    /**
     * 更新用户地理位置
     */
    @POST("/user/userArea/update")
    Observable<Result<Boolean>> updateUserAreaInfo(@NonNull @Body Map<String, Object> query);
}
