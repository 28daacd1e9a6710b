/*
 * Gets a VOD auth string for a video id from the course repository and passes it to the
 * continuation; an empty id skips the request.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private suspend fun requestVodAuth(aliVideoId: String, cont: Continuation<String>) {
    if (aliVideoId.isEmpty()) {
        cont.resume("")
        return
    }
    val response = ExceptionUtil.catchBusinessException(CourseDataRepo.instance.getVodAuth(aliVideoId))
    XLog.d("LivePlaybackPlayerManager", "aliVideoId : $aliVideoId  auth:${response.data?.auth}")
    // A missing auth also resolves to an empty string.
    val auth = response.data?.auth ?: ""
    cont.resume(auth)
}
