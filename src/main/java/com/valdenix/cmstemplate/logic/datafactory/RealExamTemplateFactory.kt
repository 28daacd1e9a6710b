/*
 * Loads real-exam data. A parameter object is built from the module's category count, the
 * per-category exam count, the user's interested subjects and the page's subjects and type. It is
 * posted to the real exam service. The response is copied into the template only when it holds
 * usable exams; otherwise the result is null.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.RealExamTemplateData
import com.valdenix.cmstemplate.api.param.RealExamParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

class RealExamTemplateFactory(
    pageConfigData: CMSPageInfo,
    realExamData: RealExamTemplateData
) : CMSTemplateDataFactory<RealExamTemplateData>(
    pageConfigData,
    realExamData
) {
    override val shouldFetchDataFromServer: Boolean
        get() = true

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): RealExamTemplateData? {
        val categoryNum = templateData.moduleConfig.categoryNum
        val eachOfCategoryNum = templateData.moduleConfig.eachOfCategoryNum
        val realExamParam = RealExamParam(
            categoryCount = categoryNum,
            examCount = eachOfCategoryNum,
            userInterestedCategoryIdList = SubjectInterestedManager.getUserSubjectList().map { it.subjectId },
            subjectIds = pageConfigData.subjects.map { it.subjectId },
            pageType = pageConfigData.pageType,
        )
        val networkResult = apiCall { CMSApi.realExamService.fetchRealExam(realExamParam) }
        // Null is returned when the call fails or the category list is empty. It is also null when
        // there is exactly one category and that category has no components. Two categories where
        // only one is empty still pass, since the size check requires exactly one.
        return if (networkResult is Success
            && networkResult.data.examCategoryInfoList.isNullOrEmpty().not()
            && !(networkResult.data.examCategoryInfoList.size == 1 && networkResult.data.examCategoryInfoList.first().examComponentInfoList.isEmpty())
        ) {
            templateData.copy(realExamData = networkResult.data)
        } else null
    }
}
