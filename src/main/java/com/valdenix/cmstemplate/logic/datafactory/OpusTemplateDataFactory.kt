/*
 * Requests the works list for the user's interested subjects and for the page's subjects and page
 * type. It then returns the page's template data copied with that list. A failed call or an empty
 * works list yields null. Each fetch makes one request, and the success check and the copy both
 * read that same response.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.OpusData
import com.valdenix.cmstemplate.api.model.OpusTemplateData
import com.valdenix.cmstemplate.api.param.OpusParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

/**
 * 作品模板数据类
 */
class OpusTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: OpusTemplateData
) : CMSTemplateDataFactory<OpusTemplateData>(pageConfigData, templateData) {

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): OpusTemplateData? {
        val response = createOpusListRequest()
        // Requires both a successful call and a non-empty list, so the copy below only runs on
        // usable data.
        val shouldFetchData = isOpusListResultSuccess(response)
        return when(shouldFetchData) {
            true -> response.getOpusTemplateData()
            false -> null
        }
    }

    /**
     * 是否可以从服务端获取数据
     */
    override val shouldFetchDataFromServer: Boolean
        get() = true
    /**
     * 获取列表结果是否成功
     * 列表不为空
     */
    private fun isOpusListResultSuccess(response: ApiResult<OpusData>): Boolean {
        // Any non-Success result, such as Failure, returns false before the list is read.
        val success = response as? Success ?: return false
        return success.data.worksInfoList.isNotEmpty()
    }

    private suspend fun createOpusListRequest(): ApiResult<OpusData> {
        return apiCall {
            CMSApi.opusService.getOpusList(
                OpusParam(
                    interestedSubjectIdList = SubjectInterestedManager.getUserSubjectList().map { it.subjectId },
                    subjectIds = pageConfigData.subjects.map { it.subjectId },
                    pageType = pageConfigData.pageType
                )
            )
        }
    }

    /**
     * Gives null for any non-Success result, so the copy in getOpusTemplateData is skipped in that
     * case.
     */
    private fun ApiResult<OpusData>.getOpusData(): OpusData? = (this as? Success)?.data
    private fun ApiResult<OpusData>.getOpusTemplateData(): OpusTemplateData? {
        return getOpusData()?.let { opusData ->
            templateData.copy(opusData = opusData)
        }
    }
}
