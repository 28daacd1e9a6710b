/*
 * Fetches area info, fit count and notice count from the notice service. Each call switches to
 * Dispatchers.IO and returns the ApiResult built by apiCall. No state is kept between calls, so
 * they can be called in any order.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.AreaInfo
import com.valdenix.cmstemplate.api.model.NoticeCount
import com.valdenix.cmstemplate.api.model.NoticeFitCount
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoticeRepository {

    suspend fun fetchArea(): ApiResult<AreaInfo> {
        // withContext lets callers on the main thread call this safely, and resumes in the
        // caller's context once the request finishes.
        return withContext(Dispatchers.IO) {
            apiCall {
                CMSApi.noticeService.fetchAreaInfo()
            }
        }
    }

    suspend fun fetchFitCount(): ApiResult<NoticeFitCount> {
        return withContext(Dispatchers.IO) {
            apiCall {
                // Both arguments are fixed, so every call sends the same query.
                CMSApi.noticeService.fetchFitCount(true, 2)
            }
        }
    }

    suspend fun fetchNoticeCount(): ApiResult<NoticeCount> {
        return withContext(Dispatchers.IO) {
            apiCall {
                CMSApi.noticeService.fetchNoticeCount()
            }
        }
    }

}
