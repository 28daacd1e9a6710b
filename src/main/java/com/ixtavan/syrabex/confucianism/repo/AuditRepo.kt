/*
 * Handles the audit, config, popup, level and class-join requests by passing each argument
 * unchanged to a lazily built Retrofit ConfigApi, and sends user-info edits to LoginRepo instead.
 * Callers get the single shared instance through getInstance, typed as IAuditRepo, so one
 * ConfigApi is reused, and it is built from BackendService only on the first request. Each method
 * is a suspend call that returns the parsed response or lets any exception from the service pass
 * through, with no caching, retry or mapping.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.login.api.LoginRepo
import com.ixtavan.syrabex.confucianism.bean.AuditConfigResponse
import com.ixtavan.syrabex.confucianism.bean.AuditData
import com.ixtavan.syrabex.confucianism.bean.DialogInfoResponse
import com.ixtavan.syrabex.confucianism.bean.LevelInfo
import com.ixtavan.network.http.respone.ConfigResponse
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.network.http.respone.JoinClassInfo
import java.io.File

class AuditRepo : IAuditRepo {


    companion object {

        /**
         * The default lazy mode is synchronized, so concurrent first calls still share one
         * instance.
         */
        private val instance: AuditRepo by lazy {
            AuditRepo()
        }

        fun getInstance(): IAuditRepo {
            return instance
        }
    }

    private val configApi: ConfigApi by lazy {
        BackendService.getInstance()
                .createService(ConfigApi::class.java)
    }

    override suspend fun getCheckConfig(deviceInfo: String): AuditConfigResponse {
        return configApi.getCheckConfig(deviceInfo)
    }

    override suspend fun androidLaunch(deviceInfo: String): AuditData {
        return configApi.androidLaunch(deviceInfo)
    }

    override suspend fun getConfig(appId: String, appVerint: Int): ConfigResponse {
        return configApi.getConfig(appId, appVerint)
    }

    /**
     * The name differs between the layers: getPopTransfer calls getDialogInfo, which posts to the
     * homePop endpoint.
     */
    override suspend fun getPopTransfer(uid: String, fromType: Int): DialogInfoResponse {
        return configApi.getDialogInfo(uid, fromType)
    }

    override suspend fun getLevelInfo(uid: String): HttpResponse<LevelInfo> {
        return configApi.levelList(uid)
    }



    override suspend fun switchLevel(uid: String, courseLevel: Int): HttpResponse<Any> {
        return configApi.switchLevel(uid, courseLevel)
    }

    override suspend fun editUserInfo(
        uid: String,
        nickname: String,
        firstLogin: Int,
        gender: Int,
        year: Int,
        month: Int,
        file: File,
        userLevel: Int,
        ageStage: Int
    ): HttpResponse<com.ixtavan.login.api.UserEditResponseData> {
        // Delegated to LoginRepo's shared instance rather than ConfigApi, with all nine arguments
        // in the same order.
        return LoginRepo.getInstance().editUserInfo(
            uid, nickname, firstLogin, gender, year, month, file, userLevel, ageStage
        )
    }

    override suspend fun joinClassInfo(source: Int): HttpResponse<JoinClassInfo> {
        return configApi.joinClassInfo(source)
    }

    override suspend fun attend(
        uid: String,
        classId: Int,
        receiveType: Int,
        productId: Int,
        channel: String,
        bdName: String,
        usageType: Int
    ): HttpResponse<JoinClassInfo> {
        return configApi.attend(uid, classId, receiveType, productId, channel, bdName, usageType)
    }

}
