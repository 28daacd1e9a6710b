/*
 * Keeps a process-wide map from class number to class detail data in a state flow, filled in bulk
 * by insertClazzDetailList (called from FlashLearnAIRepo after a page fetch) or one class at a
 * time by preLoadClazz, which fetches a lesson page on IO. Both writers use update on a copied
 * map, so concurrent writes keep each other's entries and collectors receive a new map each time.
 * clear empties it.
 */
package com.valdenix.cmstemplate.repo

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.model.ClazzDetailData
import com.valdenix.cmstemplate.api.model.FlashClazzDetail
import com.valdenix.cmstemplate.api.model.FlashLessonData
import com.valdenix.cmstemplate.api.model.PageParams
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

object FlashLessonDetailDataSource {
    /**
     * Page type sent with every lesson request from preLoadClazz.
     */
    const val PAGE_TYPE_FLASH_LESSON_LIST_PAGE = 203

    /**
     * Keys are strings: insertClazzDetailList converts with toString while preLoadClazz stores the
     * caller's string as is, so both must format numbers alike to share an entry.
     */
    private val clazzDetailState = MutableStateFlow<Map<String, ClazzDetailData>>(mapOf())
    private val clazzDetailFlow = clazzDetailState.asStateFlow()

    fun clear(){
        clazzDetailState.value = mapOf()
    }

    fun getPreLoadClazzFlow() = clazzDetailFlow

    /**
     * Later list items and new data overwrite existing keys, and other entries stay; for example,
     * {"1":A} plus [1→B, 2→C] gives {"1":B, "2":C}.
     */
    fun insertClazzDetailList(clazzDetailList: List<FlashClazzDetail>) {
        MyLogger.d("alex 插入${clazzDetailList.size}条数据")
        // update may rerun the lambda if another write lands first, so it only builds the new map.
        clazzDetailState.update { current ->
            val mutableMap = current.toMutableMap()
            clazzDetailList.forEach {
                mutableMap[it.clazzNumber.toString()] = it.clazzDetailData
            }
            mutableMap
        }
    }

    /**
     * Returns the raw ApiResult to the caller, and a failed request leaves the map unchanged.
     */
    suspend fun preLoadClazz(clazzNumber: String): ApiResult<CMSPageData> {
        MyLogger.d("alex 请求课程详情数据 $clazzNumber")
        return withContext(Dispatchers.IO) {
            apiCall {
                CMSApi.flashService.fetchLesson(
                    FlashLessonData(
                        PageParams(
                            clazzNumber = clazzNumber
                        ),
                        PAGE_TYPE_FLASH_LESSON_LIST_PAGE
                    )
                )
            }.also {
                if (it is Success) {
                    clazzDetailState.update { current ->
                        current.toMutableMap().apply {
                            // The whole template list of the fetched page becomes the detail data
                            // for this key, replacing any earlier entry.
                            put(clazzNumber, ClazzDetailData(it.data.templates))
                        }
                    }
                }
            }
        }
    }
}
