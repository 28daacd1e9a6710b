/*
 * Declares three suspend Retrofit POSTs for mock exams: a list built from a MockExamParam, one
 * exam's details for the user, and a subscribe call. The last two take plain string maps rather
 * than typed params.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.MockExamData
import com.valdenix.cmstemplate.api.model.MockExamSubscribe
import com.valdenix.cmstemplate.api.model.UserExamInfo
import com.valdenix.cmstemplate.api.param.MockExamParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface MockExamService {
    /**
     * The only call here typed with a dedicated param class.
     */
    @POST("/cal-practice/platform/mock-exam/mockExamListFromCms")
    suspend fun fetchMockExam(@Body param: MockExamParam): Result<MockExamData>

    /**
     * 模拟考试首页，查询用户是否订阅考试详情
     */
    @POST("/mic-wrong/mock-exam/getMockExamDetail")
    suspend fun fetchSingleMockExam(@Body param: Map<String, String>): Result<UserExamInfo>
    /**
     * 模拟考试过期参考当前考试，订阅下一考试
     */
    @POST("/mic-wrong/mock-exam/subscribe")
    suspend fun subscribeMockExam(@Body param: Map<String, String>): Result<MockExamSubscribe>
}
