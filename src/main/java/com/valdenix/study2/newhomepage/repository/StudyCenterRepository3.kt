/*
 * Wraps the study-center network services for callers, mostly as suspend functions that each run
 * one service call through apiCall and return its ApiResult. fetchPageData puts the page-data call
 * inside a cold Flow that runs on the IO dispatcher. getMenuConfig turns an RxJava request into a
 * callbackFlow, sending the entrance list or an empty list, and disposes the request when the
 * collector stops. The class has no fields, so its calls can be made in any order.
 */
package com.valdenix.study2.newhomepage.repository

import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.study2.api.StudyApi
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestParam
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2SearchRequestParam
import com.valdenix.study2.newhomepage.apiservice.StudyCenterRequestParam
import com.valdenix.study2.newhomepage.apiservice.UserReportRequestParam
import com.valdenix.study2.newhomepage.bean.StudyCenterHomeData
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

class StudyCenterRepository3 {
    /**
     * 获取学习中心页面数据
     */
    private suspend fun getPageData(param: StudyCenterRequestParam) = apiCall {
        StudyApi.studyCenterBffService.getStudyCenterPageData(param)
    }

    /**
     * Although marked suspend, this does no network work itself: the request starts only when the
     * returned flow is collected, and each new collection sends a new request.
     */
    suspend fun fetchPageData(
        params: StudyCenterRequestParam
    ): Flow<ApiResult<StudyCenterHomeData>> {
        return flow {
            // Emits a single item, the ApiResult from getPageData, on the IO dispatcher that
            // flowOn sets.
            emit(getPageData(params))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取首页配置中的更多入口列表，失败时发送空列表
     */
    fun getMenuConfig(): Flow<List<ConfigData.UserMoreEntrance>> = callbackFlow {
        val map = mapOf("platformType" to 2)
        // Set by doOnSubscribe so that awaitClose can cancel the request still in progress; it
        // stays null if the flow closes before the subscription happens.
        var disposable: Disposable? = null
        APIFactory.getApiService(StudyApiService::class.java)
            .getHomePageConfigData(map)
            .subscribeOn(Schedulers.io())
            .compose(TransformHelper.observableIO2Main(IAppContext.application))
            .doOnSubscribe { disposable = it }
            .subscribe(object : BaseObserver<ConfigData>() {
                override fun onSuccess(data: ConfigData?) {
                    // A null response, or a null nested object at any level, becomes an empty
                    // list, so the collector gets a list in every case.
                    val moreList = data?.userMoreClazzInfoVo?.userMoreEntranceList ?: emptyList()
                    // trySend does not suspend; if the channel is already closed, the value is
                    // dropped and the result is ignored.
                    trySend(moreList)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    trySend(emptyList())
                    // The empty list is sent first, then BaseObserver's own failure handling runs
                    // and its return value is passed on unchanged.
                    return super.onFailure(e, msg, code)
                }
            })
        // The collector keeps this flow open until it cancels. callbackFlow throws
        // IllegalStateException if the block returns without awaitClose. On close the request is
        // disposed and the log line runs.
        awaitClose {
            disposable?.dispose()
            MyLogger.d("MyCourseRepository getMenuConfig await close")
        }
    }

    suspend fun refreshClazzCard(param: Map<String, String>) = apiCall {
        StudyApi.clazzList2ApiService.refreshClazzCard(param)
    }

    suspend fun fetchMyClazzList(param: ClazzList2RequestParam) = apiCall {
        StudyApi.clazzList2ApiService.getMyClazzList(param)
    }

    /**
     * This card report goes through clazzList2ApiService, while userActionReport below uses the
     * BFF service.
     */
    suspend fun userCardActionReport(param: Map<String, String>) = apiCall {
        StudyApi.clazzList2ApiService.userCardActionReport(param)
    }

    suspend fun getClazzFilters(param: ClazzList2SearchRequestParam) = apiCall {
        StudyApi.clazzList2ApiService.getClazzFilters(param)
    }

    suspend fun hasOrdersWithin30Days() = apiCall {
        // The request is sent with no parameters.
        StudyApi.studyCenterOrderService.hasOrder()
    }

    /**
     * 上报用户行为
     */
    suspend fun userActionReport(params: UserReportRequestParam) = apiCall {
        StudyApi.studyCenterBffService.userActionReport(params)
    }

    /**
     * 获取学习计划
     */
    suspend fun getStudyCenterPlan(param: Map<String, String>) = apiCall {
        StudyApi.studyCenterBffService.getStudyCenterPlan(param)
    }

    /**
     * 跳过学习计划
     */
    suspend fun skipStudyPlan(param: Map<String, String>) = apiCall {
        StudyApi.studyCenterBffService.skipStudyPlan(param)
    }

    suspend fun getCourseListForBanner(param: CourseRequestParam) = apiCall {
        // Unlike the plan and category calls, this uses studyCenterService rather than the BFF
        // service.
        StudyApi.studyCenterService.getCourseList(param)
    }

    /**
     * 获取分类列表
     */
    suspend fun getPageCategoryList(param: Map<String, String>) = apiCall {
        StudyApi.studyCenterBffService.getStudyCenterPageCategoryList(param)
    }

}
