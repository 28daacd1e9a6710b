/*
 * Serves as the shared base for subject-page course cards: it keeps the latest course and tracking
 * parameters, formats teacher names, and reports an exposure event when the card becomes half
 * visible. Subclasses call registerExposeLogic. Each bind stores new data, which the exposure
 * callback reads when it fires and uses to choose between an ad event and a course event.
 */
package com.valdenix.cmstemplate.ui.view.subjectv2

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.statistic.SubjectV2PageTrackCommonParams
import com.valdenix.cmstemplate.statistic.trackSubjectV2AdExposure
import com.valdenix.cmstemplate.statistic.trackSubjectV2CourseCardExposure
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.expose.ExposeType

/**
 * 科目页课程基础样式
 */
open class SubjectV2CourseCardBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until registerExposeLogic runs, and while it is null bind skips the visibility
     * reset.
     */
    private var exposeLogic: ExposeLogic? = null

    /**
     * Starts as a default-constructed object so the exposure callback has something to read even
     * before the first bind.
     */
    protected var trackCommonParams: SubjectV2PageTrackCommonParams = SubjectV2PageTrackCommonParams()

    protected var course: Course = Course()

    /**
     * Example: one name is returned as is, ["A","B","C","D"] gives "A、B、C等", and an empty list
     * falls back to the default name string.
     */
    protected fun formatTeacherNames(teacherNames: List<String>): String {
        return when {
            teacherNames.size == 1 -> {
                teacherNames[0]
            }
            teacherNames.size in 2..3 -> {
                teacherNames.joinToString("、")
            }
            teacherNames.size > 3 -> {
                teacherNames.take(3).joinToString("、") + "等"
            }
            else -> {
                resources.getString(R.string.subject_v2_teacher_name_default)
            }
        }
    }

    protected fun registerExposeLogic() {
        // The callback reads the fields when it fires rather than copying them here, so it reports
        // whichever course was bound last.
        exposeLogic = ExposeLogic(this, ExposeType.HalfExpose) {
            val param = trackCommonParams
            // An empty adId marks a plain course card; any non-empty adId sends the ad exposure
            // event with the ad's ids and name instead.
            if (course.adData.adId.isEmpty()) {
                trackSubjectV2CourseCardExposure(
                    param.channelId,
                    param.module,
                    param.pageId,
                    param.page,
                    course.clazzId,
                    course.courseType.toString(),
                    param.listOrder.toString(),
                    course.actionSource.detail,
                    trackCommonParams.labelName
                )
            } else {
                trackSubjectV2AdExposure(
                    param.channelId,
                    course.adData.adsenseId,
                    course.adData.adId,
                    course.adData.adName,
                    param.listOrder.toString(),
                    param.pageId,
                    param.page,
                    course.actionSource.detail,
                    trackCommonParams.labelName
                )
            }
        }
    }

    @CallSuper
    open fun bind(course: Course, trackParams: SubjectV2PageTrackCommonParams, position: Int) {
        trackCommonParams = trackParams
        this.course = course
        // Passes false to the exposure helper on every rebind, after the new course and params
        // have been stored.
        exposeLogic?.updateExposeVisible(false)
    }
}
