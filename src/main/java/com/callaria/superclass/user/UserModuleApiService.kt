/*
 * Declares the Retrofit endpoints the user module calls: recommendation settings, conversation
 * totals, WeChat reminder status and switches, the about page, logout and VIP lookup. Each method
 * returns an RxJava Observable wrapping the shared Result type with a nullable payload, so callers
 * must handle an empty data field.
 */
package com.callaria.superclass.user

import com.callaria.superclass.api.model.UserVipInfo
import com.callaria.superclass.common.account.WxMsgStatusData
import com.callaria.superclass.common.bean.ConversationDTO
import com.callaria.superclass.network.retrofit.Result
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户接口服务
 */
interface UserModuleApiService {

    //个性化推荐设置
    @POST("/api/open/rec/get/setting")
    fun getIndividualization(): Observable<Result<IndividualizationData?>>

    //更新个性化推荐设置
    @POST("/api/open/rec/set/recommend")
    fun setIndividualization(@Body params: Map<String, Any>): Observable<Result<Any?>>


    /**
     * Sends sid as a form field in the POST body, which is why the form-encoding annotation is
     * required. Retrofit leaves the field out when sid is null.
     */
    @FormUrlEncoded
    @POST("/v1/im/contactTotalMsg")
    fun getConversationInfos(@Field("sid") sid: String?): Observable<Result<ConversationDTO?>>

    /**
     * 查询微信信息提醒服务的状态
     */
    @GET("/message/WxMsgStatus/get")
    fun getWeChatRemindServiceStatus(): Observable<Result<WeChatMessageOpenStatusBean?>>

    /**
     * 查询微信订阅通知列表
     */
    @GET("/message/WxMsgStatus/list")
    fun getWechatRemindListStatus(): Observable<Result<WxMsgStatusData?>>

    /**
     * 设置订阅通知的开关
     */
    @GET("/message/WxMsgStatus/switch")
    fun setWechatRemindListStatus(@Query("type") type: String?, @Query("status") status: String?): Observable<Result<JsonObject?>>

    /**
     * 关于页面
     */
    @GET("/support/user/valdenix/show/page")
    fun getAboutSettingData(): Observable<Result<AboutSettingData?>>

    /**
     * Logout is a GET with sid in the query string, and Retrofit drops the parameter when sid is
     * null.
     */
    @GET("/v1/user/logout")
    fun userLogout(@Query("sid") sid: String?): Observable<Result<Any?>>

    /**
     * The UserVipInfo inside Result may be null, so callers must check it before reading VIP
     * fields.
     */
    @GET("/jingshua/user/vip/search")
    fun getUserVIPInfo(): Observable<Result<UserVipInfo?>>
}
