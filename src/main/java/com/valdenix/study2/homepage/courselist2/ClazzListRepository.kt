/*
 * Wraps the backend calls behind the homepage class list, the filter tags, the banner courses, the
 * "more" menu config, and card refresh and action reporting. Most methods are suspend functions
 * that run one request through apiCall and hand back its ApiResult, so callers read success or
 * failure from a single value. getClazzList wraps the class-list fetch in a one-item Flow that
 * runs on the IO dispatcher. getMenuConfig instead bridges an RxJava request into a callbackFlow.
 * No state is kept between calls.
 */
package com.valdenix.study2.homepage.courselist2

import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.api.StudyApi
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestParam
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2SearchRequestParam
import com.valdenix.study2.homepage.courselist2.model.ClazzCardItem
import com.valdenix.study2.homepage.courselist2.model.ClazzListResData
import com.valdenix.study2.homepage.courselist2.model.ClazzListSearchListData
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

class ClazzListRepository {

    /**
     * 获取班级列表数据
     */
    suspend fun fetchMyClazzList(param: ClazzList2RequestParam): ApiResult<ClazzListResData> {
        return apiCall {
            StudyApi.clazzList2ApiService.getMyClazzList(param)
        }
    }

    /**
     * 获取筛选标签
     */
    suspend fun getClazzFilters(param: ClazzList2SearchRequestParam): ApiResult<ClazzListSearchListData> {
        return apiCall {
            StudyApi.clazzList2ApiService.getClazzFilters(param)
        }
    }

    /**
     * 请求班级列表数据
     */
    suspend fun getClazzList(param: ClazzList2RequestParam): Flow<ApiResult<ClazzListResData>> {
        // Emits exactly one ApiResult per collection, so collecting the flow twice sends the
        // request twice.
        return flow {
            emit(fetchMyClazzList(param))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取 banner 用的课程列表
     */
    suspend fun getCourseListForBanner(param: CourseRequestParam): ApiResult<CourseListData> {
        return apiCall {
            StudyApi.studyCenterService.getCourseList(param)
        }
    }

    /**
     * 获取配置接口，取出“更多”入口列表，失败时发送空列表
     */
    fun getMenuConfig(): Flow<List<ConfigData.UserMoreEntrance>> {
        return callbackFlow {
            val params = mapOf("platformType" to 2)
            // Captured in doOnSubscribe so that awaitClose can cancel the Rx request when the
            // collector goes away.
            var disposable: Disposable? = null
            APIFactory.getApiService(StudyApiService::class.java).getHomePageConfigData(params)
                .subscribeOn(Schedulers.io())
                .compose(
                    TransformHelper.observableIO2Main(IAppContext.getApplication())
                )
                .doOnSubscribe { disposable = it }
                .subscribe(object : BaseObserver<ConfigData>() {
                    override fun onFailure(
                        e: Throwable,
                        msg: String,
                        code: Int
                    ): Boolean {
                        // Sends an empty list so collectors still get a value on failure, then
                        // keeps the base observer's failure handling.
                        trySend(emptyList())
                        return super.onFailure(e, msg, code)
                    }

                    override fun onSuccess(t: ConfigData?) {
                        // A null response, missing class info or missing entrance list all end up
                        // as an empty list.
                        val list = t?.userMoreClazzInfoVo?.userMoreEntranceList ?: emptyList()
                        trySend(list)
                    }
                })

            // Neither callback closes the channel, so the flow stays open after its one value
            // until the collector cancels.
            awaitClose {
                // The disposable is still null if the subscription never started, and the safe
                // call then skips it.
                disposable?.dispose()
                MyLogger.d("MyCourseRepository getMenuConfig await close")
            }
        }
    }


    suspend fun refreshClazzCard(param: Map<String, String>): ApiResult<ClazzCardItem> {
        return apiCall {
            StudyApi.clazzList2ApiService.refreshClazzCard(param)
        }
    }

    /**
     * The response body is typed Any, so no fields are read from it here.
     */
    suspend fun userCardActionReport(param: Map<String, String>): ApiResult<Any> {
        return apiCall {
            StudyApi.clazzList2ApiService.userCardActionReport(param)
        }
    }

}
