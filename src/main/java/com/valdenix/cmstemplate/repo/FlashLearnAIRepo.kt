/*
 * Fetches a CMS page over the network on the IO dispatcher and caches its template list in a state
 * flow, which it exposes as bffFlow. If the page contains a today-courses template, its class
 * details are handed to FlashLessonDetailDataSource. Collectors of bffFlow see an empty list until
 * the first successful fetch, and a failed fetch leaves the last list in place.
 */
package com.valdenix.cmstemplate.repo

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.model.FlashLearnTodayCoursesTemplateData
import com.valdenix.cmstemplate.api.param.CMSPageParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Description: 火速学AI
 */
class FlashLearnAIRepo() {
    /**
     * Holds the template list from the latest successful fetch and starts empty.
     */
    private val templateState = MutableStateFlow<List<CMSBaseTemplateData>>(listOf())
    private val templateFlow: Flow<List<CMSBaseTemplateData>> = templateState

    suspend fun fetchBffData(pageConfigData: CMSPageInfo): ApiResult<CMSPageData> {
        // The subject ids come from the user's interested subjects at call time, and
        // subjectVersion is "v2" only for the FLASH_LEARN_AI_PAGE type, otherwise null.
        val pageParam = CMSPageParam(
            pageConfigData.pageType,
            emptyList(),
            SubjectInterestedManager.getUserSubjectList().map { it.subjectId },
            subjectVersion = if (pageConfigData.pageType == CMSPageType.FLASH_LEARN_AI_PAGE.type) "v2" else null
        )
        return withContext(Dispatchers.IO) {
            apiCall {
                CMSApi.pageService.fetchCMSPage(pageParam)
            }.also {
                // Only a Success updates state, and any other result is returned unchanged.
                if (it is Success) {
                    templateState.value = it.data.templates
                    // Only the first today-courses template is used, and its class details are
                    // merged into the shared detail map.
                    val flashLessonListData =
                        it.data.templates.firstOrNull { it is FlashLearnTodayCoursesTemplateData } as? FlashLearnTodayCoursesTemplateData
                    flashLessonListData?.let { data ->
                        FlashLessonDetailDataSource.insertClazzDetailList(data.moduleData.clazzDetailList)
                    }
                }
            }
        }
    }

    /**
     * Exposed with the read-only Flow type so callers cannot assign values through it.
     */
    val bffFlow: Flow<List<CMSBaseTemplateData>> get() = templateFlow
}
