/*
 * Declares the suspend operations of the login flow. It sends an SMS code, logs in by SMS code or
 * by a flash-verification token, fetches a user's info, and edits the profile with an optional
 * avatar file. Each result is wrapped in the backend's HttpResponse type.
 */
package com.ixtavan.login.api

import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.user.UserInfo

import java.io.File

interface ILoginRepo {

    /**
     * 发送验证码
     */
    suspend fun sendMsgCode(phone: String): HttpResponse<Any>

    /**
     * 验证码登录
     */
    suspend fun loginBySms(smsCode: String, phone: String): HttpResponse<LoginInfo>

    /**
     * 拉取用户信息
     */
    suspend fun getUserInfo(uid: String): HttpResponse<UserInfo>

    /**
     * 闪验登录
     */
    suspend fun loginByShanYan(thirdsrc: Int, shanyanToken: String): HttpResponse<LoginInfo>

    /**
     * 编辑用户信息
     */
    suspend fun editUserInfo(
        uid: String,
        nickname: String,
        firstLogin: Int,
        gender: Int,
        year: Int,
        month: Int,
        file: File?,
        userLevel: Int,
        ageStage: Int
    ): HttpResponse<UserEditResponseData>

}
