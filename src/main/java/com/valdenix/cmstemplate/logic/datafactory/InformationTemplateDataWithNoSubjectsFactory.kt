/*
 * Produces the same information template data as the subject-based factory, but in two dependent
 * requests: a category lookup, then the information query. The second request is built only after
 * the first returns Success. The result is null when either step fails or the query returns no
 * items. Otherwise a copy of the template data carries the list, the first non-empty news list URL
 * and the first item's study tags.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.InformationTemplateData
import com.valdenix.cmstemplate.api.param.InformationPager
import com.valdenix.cmstemplate.api.param.InformationParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

/**
 * 先获取心理资讯分类，再以该分类作为科目列表查询资讯
 */
class InformationTemplateDataWithNoSubjectsFactory(
    pageConfigData: CMSPageInfo,
    informationData: InformationTemplateData
) : CMSTemplateDataFactory<InformationTemplateData>(pageConfigData, informationData) {
    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): InformationTemplateData? {
        val categoryApiResult = apiCall { CMSApi.informationService.fetchPsyCategory() }
        // Any non-Success category result ends here, so no information request is sent.
        if (categoryApiResult !is Success) {
            return null
        }

        val psyInformationCategory = categoryApiResult.data.psyInformationCategory

        val pager = InformationPager(1, templateData.informationConfig.displayNumber)
        val hasAreaQuery = templateData.informationConfig.hasAreaQuery
        val h5TagIdList = templateData.informationConfig.h5TagIdList
        val studyTagIdList = templateData.informationConfig.studyTagIdList
        val showPic = true
        val pageType = pageConfigData.pageType
        // The category value takes the first slot, where the subject-based factory passes the
        // page's subject ids; the remaining arguments match that factory.
        val param = InformationParam(
            psyInformationCategory,
            pager,
            hasAreaQuery,
            h5TagIdList,
            studyTagIdList,
            showPic,
            pageType,
            SubjectInterestedManager.userSubjectList.map { it.subjectId }
        )

        val apiResult = apiCall { CMSApi.informationService.fetchInformation(param) }
        // Emptiness is checked first because first() below would throw on an empty list.
        if (apiResult is Success
            && apiResult.data.list.isNotEmpty()
        ) {
            val data = apiResult.data
            return templateData.copy(informationListData = data,
                newsListUrl = data.list.firstOrNull { it.newsListUrl.isNotEmpty() }?.newsListUrl
                    ?: "",
                informationLabelList = data.list.first().studyTagList)
        }
        return null
    }

    override val shouldFetchDataFromServer: Boolean
        get() = templateData.informationConfig.displayNumber > 0

}
