/*
 * Implements ILoginRepo on top of a Retrofit LoginApi created by BackendService. It fills in fixed
 * arguments: thirdsrc 1 for SMS login and the device id for user info. For profile edits, it
 * builds a multipart form and picks the endpoint by whether an avatar file exists. A single shared
 * instance is created lazily through the companion.
 */
package com.ixtavan.login.api

import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.network.http.constant.CommonParams
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.network.http.utils.HttpUtils
import com.ixtavan.user.UserInfo

import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LoginRepo : ILoginRepo {

    private var loginApi: LoginApi =
        BackendService.getInstance().createService(LoginApi::class.java)


    /**
     * 验证码登录
     */
    override suspend fun loginBySms(smsCode: String, phone: String): HttpResponse<LoginInfo> {
        // The thirdsrc argument is fixed at 1 for SMS login, while the flash-verification login
        // takes it from the caller.
        return loginApi.loginBySms(1, smsCode, phone)
    }

    /**
     * 发送验证码
     */
    override suspend fun sendMsgCode(phone: String): HttpResponse<Any> {
        return loginApi.sendMsgCode(phone)
    }

    /**
     * 拉取用户信息
     */
    override suspend fun getUserInfo(uid: String): HttpResponse<UserInfo> {
        // The device id comes from CommonParams, so callers supply only the uid.
        return loginApi.getUserInfo(uid, CommonParams.did)
    }

    /**
     * 闪验登录
     */
    override suspend fun loginByShanYan(
        thirdsrc: Int,
        shanyanToken: String
    ): HttpResponse<LoginInfo> {
        return loginApi.loginByShanYan(thirdsrc, shanyanToken)
    }

    override suspend fun editUserInfo(
        uid: String,
        nickname: String,
        firstLogin: Int,
        gender: Int,
        year: Int,
        month: Int,
        file: File?,
        userLevel: Int,
        ageStage: Int
    ): HttpResponse<UserEditResponseData> {

        // Every field is sent as text. For example, gender 2 becomes "2". The LinkedHashMap keeps
        // the insertion order when the map is handed to HttpUtils.createPartMap.
        val paramMap = LinkedHashMap<String, String?>()
        paramMap["uid"] = uid
        paramMap["nickname"] = nickname
        paramMap["firstLogin"] = firstLogin.toString()
        paramMap["gender"] = gender.toString()
        paramMap["year"] = year.toString()
        paramMap["month"] = month.toString()
        paramMap["userLevel"] = userLevel.toString()
        paramMap["ageStage"] = ageStage.toString()

        val bodyMap: HashMap<String, RequestBody> = HttpUtils.createPartMap(paramMap)
        // A null file, or a path with nothing on disk, falls back to the text-only endpoint, so no
        // avatar part is sent.
        val response = if (file != null && file.exists()) {
            val requestFile = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
            // The file is sent as an octet-stream form part named "avatar_url", using the file's
            // own name as its filename.
            val body = MultipartBody.Part.createFormData("avatar_url", file.name, requestFile);
            loginApi.editUserInfoWithPhoto(bodyMap, body)
        } else {
            loginApi.editUserInfo(bodyMap)
        }
        // Either call's UserEditResponse is returned as the HttpResponse<UserEditResponseData>
        // that the interface declares.
        return response
    }

    companion object {
        /**
         * Renames the property's JVM getter to instanceValue so that it does not clash with the
         * explicit getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance: ILoginRepo by lazy {
            // lazy's default synchronized mode means the first access creates exactly one
            // LoginRepo, even when threads race.
            LoginRepo()
        }

        // Callers use both forms: the property and the getter call.
        fun getInstance(): ILoginRepo = instance
    }

}
