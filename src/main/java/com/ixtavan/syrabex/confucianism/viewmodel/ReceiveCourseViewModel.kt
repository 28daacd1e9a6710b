/*
 * Wraps the class-joining calls to AuditRepo for the course-receiving screen. joinClassInfo logs
 * the source and fetches class info, while attend forwards the enrolment parameters unchanged.
 * Both are suspend functions that callers run inside a coroutine.
 */
package com.ixtavan.syrabex.confucianism.viewmodel

import androidx.lifecycle.ViewModel

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.repo.AuditRepo
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.network.http.respone.JoinClassInfo

class ReceiveCourseViewModel : ViewModel() {

    suspend fun joinClassInfo(
        source: Int
    ): HttpResponse<JoinClassInfo> {
        XLog.d("ReceiveCourseActivity", "发起请求joinClassInfo")
        XLog.d("ReceiveCourseActivity", "source=$source")
        return AuditRepo.getInstance().joinClassInfo(source)
    }

    suspend fun attend(
        uid: String, classId: Int, receiveType: Int, productId: Int, channel: String,
        bdName: String, usageType: Int
    ): HttpResponse<JoinClassInfo> {
        return AuditRepo.getInstance().attend(
            uid, classId, receiveType, productId, channel, bdName, usageType
        )
    }
}
