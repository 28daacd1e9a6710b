/*
 * VodRepo lazily builds a VodApi through BackendService on first use. It returns only the data
 * field of each VodResponse, so callers get an AuthBean or null.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.ei.common.http.BackendService

class VodRepo : IVodRepo {

    companion object {
        val instance: IVodRepo by lazy {
            VodRepo()
        }
    }

    private val vodApi: VodApi by lazy {
        BackendService.getInstance().createService(VodApi::class.java)
    }

    override suspend fun getVodAuth(aliVideoId: String): AuthBean? {
        return vodApi.getVodAuth(aliVideoId).data
    }
}
