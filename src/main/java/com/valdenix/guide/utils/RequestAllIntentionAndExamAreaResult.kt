/*
 * Suspend wrapper that returns SubjectApi's combined category and exam area Result unchanged.
 */
package com.valdenix.guide.utils

import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.callaria.superclass.network.retrofit.Result

suspend fun requestAllIntentionAndExamAreaResult(): Result<SubjectsInterestedBean> {
    return SubjectApi.getAllCategoryAndExamArea()
}
