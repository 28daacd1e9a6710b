/*
 * Builds the exam-reminder card by sending the page's subject ids, the user's subject ids and the
 * page type to the exam-remind service. A successful, non-empty exam list is placed in a copy of
 * the configured template data. A failed call or an empty list yields null instead.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.ExamRemindTemplateData
import com.valdenix.cmstemplate.api.param.ExamRemindParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

/**
 *   Desc  :  考试任务模板
 */
class ExamRemindTemplateFactory(
    pageConfigData: CMSPageInfo,
    examRemindData: ExamRemindTemplateData
) : CMSTemplateDataFactory<ExamRemindTemplateData>(pageConfigData, examRemindData) {
    override val shouldFetchDataFromServer: Boolean = true

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): ExamRemindTemplateData? {
        val ids = mutableListOf<Long>()
        pageConfigData.subjects.forEach {
            ids.add(it.subjectId)
        }
        val userSubjectIds = mutableListOf<Long>()
        // The user's ids are read from SubjectInterestedManager at call time, so the request
        // reflects the subject list held when the fetch runs.
        SubjectInterestedManager.getUserSubjectList().forEach {
            userSubjectIds.add(it.subjectId)
        }
        val examRemindParam = ExamRemindParam(ids, userSubjectIds, pageConfigData.pageType)
        val response = apiCall { CMSApi.examRemindService.fetchExamRemind(examRemindParam) }
        return when (response){
            is Success -> {
                // An empty exam list is handled like a failure: the result is null rather than a
                // card with no exams.
                if (response.data.examList.isNotEmpty()){
                    // copy keeps every configured field and replaces only examList with the
                    // server's list.
                    templateData.copy(examList = response.data.examList)
                } else {
                    null
                }
            }
            is Failure -> {
                null
            }
        }
    }
}
