/*
 * Requests followed exercise topics, sending the paging window and the requested subject ids
 * together with the subject ids from SubjectInterestedManager's user subject list.
 */
package com.valdenix.cmstemplate.logic

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.ExerciseTopicData
import com.valdenix.cmstemplate.api.param.ExerciseTopicsParam
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall

suspend fun getFollowedExerciseTopics(
    initNum: Int,
    maxNum: Int,
    subjectIds: List<Long>,
    pageType: Int,
): ApiResult<ExerciseTopicData> {
    // This list is read again on each call, so it reflects the manager's current state.
    val paidSubject = SubjectInterestedManager.getUserSubjectList().map { it.subjectId }
    val param = ExerciseTopicsParam(initNum, maxNum, subjectIds, paidSubject, pageType)
    return apiCall { CMSApi.exerciseTopicService.getExerciseTopics(param) }
}
