/*
 * Builds the psychology test module's data from the server. A query is formed from the user's
 * interested subjects plus the page's configured subjects and page type, and sent through the
 * psychology test service. The response is merged into a copy of the template data. A null result
 * stands for nothing to show.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.PsychologyTestTemplateData
import com.valdenix.cmstemplate.api.param.PsychologyTestParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

class PsychologyTestTemplateFactory(
    pageConfigData: CMSPageInfo,
    psychologyTestTemplateData: PsychologyTestTemplateData
) : CMSTemplateDataFactory<PsychologyTestTemplateData>(
    pageConfigData,
    psychologyTestTemplateData
) {
    override val shouldFetchDataFromServer: Boolean
        get() = true

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): PsychologyTestTemplateData? {
        // The query combines two subject sources: the user's interested subject list and the
        // subjects configured on this CMS page.
        val queryParam = PsychologyTestParam(
            userInterestedCategoryIdList = SubjectInterestedManager.getUserSubjectList().map { it.subjectId },
            subjectIds = pageConfigData.subjects.map { it.subjectId },
            pageType = pageConfigData.pageType,
        )
        val networkResult = apiCall { CMSApi.psyTestService.fetchPsychologyTest(queryParam) }
        return if (networkResult is Success) {
            val psyData = networkResult.data
            // Null is returned only when both the classified page list and the evaluation list are
            // empty. For example, an empty page list with two evaluations still yields data. A
            // failed call also gives null.
            if (psyData.classifiedPageList.isEmpty() && psyData.evaluationList.isEmpty()) {
                null
            } else {
                templateData.copy(psyTestData = psyData)
            }
        } else {
            null
        }
    }
}
