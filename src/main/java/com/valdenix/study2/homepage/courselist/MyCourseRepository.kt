/*
 * Wraps the study-center network calls used by the homepage course list. Most methods are suspend
 * functions that run one service call through apiCall and return its ApiResult. getMyCourses wraps
 * that same fetch in a cold Flow running on the IO dispatcher. getMenuConfig bridges an RxJava
 * request into a callbackFlow, turning both success and failure into a list emission. No state is
 * shared between calls.
 */
package com.valdenix.study2.homepage.courselist

import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.api.StudyApi
import com.valdenix.study2.homepage.courselist.apiservice.CoursesRequestParam
import com.valdenix.study2.homepage.courselist.model.CoursesData
import com.valdenix.study2.homepage.courselist.model.RefreshCourseCardParam
import com.valdenix.study2.homepage.courselist.model.RefreshedCourseCard
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.homepage.bean.ConfigData
import com.callaria.superclass.network.StudyApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MyCourseRepository {
    private suspend fun fetchMyCourses(param: CoursesRequestParam): ApiResult<CoursesData> {
        return apiCall {
            StudyApi.studyCenterService.getMyCourses(param)
        }
    }

    suspend fun getCourseListForBanner(param: CourseRequestParam): ApiResult<CourseListData> {
        return apiCall {
            StudyApi.studyCenterService.getCourseList(param)
        }
    }

    /**
     * Each collection starts a new request. The channel is never closed here, so after its one
     * emission the flow stays open until the collector cancels.
     */
    fun getMenuConfig(): Flow<List<ConfigData.UserMoreEntrance>> = callbackFlow<List<ConfigData.UserMoreEntrance>> {
        // Captured in doOnSubscribe so that awaitClose can cancel a request still in flight.
        var disposable: Disposable? = null
        APIFactory.getApiService(StudyApiService::class.java)
            .getHomePageConfigData(mapOf("platformType" to 2))
            .subscribeOn(Schedulers.io())
            .compose(TransformHelper.observableIO2Main(IAppContext.getApplication()))
            .doOnSubscribe { disposable = it }
            .subscribe(object : BaseObserver<ConfigData>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // Failure still emits an empty list so the collector gets a value, and then
                    // defers to the base observer's handling.
                    trySend(emptyList())
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: ConfigData?) {
                    // A null response, or any missing nested field, falls back to an empty list.
                    trySend(data?.userMoreClazzInfoVo?.userMoreEntranceList ?: emptyList())
                }
            })
        // Required by callbackFlow; returning without awaitClose would throw
        // IllegalStateException.
        awaitClose {
            MyLogger.d("MyCourseRepository getMenuConfig await close")
            disposable?.dispose()
        }
    }

    /**
     * flowOn moves the upstream fetch onto IO, and every collection issues a fresh request.
     */
    suspend fun getMyCourses(param: CoursesRequestParam): Flow<ApiResult<CoursesData>> {
        return flow {
            emit(fetchMyCourses(param))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun refreshCourseCard(param: RefreshCourseCardParam): ApiResult<RefreshedCourseCard> {
        return apiCall {
            StudyApi.studyCenterService.refreshCourseCard(param)
        }
    }
}
