/*
 * Looks up the playback auth for a video id through the course repository and resumes the given
 * continuation with it.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun fetchVodAuth(aliVideoId: String, cont: Continuation<String>) {
    if (aliVideoId.isEmpty()) {
        cont.resume("")
        return
    }

    val data = ExceptionUtil.catchBusinessException(
        CourseDataRepo.instance.getVodAuth(aliVideoId)
    ).data

    XLog.d("LivePlaybackPlayerManager", "aliVideoId : $aliVideoId  auth:${data?.auth}")
    // A null response or a missing auth still resumes the caller, with an empty string.
    cont.resume(data?.auth ?: "")

}
