/*
 * Keeps a class's flash lesson list in two state flows: one with page templates, the other with
 * preload media data. The template flow starts from the class's entry in the preload cache, or an
 * empty list if that class has no entry. The media flow starts from an empty default object. Each
 * fetch method runs its request on the IO dispatcher, writes a successful result into its own flow
 * and returns the ApiResult unchanged to the caller. On failure the flows keep their previous
 * values, so collectors go on seeing cached or earlier data.
 */
package com.valdenix.study2.repository

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.api.model.FlashLearnClazzLessonListTemplateData
import com.valdenix.cmstemplate.api.model.FlashLessonData
import com.valdenix.cmstemplate.api.model.FlashLessonListPreloadMediaListData
import com.valdenix.cmstemplate.api.model.PageParams
import com.valdenix.cmstemplate.repo.FlashLessonDetailDataSource
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class FlashLessonListRepo(clazzNumber: String) {
    private val flashBffMutableFlow: MutableStateFlow<List<CMSBaseTemplateData>>
    val flashBffFlow: Flow<List<CMSBaseTemplateData>>

    private val preloadMediaMutableFlow: MutableStateFlow<FlashLessonListPreloadMediaListData>
    val flashLessonPreloadMediaFlow: StateFlow<FlashLessonListPreloadMediaListData>

    init {
        // Reads the cache's current value once, at construction; later changes to the preload
        // cache do not reach this repository.
        val localCachedClassInfo = FlashLessonDetailDataSource.getPreLoadClazzFlow().value[clazzNumber]
        val templateList = localCachedClassInfo?.moduleList?.map { templateData ->
            if (templateData.moduleCode == CMSTemplateCode.FLASH_LEARN_CLAZZ_LIST.code) {
                val lessonListTemplate = templateData as FlashLearnClazzLessonListTemplateData
                // Data class copies give locationIdx the value -1 in this repository's list
                // without changing the cached template objects.
                lessonListTemplate.copy(
                    moduleData = lessonListTemplate.moduleData.copy(
                        locationIdx = -1
                    )
                )
            } else {
                templateData
            }
        } ?: emptyList()
        flashBffMutableFlow = MutableStateFlow(templateList)
        // Collectors see a read-only view, so only this class's fetch methods can change the list.
        flashBffFlow = flashBffMutableFlow

        preloadMediaMutableFlow = MutableStateFlow(FlashLessonListPreloadMediaListData())
        flashLessonPreloadMediaFlow = preloadMediaMutableFlow
    }


    suspend fun fetchLesson(
        clazzNumber: String,
        clazzLessonNumber: String
    ): ApiResult<CMSPageData> {
        return withContext(Dispatchers.IO) {
            val content = FlashLessonData(
                PageParams(clazzLessonNumber = clazzLessonNumber, clazzNumber = clazzNumber),
                pageType = FlashLessonDetailDataSource.PAGE_TYPE_FLASH_LESSON_LIST_PAGE
            )
            // apiCall turns the network response or error into an ApiResult instead of throwing.
            val respResult = apiCall { CMSApi.flashService.fetchLesson(content) }

            if (respResult is Success) {
                // A successful response replaces the whole list, including the cache-seeded
                // templates.
                flashBffMutableFlow.update { respResult.data.templates }
            }
            respResult
        }
    }

    suspend fun fetchPreloadMediaListData(
        clazzNumber: String,
    ): ApiResult<FlashLessonListPreloadMediaListData> {
        return withContext(Dispatchers.IO) {
            val respResult = apiCall {
                CMSApi.flashService.fetchFlashLessonListPreloadMediaListData(
                    clazzNumber
                )
            }
            if (respResult is Success) {
                preloadMediaMutableFlow.update { respResult.data }
            }
            // This method logs the failure message; fetchLesson returns failures without logging
            // them.
            if (respResult is Failure) {
                MyLogger.d(respResult.exception.message)
            }

            respResult
        }
    }

    companion object {
        const val CODE_COURSE_EQUITY_EXCEPTION = 6
    }
}
