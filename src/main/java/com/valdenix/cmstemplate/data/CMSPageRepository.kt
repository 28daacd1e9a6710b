/*
 * Loads a CMS page for a page configuration. It builds the request from the page's subjects, the
 * user's interested subjects and the exam area, then calls the page service on the IO dispatcher.
 * A BffNetEvent with 0 is posted before the call and one with 1 after it. On failure or an empty
 * template list, the page falls back first to the templates kept from the last non-empty response,
 * then to a bundled JSON asset. Server templates are then parsed concurrently by factories that
 * share the silence-refresh callback.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.param.CMSPageParam
import com.valdenix.cmstemplate.event.BffNetEvent
import com.valdenix.cmstemplate.logic.callback.SilenceRefreshCallback
import com.valdenix.cmstemplate.logic.datafactory.CMSTemplateDataFactory
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.utils.FileUtils
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class CMSPageRepository(private val silenceRefreshCallback: SilenceRefreshCallback) {
    // Templates of the last non-empty server response, used as fallback before the bundled asset
    private var templates: List<CMSBaseTemplateData> = emptyList()

    /**
     * A blank asset name turns off every fallback, including the in-memory templates, because it
     * is checked first.
     */
    private fun loadDefaultPage(defaultJsonName: String): CMSPageData? {
        if (defaultJsonName.isBlank()) return null
        if (templates.isNotEmpty()) {
            return CMSPageData(templates)
        }
        try {
            val pageInfo = FileUtils.getAssetFileInfo(defaultJsonName)
            val adapter = cmsMoshi.adapter(CMSPageData::class.java)
            val pageData = adapter.fromJson(pageInfo)
            // An asset page that has no templates counts as absent, the same as a read or parse
            // error.
            if (null != pageData && pageData.templates.isNotEmpty()) {
                return pageData
            }
        } catch (e: Exception) {
            // Errors are swallowed here, so a broken asset only ends in the null return below.
            e.printStackTrace()
        }
        return null
    }

    suspend fun fetchCMSPage(pageConfigData: CMSPageInfo, defaultJsonName: String): ApiResult<CMSPageData> {
        val pageType = pageConfigData.pageType
        val subjectIds = pageConfigData.subjects.map { it.subjectId }
        val interestedSubjectIdList =
            SubjectInterestedManager.getUserSubjectList().map { it.subjectId }
        val examAreaId = pageConfigData.examAreaId
        val param = CMSPageParam(pageType, subjectIds, interestedSubjectIdList, examAreaId = examAreaId)

        return withContext(Dispatchers.IO) {
            EventBus.getDefault().post(
                BffNetEvent(
                    0,
                    System.currentTimeMillis(),
                    pageConfigData.pageType
                )
            )
            // apiCall yields either a Failure or a Success, and the when below handles both.
            val result = apiCall { CMSApi.pageService.fetchCMSPage(param) }
            val pageResult: ApiResult<CMSPageData> = when (result) {
                is Failure -> {
                    loadDefaultPage(defaultJsonName)?.let {
                        // Fallback data is returned as Success, so callers cannot tell it from
                        // server data, and it is not passed through fetchTemplates.
                        Success(it.copy(it.templates))
                    } ?: result
                }
                is Success -> {
                    // Only non-empty responses replace the cache, so an empty reply keeps the last
                    // good templates.
                    if (result.data.templates.isNotEmpty()) {
                        templates = result.data.templates
                    }
                    // Example: the server returns 0 templates and the cache holds 3, so those 3
                    // are parsed; with a blank asset name the list is empty instead.
                    val fetchTemplates =
                        result.data.templates.ifEmpty { loadDefaultPage(defaultJsonName)?.templates }
                            ?: emptyList<CMSBaseTemplateData>()
                    Success(
                        result.data.copy(
                            templates = fetchTemplates(
                                pageConfigData,
                                fetchTemplates
                            )
                        )
                    )
                }
            }
            EventBus.getDefault().post(
                BffNetEvent(
                    1,
                    System.currentTimeMillis(),
                    pageConfigData.pageType
                )
            )
            pageResult
        }
    }


    /**
     * A template whose factory cannot be created is dropped. All parses start before awaitAll, so
     * they run concurrently, and null results are removed while input order is kept.
     */
    suspend fun fetchTemplates(
        pageConfigData: CMSPageInfo,
        templates: List<CMSBaseTemplateData>,
        partSilenceRefresh: Boolean = false
    ): List<CMSBaseTemplateData> {
        if (templates.isEmpty()) return emptyList()
        return withContext(Dispatchers.IO) {
            templates.mapNotNull {
                CMSTemplateDataFactory.createFactory(pageConfigData, it, silenceRefreshCallback)
                    ?.parseTemplateDataAsync(partSilenceRefresh)
            }.awaitAll().filterNotNull()
        }
    }

}
