/*
 * Fetches recommended-course detail and registration state from the recommend course service, and
 * logs every failed call through Tracker to the business table. fetchCourseDetail is a suspending
 * call that runs on the IO dispatcher and hands the ApiResult back to its caller. fetchIsRegister
 * instead launches in the given lifecycle's coroutine scope and reports through a callback,
 * passing null for a missing lifecycle or a failed request. The two methods share no state.
 */
package com.callaria.superclass.live.recommend.fragment.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.model.LiveVerifyInformation
import com.callaria.superclass.live.recommend.fragment.api.RecommendCourseApi
import com.callaria.superclass.live.recommend.fragment.flow.RecommendCourseParam
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecommendCourseRepository {
    suspend fun fetchCourseDetail(param: RecommendCourseParam): ApiResult<CourseDetailData> = withContext(Dispatchers.IO) {
        // The lesson id is read from the LiveVerifyInformation singleton rather than from param,
        // and an empty string is sent when it is absent.
        val lessonIdFromServer = LiveVerifyInformation.getInstance().lessonId ?: ""
        val result = apiCall {
            RecommendCourseApi.recommendCourseService.fetchRecommendCourseDetail(
                param.clazzNumber,
                param.subRoomNum,
                param.courseType,
                lessonIdFromServer
            )
        }
        // The failure is logged but still returned unchanged, so the caller decides how to react.
        if (result is Failure) {
            Tracker.e(
                result.exception
            ).trackToBizTable()
        }
        return@withContext result
    }

    /**
     * Any Boolean the callback returns is ignored here.
     */
    fun fetchIsRegister(
        lifecycle: Lifecycle?,
        clazzNumber: String?,
        callback: ((registerInfo: RegisterInfo?)-> Boolean?)?,
    ) {
        // With no lifecycle there is no scope to launch in, so the callback gets null at once and
        // no request is made.
        if (lifecycle == null){
            callback?.invoke(null)
            return
        }
        // The request is bound to the lifecycle, so if the lifecycle is destroyed first the
        // coroutine is cancelled and the callback may never run.
        lifecycle.coroutineScope.launch {
            val result = apiCall {
                RecommendCourseApi.recommendCourseService.fetchRegisterInfo(
                    clazzNumber ?: ""
                )
            }
            if (result is Failure) {
                Tracker.e(
                    result.exception
                ).trackToBizTable()
                callback?.invoke(null)
            }
            if (result is Success) {
                callback?.invoke(result.data)
            }
        }
    }
}
