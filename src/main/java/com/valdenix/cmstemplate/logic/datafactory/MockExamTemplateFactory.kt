/*
 * Requests mock-exam data for the page's type and subjects. A failed call or an empty exam list
 * returns null. Otherwise each exam entry is stamped with a clock offset, and the page's template
 * data is copied with the new exam info.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.MockExamTemplateData
import com.valdenix.cmstemplate.api.param.MockExamParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

/**
 * 模考数据工厂
 */
class MockExamTemplateFactory(
    pageConfigData: CMSPageInfo,
    mockExamData: MockExamTemplateData
) : CMSTemplateDataFactory<MockExamTemplateData>(pageConfigData, mockExamData) {

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): MockExamTemplateData? {
        val pageType = pageConfigData.pageType
        val subjectIds = pageConfigData.subjects.map { it.subjectId }
        val param = MockExamParam(pageType, subjectIds)
        val result = apiCall {
            CMSApi.mockExamService.fetchMockExam(param)
        }

        return when (result) {
            is Success -> result.data.let { newMockExamInfo ->
                when (newMockExamInfo.userExamInfoList.isEmpty()) {
                    true -> null
                    false -> {
                        // The offset is local time minus the server timestamp, e.g. local 10,500
                        // ms and server 10,000 give 500.
                        val timestamp = System.currentTimeMillis() - newMockExamInfo.timestamp
                        //根据时间戳校准本地与服务器延时
                        newMockExamInfo.userExamInfoList.forEach {
                            it.timesOffset = timestamp
                        }
                        // The copy keeps the other template fields and replaces only the exam
                        // data, whose entries were already changed in place above.
                        templateData.copy(mockExamData = newMockExamInfo)
                    }
                }
            }
            is Failure -> null
        }
    }

    override val shouldFetchDataFromServer: Boolean = true


}
