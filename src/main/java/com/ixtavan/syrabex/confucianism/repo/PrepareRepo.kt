/*
 * Wraps PrepareApi behind a private constructor and a lazily created shared instance, and builds
 * the service only on first use.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.syrabex.confucianism.bean.PrepareInfo
import com.ixtavan.network.http.exception.ExceptionUtil

class PrepareRepo private constructor() {

    companion object {

        @get:JvmName("lazyInstance")
        private val instance : PrepareRepo by lazy {
            PrepareRepo()
        }

        fun getInstance() = instance

    }

    private val prepareApi : PrepareApi by lazy {
        BackendService.getInstance().createService(PrepareApi::class.java)
    }

    suspend fun reportAddTeacher(uid: String, imgId: Int, campRecordId: Int, isSys: Boolean) {
        // The Boolean becomes 1 or 0 for the form field, and the response is discarded.
        prepareApi.reportAddTeacher(uid, imgId, campRecordId, if (isSys) 1 else 0)
    }

    suspend fun getPrepareInfo(uid: String, cTableId: Int): PrepareInfo? {
        // The response passes through ExceptionUtil.catchBusinessException before its data is
        // read, and the result may be null.
        return ExceptionUtil.catchBusinessException(prepareApi.getPrepareInfo(uid, cTableId)).data
    }

}
