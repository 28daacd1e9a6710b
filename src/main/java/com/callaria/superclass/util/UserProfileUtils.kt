/*
 * Routes the user from profile screens to the subject or grade pickers through ARouter and spreads
 * grade changes. openSubjectPage picks the intention guide or the subject picker from app-context
 * flags. openStageDialog gets the course-enroll service to show the stage dialog; once a grade is
 * chosen, it uploads the grade if it changed and then runs the caller's callback. clickUserGrade
 * builds on that to post the grade and school-selection events. The profile grade in
 * UserProfileManager seeds the dialog's selection and drives isK12Grade.
 */
package com.callaria.superclass.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.subject.bean.Subject
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.account.uploadProfileGradeForStage
import com.callaria.superclass.common.address.event.SelectSchoolEvent
import com.callaria.superclass.common.home.event.ChangeGradeEvent
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.user.R
import org.greenrobot.eventbus.EventBus

fun openSubjectPage(context: Context?) {
    context?.let {
        val iAppContext = IAppContext.get()
        // Because let is inline, this return leaves openSubjectPage itself, so no route opens on
        // the K12 home page.
        if (iAppContext.isK12HomePage()) {
            return
        }
        if (iAppContext.useIntention()) {
            ARouter.getInstance().build("/guide/intention")
                    .withTransition(R.anim.slide_in_from_bottom_to_top, 0)
                    .navigation(context)
        } else {
            ARouter.getInstance().build("/subject/PickSubjectsActivity").navigation(context)
        }
    }
}

fun openStageDialog(
        context: Context,
        page: String = "个人资料页",
        pageId: String = "5661191560521728",
        selectedGradeId: Int = -1,
        pageType: Int = 0,
        fromPage: Int,
        hiddenHighGrade: Boolean = false,
        synFinishAction: ((String, Int) -> Unit)? = null) {
    // If the route yields null or an object that is not an ICourseEnrollService, the safe-call
    // chain stops and no dialog is shown.
    ARouter.getInstance().build("/course/enroll")
            .navigation(context)
            ?.let { service ->
                service as? ICourseEnrollService
            }
            ?.also {
                it.setStageDialogHubbleParam(page, pageId, fromPage)
            }?.showStageDialog(
                    context,
                    false,
                    selectedGradeId,
                    pageType,
                    hiddenHighGrade,
                    null,
                    { grade ->
                        if (grade.gradeId != selectedGradeId) {
                            // Only a changed grade is uploaded, and the callback waits for the
                            // upload to finish; with the default selectedGradeId of -1, a chosen
                            // grade id such as 3 differs and takes this branch.
                            uploadProfileGradeForStage(grade.gradeId) {
                                synFinishAction?.invoke(grade.display, grade.gradeId)
                            }
                        } else {
                            synFinishAction?.invoke(grade.display, grade.gradeId)
                        }
                    }
            )

}

fun clickUserGrade(context: Context, fromPage: Int) {
    // Passing the stored grade means reselecting the current grade skips the upload but still
    // posts both events, grade change first and then the school prompt.
    openStageDialog(context, selectedGradeId = UserProfileManager.getInstance().userProfile.grade, fromPage = fromPage, synFinishAction = { _, grade ->
        EventBus.getDefault().post(ChangeGradeEvent())
        // 选完年级后弹出学校
        EventBus.getDefault().post(SelectSchoolEvent().also {
            it.isUploadSchool = false
        })
    })
}

/**
 * True only for grades 1 through 12 inclusive, so 0 or 13 gives false.
 */
fun isK12Grade() = UserProfileManager.getInstance().userProfile.grade.run { this in 1..12 }
private fun List<Subject>.getSubjectNameStr(): String {
    // Drops entries with subjectId -1, keeps the first three distinct names in list order and
    // joins them with 、; Math, Math, English, Physics, Art yields Math、English、Physics.
    return asSequence()
            .filter { it.subjectId != -1L }
            .map { it.name }
            .distinct() // 去重
            .take(3)
            .joinToString("、")
            .let {
                // joinToString adds no trailing separator, so a suffix is stripped only when the
                // last kept name itself ends with 、.
                if (it.endsWith("、")) {
                    it.removeSuffix("、")
                } else {
                    it
                }
            }
}
