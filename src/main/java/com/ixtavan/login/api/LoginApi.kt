/*
 * A Retrofit description of the login endpoints. It uses form-encoded POSTs for the SMS and token
 * logins, a GET with query parameters for user info, and two multipart POSTs to the same edit
 * path. Retrofit generates the implementation, and LoginRepo calls it. The edit calls return
 * UserEditResponse directly rather than an HttpResponse with a type parameter.
 */
package com.ixtavan.login.api

import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.user.UserInfo

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface LoginApi {

    /**
     * 发送验证码
     */
    @POST("/api/app/v1/user/sendLoginMsgCode")
    @FormUrlEncoded
    suspend fun sendMsgCode(@Field("phone") phone: String?): HttpResponse<Any>

    /**
     * 验证码登录
     */
    @POST("/api/app/v1/user/loginBySms")
    @FormUrlEncoded
    suspend fun loginBySms(
        @Field("thirdsrc") thirdsrc: Int,
        @Field("smsCode") smsCode: String?,
        @Field("phone") phone: String?
    ): HttpResponse<LoginInfo>

    /**
     * 拉取用户信息
     */
    @GET("/api/app/v1/user/getUserInfo")
    suspend fun getUserInfo(
        @Query("uid") uid: String,
        @Query("did") did: String
    ): HttpResponse<UserInfo>

    /**
     * 闪验登录
     */
    @POST("/api/app/v1/user/login")
    @FormUrlEncoded
    suspend fun loginByShanYan(
        @Field("thirdsrc") thirdsrc: Int,
        @Field("shanyanToken") shanyanToken: String?
    ): HttpResponse<LoginInfo>

    /**
     * 编辑用户信息
     */
    @Multipart
    @POST("/api/app/v1/user/editUserInfo")
    suspend fun editUserInfo(@PartMap partMap: java.util.HashMap<String, RequestBody>): UserEditResponse

    @Multipart
    @POST("/api/app/v1/user/editUserInfo")
    suspend fun editUserInfoWithPhoto(
        @PartMap partMap: HashMap<String, RequestBody>,
        @Part file: MultipartBody.Part
    ): UserEditResponse
}
