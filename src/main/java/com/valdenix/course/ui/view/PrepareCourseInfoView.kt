/*
 * A white rounded card that shows one class lesson: a title with a label tag, up to two teachers,
 * one highlighted course task and a list of task rows. bind stores the two flags first, then
 * configCourseInfo passes them to every task view, so the flags must be set before configuring.
 * The task container reuses its child rows and only adds or removes rows at the end until the
 * count matches the data. Clicking the second teacher is debounced and logged, then either reports
 * a bubble event and requests counselor info or opens the teacher detail link.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.course.api.model.ClazzLessonTask
import com.valdenix.course.api.model.Teacher
import com.valdenix.course.databinding.PrepareCourseInfoLayoutBinding
import com.valdenix.course.statistic.eventPrepareCourseModuleTeacherClick
import com.valdenix.course.util.PrepareCourseCalendarManger
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.common.util.UICommonUtil
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import kotlinx.coroutines.launch

class PrepareCourseInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = PrepareCourseInfoLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both flags are set only by bind and are forwarded to the course task view and to each task
     * row.
     */
    private var silentRefresh = false
    private var isCompliantDay = false

    init {
        radius = 20.dp.toFloat()
        cardElevation = 0f
        setCardBackgroundColor(Color.WHITE)
        binding.courseTitle.fakeBold(500)
        binding.courseTask.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(12.dp)
            .setSolidColor(Color.parseColor("#FFF7F8FE"))
            .build()
    }

    private fun configCourseInfo(taskInfo: ClazzLessonTask) {
        val drawableStart = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(4.dp)
            .setGradientColors(intArrayOf(Color.parseColor("#857F9D"), Color.parseColor("#6B6584")))
            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .build()
        UICommonUtil.addTag(
            binding.courseTitle, taskInfo.title.trim(), taskInfo.label.text, Color.parseColor("#ffffff"), drawableStart
        )

        // Zero teachers hides both teacher views and the divider; one shows only the first; two or
        // more show the first two with the divider between them, and any further teachers are
        // ignored.
        if (taskInfo.teacherList.isNotEmpty()) {
            val firstTeacher = taskInfo.teacherList[0]
            binding.teacherFirst.bind(
                firstTeacher.teacherIcon,
                firstTeacher.teacherName,
                firstTeacher.teacherRole,
                firstTeacher.teacherInfoDetailJumpUrl
            ) {
                eventPrepareCourseModuleTeacherClick(
                    clazz_number = taskInfo.clazzNumber,
                    teacherNumber = firstTeacher.teacherNumber,
                    teacherRoleCode = firstTeacher.teacherRoleCode
                )
            }
            binding.teacherFirst.visibility = View.VISIBLE
            if (taskInfo.teacherList.size > 1) {
                val secondTeacher = taskInfo.teacherList[1]
                // The bubble path is chosen once at bind time and needs both eventId and unionKey
                // to be non-blank; isShow does not affect this choice.
                var hasBubble = secondTeacher.bubble.eventId.isNotBlank() && secondTeacher.bubble.unionKey.isNotBlank()
                with(binding.teacherSecond) {
                    bind(
                        secondTeacher.teacherIcon,
                        secondTeacher.teacherName,
                        secondTeacher.teacherRole,
                        secondTeacher.teacherInfoDetailJumpUrl,
                        secondTeacher.bubble.isShow,
                        secondTeacher.bubble.text
                    )
                    // 600ms 内的重复点击忽略
                    setOnClickListener {
                        // The tag holds the time of the last handled click, and a missing tag
                        // counts as 0 so the first click passes. Example: last handled at 10,000
                        // ms, a click at 10,500 gives 500 ≤ 600 and is ignored, while a click at
                        // 10,700 is handled. Ignored clicks do not update the tag, so they do not
                        // extend the window.
                        if (SystemClock.elapsedRealtime() - ((getTag(R.id.fastClickKey) ?: 0L) as Long) <= 600) {
                            return@setOnClickListener
                        }
                        eventPrepareCourseModuleTeacherClick(
                            clazz_number = taskInfo.clazzNumber,
                            teacherNumber = secondTeacher.teacherNumber,
                            teacherRoleCode = secondTeacher.teacherRoleCode
                        )
                        if (hasBubble) {
                            dealSecondTeacherClickEvent(this, secondTeacher)
                            requestCounselorWechatInfo(taskInfo.clazzNumber)
                        } else {
                            SchemeUtil.jump(this@PrepareCourseInfoView.context, secondTeacher.teacherInfoDetailJumpUrl)
                        }
                        setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
                binding.divider.visibility = View.VISIBLE
                binding.teacherSecond.visibility = View.VISIBLE
            } else {
                binding.teacherSecond.visibility = View.GONE
                binding.divider.visibility = View.GONE
            }
        } else {
            binding.teacherFirst.visibility = View.GONE
            binding.teacherSecond.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        // Only the first course task is shown; an empty list hides the view.
        taskInfo.courseTaskList.firstOrNull()?.let {
            binding.courseTask.setCourseExtraInfo(taskInfo.clazzNumber, taskInfo.clazzLessonTaskType, taskInfo.clazzLessonTrackingType)
            binding.courseTask.bind(it, isCompliantDay, silentRefresh)
            binding.courseTask.visibility = View.VISIBLE
        } ?: run { binding.courseTask.visibility = View.GONE }

        // 任务列表
        var tasksLayout = binding.taskContainer
        // Example: 3 rows and 5 tasks adds 2 rows; 5 rows and 2 tasks removes the last 3. Existing
        // rows are kept and rebound by index.
        while (tasksLayout.childCount != taskInfo.taskList.size) {
            if (tasksLayout.childCount < taskInfo.taskList.size) {
                tasksLayout.addView(PrepareCourseTaskInfoView(tasksLayout.context))
            } else {
                tasksLayout.removeViewAt(tasksLayout.childCount - 1)
            }
        }

        // After the loop the counts match, so row i is bound to task i.
        if (tasksLayout.childCount == taskInfo.taskList.size) {
            taskInfo.taskList.forEachIndexed { index, task ->
                val view = tasksLayout.getChildAt(index)
                if (view is PrepareCourseTaskInfoView) {
                    view.setCourseExtraInfo(taskInfo.clazzNumber, taskInfo.clazzLessonTaskType, taskInfo.clazzLessonTrackingType)
                    view.bind(task, isCompliantDay, silentRefresh)
                }
            }
        }

        // The horizontal divider is shown only when at least one task row exists.
        if (binding.taskContainer.childCount > 0) {
            binding.dividerHor.visibility = View.VISIBLE
        } else {
            binding.dividerHor.visibility = View.GONE
        }
    }

    // 第二位老师点击后的处理
    internal fun dealSecondTeacherClickEvent(view: CourseTeacherInfoView, teacherInfo: Teacher) {
        // Clearing isShow on the model means rebinding the same Teacher object passes false and
        // does not show the bubble again.
        view.hideBubble()
        if (teacherInfo.bubble.isShow && teacherInfo.bubble.eventId.isNotBlank() && teacherInfo.bubble.unionKey.isNotBlank()) {
            teacherInfo.bubble.isShow = false
        }
        // The report runs in the process-wide lifecycle scope, which is not tied to this view, so
        // it is not cancelled when the view is detached.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val eventId = teacherInfo.bubble.eventId
            val unionKey = teacherInfo.bubble.unionKey
            PrepareCourseCalendarManger.reportEvent(eventId, unionKey)
        }
    }

    internal fun requestCounselorWechatInfo(clazzNumber: String) {
        PrepareCourseCalendarManger.requestCounselorWechatInfo(context, clazzNumber)
    }

    /**
     * Both flags default to false, so a plain bind(taskInfo) resets any values left from an
     * earlier call.
     */
    fun bind(taskInfo: ClazzLessonTask, silentRefresh: Boolean = false, isCompliantDay: Boolean = false) {
        this.silentRefresh = silentRefresh
        this.isCompliantDay = isCompliantDay
        configCourseInfo(taskInfo)
    }

}
