/*
 * Fetches all subjects, then fills the shared GuideUtils.subjectIdMap from the confirmed event's
 * related subject ids. It then hands that map to the service resolved from the "/guide/subject"
 * route. A single chosen option takes priority over the option list, and each option in the list
 * is merged into the same map in turn. On failure nothing happens, so the map and the recorded
 * state stay unchanged.
 */
package com.valdenix.guide.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.subject.repository.SubjectRemoteDataSource
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.service.LearnGuideToMainService

internal suspend fun updateSubjectIdMapWithIdentityQues(
    event: ConfirmEvent,
    context: Context,
    subjectService: SubjectRemoteDataSource
) {
    val subjectResult = apiCall {
        subjectService.getAllSubject()
    }
    when (subjectResult) {
        is Success -> {
            if (event.option != null) {
                GuideUtils.fillSubjectIdMap(
                    event.option?.relatedSubjectIds,
                    GuideUtils.subjectIdMap,
                    subjectResult.data.subjects
                )
            } else {
                event.optionList?.forEach {
                    GuideUtils.fillSubjectIdMap(
                        it.relatedSubjectIds,
                        GuideUtils.subjectIdMap,
                        subjectResult.data.subjects
                    )
                }
            }
            (ARouter.getInstance()
                .build("/guide/subject")
                .navigation(context) as LearnGuideToMainService)
                .recordMap(GuideUtils.subjectIdMap)
        }
        is Failure -> {

        }
    }
}
