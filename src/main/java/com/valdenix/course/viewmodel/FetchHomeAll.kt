/*
 * Fetches the whole home page from one of three sources and then caches and hands off the result.
 * The BFF endpoint is used when the app context enables it and the disaster switch is off.
 * Otherwise a non-blank requestPath is used, and if neither applies the default request is used. A
 * Failure is logged and tracked, and it puts the page Offline. On success the circle title is
 * saved, the recommend tab cache is cleared, and the response is stored in the API cache. Only
 * then is the data passed to handleHomeData.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.param.HomeRequestParam
import com.valdenix.course.data.PageType
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.util.CircleTitleHelper
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.GTApiCacheManager
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun NewHomeViewModel.fetchHomeAll(
    requestPath: String,
    apiPath: String,
    paramMap: Map<String, Any>,
    pageType: Int,
    reqParams: HomeRequestParam,
    startTimeMills: Long,
    listener: (HomeData, Boolean) -> Unit
) : Unit = coroutineScope {
    // Each branch awaits its async block at once, so exactly one request runs and nothing happens
    // in parallel. The coroutineScope only makes this function wait for it.
    val result =
        if (IAppContext.get().changeNewHomeBffApi() && CommonRockHelper.homeBffDisaster().not()) {
            async {
                return@async requestHomeAllFromBff(reqParams)
            }.await()
        } else if (requestPath.isNotBlank()) {
            async {
                return@async requestHomeAllByPath(requestPath, reqParams)
            }.await()
        } else {
            async {
                return@async requestHomeAllDefault(reqParams)
            }.await()
        }
    if (result is Failure) {
        MyLogger.d("NewHomeVM","${result.exception}")
        Tracker.w("请求首页数据-失败")
            .withString("msg", result.exception.message).track()
        mutablePageState.value = SubjectPageState.Offline
    } else {
        // Any result that is not a Failure is cast straight to Success<HomeData>.
        val data = (result as Success<HomeData>).data
        // On the circle page, remember the title of the follow module
        data.moduleList.forEach {
            // The title is saved only on the circle page, for modules with the follow code. If
            // several modules match, the last one's title is the one saved.
            if (pageType == PageType.CIRCLE.value && it.moduleCode == ModuleCodeEnum.MOMENT_FOLLOW.moduleCode) {
                CircleTitleHelper.saveCircleTitleMethod(it.moduleConfig.title)
            }
        }
        recommendTabCacher.clear()
        // Cache the response as a generic map for this api path and parameters
        val cacheData = IAppContext.getApplication()
        // The cache is keyed by apiPath and paramMap, not by requestPath. The data is turned into
        // JSON with Moshi and read back as a Map<String, Any>. If either step gives null, an empty
        // map is cached.
        GTApiCacheManager.updateApiCacheIfSuccess(
            cacheData, apiPath, paramMap, Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(HomeData::class.java)
                .toJson(data)?.let {
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter<Map<String, Any>>(
                            Types.newParameterizedType(
                                Map::class.java, String::class.java,
                                Object::class.java
                            )
                        )
                        .fromJson(it)
                } ?: mapOf()
        )
        // The data is handed on only after the cache has been written.
        handleHomeData(data, pageType, reqParams, false, startTimeMills, listener)
    }
}
