/*
 * Renders one course task as a row with an optional icon, a title, a subtitle and an action
 * button, and reports show and click events for analytics. Callers set the tracking context with
 * setCourseExtraInfo and then call bind. bind stores the task and its flags in fields, then picks
 * one of three style methods by task type. Each style method first calls configCommonStyle for the
 * shared text, icon and button visibility, then sets sizes, colors and the button background. bind
 * also installs a debounced click listener that opens the button's schema and calls trackClick,
 * which reads the same stored fields.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.valdenix.course.R
import com.valdenix.course.api.model.Task
import com.valdenix.course.api.model.TaskType
import com.valdenix.course.databinding.CourseTaskInfoLayoutBinding
import com.valdenix.course.statistic.eventPrepareCourseTaskClick
import com.valdenix.course.statistic.eventPrepareCourseTaskShow
import com.valdenix.course.statistic.eventTaskCommonClick
import com.valdenix.course.statistic.eventTaskCommonShow
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.checkPageAccess
import com.callaria.superclass.ktx.R as KtxR

class PrepareCourseTaskInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var classNumber: String = ""
    private var taskNumber: String = ""
    /**
     * Stays -1 until setCourseExtraInfo runs; resolveEventId returns an empty ID for it.
     */
    private var clazzLessonType: Int = -1
    private var clazzLessonTraceType: String = ""
    private var isCompliantDay = false
    private var task: Task? = null
    /**
     * Replaced on every bind. It suppresses only show events; click events are always reported.
     */
    private var silentRefresh = false
    /**
     * Inflates with this view as the parent, so the layout's children are attached directly to
     * this ConstraintLayout.
     */
    private val binding: CourseTaskInfoLayoutBinding =
        CourseTaskInfoLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val leftPadding = 12.dp
    private val topPadding = 9.dp

    init {
        // Sets vertical padding only; applyInClassStyle later adds horizontal padding.
        setPadding(0, topPadding, 0, topPadding)
    }

    // 将任务状态值映射为埋点使用的状态名。
    private fun statusToString(status: Int): String = when (status) {
        // These same numeric codes drive the branches in applyInClassStyle. A missing task is
        // passed in as -1 and maps to an empty name.
        0 -> "unreleased"
        1 -> "to_do"
        2 -> "finished"
        3 -> "done"
        4 -> "to_append"
        5 -> "appended"
        6 -> "unfinished"
        else -> ""
    }

    // 根据课程类型以及曝光/点击决定埋点事件 ID。
    private fun resolveEventId(showType: Boolean): String = when (clazzLessonType) {
        // Lesson types 1 to 3 share one show and click pair. Any other type, including the unset
        // -1, yields an empty ID.
        0 -> if (showType) "12099770792699904" else "12099769103837184"
        1 -> if (showType) "12179120683902976" else "12179122057209856"
        2 -> if (showType) "12179120683902976" else "12179122057209856"
        3 -> if (showType) "12179120683902976" else "12179122057209856"
        else -> ""
    }


    /**
     * 设置默认风格
     */
    private fun applyDefaultStyle() {
        // Must run first because it fills the texts and button visibility; the lines after it only
        // restyle.
        configCommonStyle(true)
        binding.apply {
            taskTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            taskTitle.fakeBold(400)
            taskButton.setTextColor(
                ContextCompat.getColor(context, R.color.calendar_task_button_color)
            )
            itemLiveSvga.visibility = View.GONE
            icArrow.visibility = View.GONE

            // Only status 0 keeps the button enabled. Any other status, or a missing task (-1),
            // gets no background, a disabled button and the fixed text color below.
            val taskStatus = task?.status ?: -1
            if (taskStatus == 0) {
                taskButton.isEnabled = true
            } else {
                llButton.background = null
                taskButton.isEnabled = false
                taskButton.setTextColor(Color.parseColor("#9698A1"))
            }
        }
        // 非静默刷新时上报曝光。
        if (!silentRefresh) {
            task?.let {
                eventTaskCommonShow(classNumber, taskNumber, it.taskBurialPointInfo)
            }
        }
    }

    /**
     * 设置检测风格
     */
    private fun applyPreTestStyle() {
        configCommonStyle(true)
        binding.apply {
            taskTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            taskTitle.fakeBold(400)
            taskButton.setTextColor(
                ContextCompat.getColor(context, R.color.calendar_task_button_color)
            )
            itemLiveSvga.visibility = View.GONE
            icArrow.visibility = View.GONE
            // Unlike the default style, the button is enabled for every status, and llButton's
            // background is left as it was.
            taskButton.isEnabled = true
        }
        // 检测任务的曝光沿用普通任务事件，仅在非静默刷新时上报。
        if (!silentRefresh) {
            task?.let {
                eventTaskCommonShow(classNumber, taskNumber, it.taskBurialPointInfo)
            }
        }
    }

    /**
     * 上课中风格
     */
    private fun applyInClassStyle() {
        // Uses leftPadding on both horizontal sides.
        setPadding(leftPadding, topPadding, leftPadding, topPadding)
        configCommonStyle(false)
        binding.apply {
            taskTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            taskTitle.fakeBold(500)
            taskButton.setTextColor(Color.parseColor("#FF525461"))
            taskButton.isEnabled = true
            // A status outside these branches, such as -1 for a missing task, matches none of
            // them. The animation, arrow and button background then keep whatever the reused view
            // last had.
            when (task?.status ?: -1) {
                // unreleased、finished、unfinished：不展示动效与箭头，按钮无背景。
                0, 2, 6 -> {
                    itemLiveSvga.visibility = View.GONE
                    icArrow.visibility = View.GONE
                    llButton.background = null
                    llButton.setPadding(0, 0, 0, 0)
                }
                // to_do：按接口返回的 displayIcon 与是否合规日决定是否展示直播动效。
                1 -> {
                    // A missing displayIcon counts as true. Example: isCompliantDay false and
                    // displayIcon missing gives a visible live animation.
                    val displayIcon = task?.button?.displayIcon ?: true
                    if (isCompliantDay || !displayIcon) {
                        itemLiveSvga.visibility = View.GONE
                    } else {
                        itemLiveSvga.visibility = View.VISIBLE
                        // The view is made visible even when this check fails; only the GIF load
                        // is skipped.
                        if (checkPageAccess(context)) {
                            Glide.with(context).asGif().load(R.drawable.living).into(itemLiveSvga)
                        }
                    }
                    icArrow.visibility = View.GONE
                    taskButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                    llButton.setPadding(12.dp, 5.dp, 12.dp, 5.dp)
                    llButton.background = ColorDrawableUtils.ShapeDrawableBuilder()
                        .setSolidColor(
                            ContextCompat.getColor(
                                context,
                                R.color.calendar_task_button_color
                            )
                        )
                        .setCorner(50.dp)
                        .build()
                }
                // to_append：展示实心按钮
                4 -> {
                    itemLiveSvga.visibility = View.GONE
                    icArrow.visibility = View.GONE
                    llButton.setPadding(12.dp, 5.dp, 12.dp, 5.dp)
                    taskButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                    llButton.background = ColorDrawableUtils.ShapeDrawableBuilder()
                        .setSolidColor(
                            ContextCompat.getColor(
                                context,
                                R.color.calendar_task_button_color
                            )
                        )
                        .setCorner(50.dp)
                        .build()
                }
                // done、appended 显示右箭头
                3, 5 -> {
                    itemLiveSvga.visibility = View.GONE
                    icArrow.visibility = View.VISIBLE
                    llButton.background = null
                    llButton.setPadding(0, 0, 0, 0)
                }
            }
        }
        // Example: lesson type 2 with status 3 reports "done" together with the type 1–3 show ID.
        if (!silentRefresh) {
            eventPrepareCourseTaskShow(
                statusToString(task?.status ?: -1),
                classNumber,
                taskNumber,
                clazzLessonTraceType,
                resolveEventId(true)
            )
        }
    }

    /**
     * When needShowTaskIcon is false the icon is hidden at once. Otherwise its visibility is
     * decided in the image loader's callback.
     */
    private fun configCommonStyle(needShowTaskIcon: Boolean) {
        binding.apply {
            if (needShowTaskIcon) {
                val icon = task?.icon ?: ""
                icon.loadImageDrawable(context) { ds ->
                    if (ds != null) {
                        icTask.visibility = View.VISIBLE
                        icTask.setImageDrawable(ds)
                        // Only icons whose URL ends in "svga" are animated; other drawables are
                        // shown still.
                        if (icon.endsWith("svga")) {
                            icTask.startAnimation()
                        }
                    } else {
                        icTask.visibility = View.GONE
                    }
                }
            } else {
                icTask.visibility = View.GONE
            }
            taskTitle.text = task?.title
            val timeFrame = task?.timeFrame ?: ""
            val statusDesc = task?.statusDesc ?: ""
            // Both parts non-blank: "10:00" and "Live" become "10:00 Live". Otherwise they are
            // joined with no space, so "" and "Live" gives "Live".
            val time = if (timeFrame.isNotBlank() && statusDesc.isNotBlank()) {
                "$timeFrame $statusDesc"
            } else {
                timeFrame + statusDesc
            }
            if (time.isNotBlank()) {
                taskSubTitle.text = time
                taskSubTitle.visibility = View.VISIBLE
            } else {
                taskSubTitle.visibility = View.GONE
            }
            val buttonText = task?.button?.text ?: ""
            // A blank label hides the whole button container, so the click listener can't be
            // reached.
            if (buttonText.isBlank()) {
                llButton.visibility = View.GONE
            } else {
                llButton.visibility = View.VISIBLE
                taskButton.text = buttonText
            }
        }
    }

    // 设置课程号与课程类型等埋点上下文。
    fun setCourseExtraInfo(classNumber: String, clazzLessonType: Int, clazzLessonTraceType: String) {
        // Nothing is re-rendered here; the values take effect on the next bind or click.
        this.classNumber = classNumber
        this.clazzLessonType = clazzLessonType
        this.clazzLessonTraceType = clazzLessonTraceType
    }

    // 按任务类型分发样式；silentRefresh 为 true 时不上报曝光。
    fun bind(task: Task, isCompliantDay: Boolean = false, silentRefresh: Boolean = false) {
        this.task = task
        this.isCompliantDay = isCompliantDay
        this.taskNumber = task.number

        this.silentRefresh = silentRefresh
        // Every TaskType other than InClass and PreTest falls to the default style.
        when (task.type) {
            TaskType.InClass -> {
                applyInClassStyle()
            }

            TaskType.PreTest -> {
                applyPreTestStyle()
            }

            else -> {
                applyDefaultStyle()
            }
        }
        // 600ms 内的重复点击被忽略。
        binding.taskButton.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                SchemeUtil.jump(context, task.button.schema)
                trackClick()
                // Updated only after an accepted click, so ignored clicks don't extend the wait.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    // 按任务类型上报点击埋点。
    internal fun trackClick() {
        // Uses the stored task, so it does nothing before the first bind. InClass tasks report the
        // lesson-type click ID; all other types report the common click event.
        task?.let { task ->
            if (task.type == TaskType.InClass) {
                eventPrepareCourseTaskClick(
                    statusToString(task.status),
                    classNumber,
                    taskNumber,
                    clazzLessonTraceType,
                    resolveEventId(false)
                )
            } else {
                eventTaskCommonClick(classNumber, taskNumber, task.taskBurialPointInfo)
            }
        }
    }

}
