/*
 * Implements ILogRepo over the Retrofit LogApi: log uploads pass straight through, while event
 * points go to the test or live host by build mode with the current user id filled in.
 */
package com.ixtavan.report

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.user.UserConstants

class LogRepo : ILogRepo {
    private var logApi = BackendService.getInstance().createService(LogApi::class.java)
    override suspend fun logReport(msg: String, params: String): HttpResponse<Any> {
        return logApi.logReport(msg, params)
    }

    override suspend fun reportUV(eventType: String, msg: String, contentData: String): HttpResponse<Any> {
         // Debug builds call reportUV_Test; in both branches a null uid becomes an empty-string
         // field.
         return if (AppConfig.isDebug()){
           logApi.reportUV_Test("5","5",UserConstants.userInfo.uid.orEmpty(),eventType,msg,contentData)

        }else{
            logApi.reportUV("5","5",UserConstants.userInfo.uid.orEmpty(),eventType,msg,contentData)

        }
    }

    companion object {
        /**
         * Typed as ILogRepo, so callers of getInstance reach only the interface methods, and one
         * LogRepo with one LogApi is shared by all of them.
         */
        private val lazyInstance: ILogRepo by lazy { LogRepo() }
        fun getInstance() = lazyInstance
    }

}
