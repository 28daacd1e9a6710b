/*
 * Loads a video detail page by building request parameters from the page info and calling the page
 * service on the IO dispatcher. On success, the returned templates are replaced with ones parsed
 * by per-template factories, whose parsing runs concurrently while the result waits for all of
 * them. A failure from the service is returned unchanged and no templates are parsed.
 */
package com.valdenix.course.logic

import com.valdenix.course.api.VideoDetailApiManager
import com.valdenix.course.api.param.VideoDetailPageParam
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoDetailPageData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.logic.datafactory.VideoDetailTemplateDataFactory
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class VideoDetailPageRepository {

    suspend fun fetchVideoPage(pageConfigData: VideoPageInfo): ApiResult<VideoDetailPageData> {
        val param = VideoDetailPageParam(
            pageConfigData.pageType,
            pageConfigData.courseId,
            pageConfigData.clazzId,
            pageConfigData.productType,
            pageConfigData.h5FirstSubjectId,
            pageConfigData.source
        )

        return withContext(Dispatchers.IO) {
            apiCall {
                VideoDetailApiManager.pageService.fetchVideoDetailData(param)
            }.let {
                when(it) {
                    is Success -> {
                        // Only the templates field is replaced, and every other field of the page
                        // data is kept by the copy.
                        Success(it.data.copy(templates = fetchTemplates(pageConfigData, it.data.templates)))
                    }
                    is Failure -> it
                }
            }
        }
    }

    private suspend fun fetchTemplates(
        pageConfigData: VideoPageInfo, templates: List<VideoDetailBaseTemplateData>, partSilenceRefresh: Boolean = false
    ): List<VideoDetailBaseTemplateData> {
        // An empty list returns early, before any factory is created.
        if (templates.isEmpty()) return emptyList()

        return withContext(Dispatchers.IO) {
            // A template with no factory is dropped by mapNotNull, and awaitAll then waits for
            // every parse (failing if any parse fails). Null parse results are filtered out, so
            // the output can be shorter than the input. fetchVideoPage always uses the default
            // partSilenceRefresh of false.
            templates.mapNotNull {
                VideoDetailTemplateDataFactory.createFactory(pageConfigData, it)?.parseTemplateDataAsync(partSilenceRefresh)
            }.awaitAll().filterNotNull()
        }
    }
}
