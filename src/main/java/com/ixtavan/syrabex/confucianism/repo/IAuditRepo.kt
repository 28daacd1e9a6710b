/*
 * Declares the suspend operations for launch and audit checks, app config, popups, course levels,
 * profile edits and class joining. Callers can depend on this contract instead of on AuditRepo,
 * which implements it.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.syrabex.confucianism.bean.AuditConfigResponse
import com.ixtavan.syrabex.confucianism.bean.AuditData
import com.ixtavan.syrabex.confucianism.bean.DialogInfoResponse
import com.ixtavan.syrabex.confucianism.bean.LevelInfo
import com.ixtavan.network.http.respone.ConfigResponse
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.network.http.respone.JoinClassInfo
import java.io.File

interface IAuditRepo {
    suspend fun androidLaunch(deviceInfo: String): AuditData

    suspend fun getCheckConfig(deviceInfo: String): AuditConfigResponse

    suspend fun getConfig(appId: String, appVerint: Int): ConfigResponse

    suspend fun getPopTransfer(uid: String, fromType: Int): DialogInfoResponse

    suspend fun getLevelInfo(uid: String): HttpResponse<LevelInfo>

    suspend fun switchLevel(uid: String, courseLevel: Int): HttpResponse<Any>

    /**
     * Takes an image File along with the profile fields; AuditRepo forwards everything to
     * LoginRepo in this order.
     */
    suspend fun editUserInfo(
        uid: String,
        nickname: String,
        firstLogin: Int,  //0 否 1 是
        gender: Int,  //0未知1男2女
        year: Int,
        month: Int,
        file: File,
        userLevel: Int,
        ageStage: Int
    ):HttpResponse<com.ixtavan.login.api.UserEditResponseData>

    suspend fun joinClassInfo(source:Int): HttpResponse<JoinClassInfo>

    /**
     * The argument order matches ConfigApi.attend, which sends each value under the same name.
     */
    suspend fun attend(
        uid: String,
        classId: Int,
        receiveType: Int,
        productId: Int,
        channel: String,
        bdName: String,
        usageType: Int,
        ): HttpResponse<JoinClassInfo>
}
