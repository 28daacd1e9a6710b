/*
 * Shows one class's lesson-preparation card. When the task info holds more than one lesson it
 * shows two time tabs, otherwise it shows the single lesson or hides the lesson area. bind stores
 * the silent-refresh and compliant-day flags, then bindCourseInfo picks the lesson and
 * bindClazzLessonInfo fills the lesson view, top button, avatar, teacher tip and subject images. A
 * tab click updates the entries' isShow flags, posts an EventBus event, redraws the tabs and
 * rebinds the chosen lesson. Show statistics are skipped while silentRefresh is true, and the
 * listener from setCallback receives taps on the tip's middle text.
 */
package com.valdenix.course.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.valdenix.course.R
import com.valdenix.course.api.model.AvatorType
import com.valdenix.course.api.model.ClazzLessonTask
import com.valdenix.course.api.model.PrepareCourseTaskInfo
import com.valdenix.course.databinding.PrepareCourseTaskCardLayoutBinding
import com.valdenix.course.event.PrepareMulClazzTabClickEvent
import com.valdenix.course.statistic.eventMultiClazzLessonClick
import com.valdenix.course.statistic.eventMultiClazzLessonShow
import com.valdenix.course.statistic.eventTaskCommonClick
import com.valdenix.course.statistic.eventTaskCommonShow
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.question.widget.CenterImageSpan
import com.callaria.superclass.common.question.widget.CustomUnderlineSpan
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ui.widget.TextViewClickableSpanListener
import com.callaria.superclass.ktx.R as KtxR

import org.greenrobot.eventbus.EventBus

/**
 * Every binding call reuses the same child views, so each bind step sets visibility explicitly in
 * both branches rather than relying on defaults.
 */
class PrepareCourseCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the layout's views directly into this card.
     */
    private val binding: PrepareCourseTaskCardLayoutBinding =
        PrepareCourseTaskCardLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read only when the tip text is tapped, so setCallback may come before or after bind; while
     * it is null, tip taps do nothing.
     */
    private var listener: PrepareCourseListener? = null

    /**
     * True means list entry 0 is the current tab. bindCourseInfo overwrites it from that entry's
     * isShow, and external code that sets it must call updateTabState to redraw.
     */
    var selectedLeft = true // 默认选择左侧

    /**
     * Overwritten on every bind call and also read by later tab-click rebinds, so those inherit
     * the last bind's value.
     */
    var silentRefresh = false // 静默刷新

    /**
     * Only forwarded to courseInfoView.bind; nothing else here reads it.
     */
    private var compliantDay = false // 是否是合规日

    private val selectedTextColor = Color.parseColor("#2C2E40")
    private val unselectedTextColor = Color.parseColor("#9698A1")

    /**
     * One drawable instance is shared by both cursor views.
     */
    private val cursorDrawable = ColorDrawableUtils.ShapeDrawableBuilder()
        .setCorner(8.getDp())
        .setSolidColor(ContextCompat.getColor(context, R.color.calendar_table_cursor_color))
        .build()

    /**
     * The left and right backgrounds each round a single 20dp corner and mirror each other;
     * updateTabState puts one of them on tabCommonWhiteBg.
     */
    private val leftTabBackground = ColorDrawableUtils.ShapeDrawableBuilder()
        .setCornerRadii(0f, 20.getDp().toFloat(), 0f, 0f)
        .setSolidColor(Color.parseColor("#FFFFFF"))
        .build()

    private val rightTabBackground = ColorDrawableUtils.ShapeDrawableBuilder()
        .setCornerRadii(20.getDp().toFloat(), 0f, 0f, 0f)
        .setSolidColor(Color.parseColor("#FFFFFF"))
        .build()

    init {
        // 设置无阴影，底色透明
        setCardElevation(0F)
        setCardBackgroundColor(Color.TRANSPARENT)
        with(binding) {
            teacherTip.fakeBold(500)
            tabCommonBg.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#F1F3FF"))
                .setStrokeColor(Color.parseColor("#FFFFFF"))
                .setStrokeWidth(1.getDp())
                .setCornerRadii(
                    20.getDp().toFloat(),
                    20.getDp().toFloat(),
                    0f,
                    0f
                ).build()
            tabLeftCursor.background = cursorDrawable
            tabRightCursor.background = cursorDrawable
            // INVISIBLE keeps the icon's space in the layout, so the surrounding views don't shift
            // for this app label.
            if (IAppContext.get().getAppLabel() == "ketang") {
                decorationIcon.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 绑定课程信息
     */
    internal fun bindClazzLessonInfo(clazzLesson: ClazzLessonTask) {
        with(binding) {
            courseInfoView.visibility = View.VISIBLE
            courseInfoView.bind(clazzLesson, silentRefresh, compliantDay)
            // The top button appears only when its text is not blank; otherwise it is GONE, and
            // neither its click nor its show statistic can fire.
            if (clazzLesson.topButton.text.isNotBlank()) {
                topBtn.visibility = View.VISIBLE
                topBtn.fakeBold(500)
                topBtn.text = clazzLesson.topButton.text
                topBtn.setOnClickListener { view ->
                    // 防止快速重复点击
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        SchemeUtil.jump(context, clazzLesson.topButton.schema)
                        eventTaskCommonClick(
                            clazzLesson.clazzNumber,
                            clazzLesson.number,
                            clazzLesson.taskLeading.taskBurialPointInfo
                        )
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
                // For other labels the button keeps whatever background and text color the layout
                // supplies.
                if (IAppContext.get().getAppLabel() == "ketang") {
                    topBtn.background = ColorDrawableUtils.ShapeDrawableBuilder()
                        .setCorner(20.getDp()).setStrokeColor(Color.WHITE)
                        .setStrokeWidth(1.getDp())
                        .setSolidColor(ContextCompat.getColor(context, R.color.calendar_button_bg))
                        .build()
                    topBtn.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.calendar_button_text_color
                        )
                    )
                }
                // Fires on every non-silent call, including rebinds from tab clicks.
                if (!silentRefresh) {
                    eventTaskCommonShow(
                        clazzLesson.clazzNumber,
                        clazzLesson.number,
                        clazzLesson.taskLeading.taskBurialPointInfo
                    )
                }
            } else {
                topBtn.visibility = View.GONE
            }
            // With a big avatar the plain image view shows and the circle frame is GONE; otherwise
            // the plain view goes INVISIBLE, keeping its space, and the circle shows. The icon is
            // loaded only into the view that is showing.
            val isBigAvatar = clazzLesson.avator.type == AvatorType.Big
            teacherAvatar.visibility = if (isBigAvatar) View.VISIBLE else View.INVISIBLE
            teacherAvatarCircleFl.visibility = if (!isBigAvatar) View.VISIBLE else View.GONE
            // A 99dp corner on a small frame makes it fully round; the 2dp white stroke forms the
            // ring.
            teacherAvatarCircleFl.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#D9D9D9")).setCorner(99.getDp()).setStrokeColor(
                    Color.WHITE
                ).setStrokeWidth(2.getDp()).build()
            ImageRender.getInstance().setImage(
                if (isBigAvatar) teacherAvatar else teacherAvatarCircle,
                clazzLesson.avator.icon,
                R.color.transparent,
                R.color.transparent
            )
            bindTeacherTip(clazzLesson)
            bindSubjectInfo(clazzLesson, isBigAvatar)
        }
    }

    /**
     * Entries past index 1 are never shown; only the first two become tabs.
     */
    private fun bindCourseInfo(taskInfo: PrepareCourseTaskInfo) {
        if (taskInfo.clazzLessonTaskList.size > 1) { // 两个 tab
            binding.multiTabViewGroup.visibility = View.VISIBLE
            binding.tabLeftTv.text = taskInfo.clazzLessonTaskList[0].startTimeTitle
            binding.tabRightTv.text = taskInfo.clazzLessonTaskList[1].startTimeTitle

            // The isShow flags change and the event is posted only when the selection actually
            // moves. Tapping the tab that is already selected still rebinds and still sends the
            // click statistic with position "1".
            binding.tabLeftTv.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    if (!selectedLeft) { // 切换到 tab 左侧
                        taskInfo.clazzLessonTaskList[0].isShow = true // 更新选中状态
                        taskInfo.clazzLessonTaskList[1].isShow = false
                        EventBus.getDefault().post(PrepareMulClazzTabClickEvent())
                    }
                    selectedLeft = true
                    updateTabState()
                    val leftClazzLessonTask =
                        taskInfo.clazzLessonTaskList[0]
                    bindClazzLessonInfo(
                        leftClazzLessonTask
                    )
                    eventMultiClazzLessonClick(
                        leftClazzLessonTask.clazzNumber,
                        leftClazzLessonTask.number,
                        leftClazzLessonTask.clazzLessonTrackingType,
                        "1"
                    )
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Mirrors the left tab for entry 1, reporting position "2".
            binding.tabRightTv.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    if (selectedLeft) { // 切换到 tab 右侧
                        taskInfo.clazzLessonTaskList[0].isShow = false // 更新选中状态
                        taskInfo.clazzLessonTaskList[1].isShow = true
                        EventBus.getDefault().post(PrepareMulClazzTabClickEvent())
                    }
                    selectedLeft = false
                    updateTabState()
                    val rightClazzLessonTask =
                        taskInfo.clazzLessonTaskList[1]
                    bindClazzLessonInfo(rightClazzLessonTask)
                    eventMultiClazzLessonClick(
                        rightClazzLessonTask.clazzNumber,
                        rightClazzLessonTask.number,
                        rightClazzLessonTask.clazzLessonTrackingType,
                        "2"
                    )
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // Only entry 0's flag decides the tab. Example: if both flags are false, selectedLeft
            // is false and entry 1 is shown.
            selectedLeft = taskInfo.clazzLessonTaskList[0].isShow
            updateTabState()
            if (selectedLeft) {
                bindClazzLessonInfo(taskInfo.clazzLessonTaskList[0])
            } else {
                bindClazzLessonInfo(taskInfo.clazzLessonTaskList[1])
            }
            // This statistic uses the task-level clazzNumber and fires once per non-silent bind,
            // not on tab clicks.
            if (!silentRefresh) eventMultiClazzLessonShow(taskInfo.clazzNumber)
        } else { // 一个 tab
            // Both cursor groups are hidden as well, because updateTabState is not called on this
            // path.
            binding.multiTabViewGroup.visibility = View.GONE
            binding.tabLeftGroup.visibility = View.GONE
            binding.tabRightGroup.visibility = View.GONE
            taskInfo.clazzLessonTaskList.firstOrNull()?.let {
                bindClazzLessonInfo(it)
            } ?: run {
                // With an empty list, only the lesson view is hidden.
                binding.courseInfoView.visibility = View.GONE
            }
        }
    }

    /**
     * The backdrop needs both a non-blank URL and a big avatar. The element image goes into the
     * left view for a big avatar and into the right view otherwise, and the left view turns
     * INVISIBLE rather than GONE so its space is kept.
     */
    private fun bindSubjectInfo(clazzLesson: ClazzLessonTask, isBigAvatar: Boolean) {
        if (clazzLesson.subjectInfo.backdropImgUrl.isNotBlank() && isBigAvatar) {
            binding.subjectBackdropImg.visibility = View.VISIBLE
            ImageRender.getInstance().setImage(
                binding.subjectBackdropImg,
                clazzLesson.subjectInfo.backdropImgUrl,
                R.color.transparent,
                R.color.transparent
            )
        } else {
            binding.subjectBackdropImg.visibility = View.GONE
        }
        if (clazzLesson.subjectInfo.elementImgUrl.isNotBlank()) {
            binding.subjectElementImg.visibility = if (isBigAvatar) View.VISIBLE else View.INVISIBLE
            binding.subjectElementImgRight.visibility =
                if (isBigAvatar) View.GONE else View.VISIBLE
            ImageRender.getInstance().setImage(
                if (isBigAvatar) binding.subjectElementImg else binding.subjectElementImgRight,
                clazzLesson.subjectInfo.elementImgUrl,
                R.color.transparent,
                R.color.transparent
            )
        } else {
            binding.subjectElementImg.visibility = View.GONE
            binding.subjectElementImgRight.visibility = View.GONE
        }
    }

    /**
     * Only forwards to bindCourseInfo.
     */
    private fun bindTaskInfo(taskInfo: PrepareCourseTaskInfo) {
        bindCourseInfo(taskInfo)
    }

    /**
     * Exactly one cursor group is visible at a time. The white background and the two text colors
     * are swapped to match selectedLeft.
     */
    internal fun updateTabState() {
        // 更新 selected item 和 background
        if (selectedLeft) {
            binding.tabLeftGroup.visibility = View.VISIBLE
            binding.tabRightGroup.visibility = View.GONE
            binding.tabCommonWhiteBg.background = leftTabBackground
            binding.tabLeftTv.setTextColor(selectedTextColor)
            binding.tabRightTv.setTextColor(unselectedTextColor)
        } else {
            binding.tabLeftGroup.visibility = View.GONE
            binding.tabRightGroup.visibility = View.VISIBLE
            binding.tabCommonWhiteBg.background = rightTabBackground
            binding.tabLeftTv.setTextColor(unselectedTextColor)
            binding.tabRightTv.setTextColor(selectedTextColor)
        }
    }

    /**
     * Builds the tip as prefix, calendar icon, middle text, then suffix. The icon and the middle
     * text are added only when the middle text is not blank.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindTeacherTip(clazzLesson: ClazzLessonTask) {
        val preText: String = clazzLesson.descPre
        val middleText: String = clazzLesson.descMid
        val suffixText: String = clazzLesson.descSuf
        val ssb = SpannableStringBuilder()
        ssb.append(preText)
        if (clazzLesson.descMid.isNotBlank()) {
            // The two placeholder characters are covered by the icon span. If the drawable cannot
            // be loaded, they show as plain text.
            val middleSpan: SpannableString = SpannableString.valueOf("日历")
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_calendar_tip)
            icon?.setBounds(0, 0, 16.getDp(), 16.getDp())
            if (icon != null) {
                middleSpan.setSpan(
                    CenterImageSpan(icon, 2),
                    0,
                    2, // "日历" 两个字符
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            ssb.append(middleSpan)
            val dateSpan: SpannableString = SpannableString.valueOf(middleText)
            // The clickable span turns off the default underline so that only the custom underline
            // added below is drawn.
            dateSpan.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onTeacherTipClick(clazzLesson)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, 0, middleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(dateSpan)
        }
        ssb.append(suffixText)
        if (middleText.isNotBlank()) {
            // indexOf returns the first match, which can fall inside the prefix if the prefix
            // contains the same text. endIndex is one less than the exclusive end. Example: a
            // 4-character middle text at index 5 gives endIndex 8, so the span covers indices 5 to
            // 7. A 1-character middle text fails endIndex > startIndex and gets no underline.
            val startIndex = ssb.indexOf(middleText)
            val endIndex = startIndex + middleText.length - 1
            if (middleText.isNotBlank() && startIndex != -1 && endIndex > startIndex) {
                val span = CustomUnderlineSpan(
                    CustomUnderlineSpan.LineType.LINE,
                    startIndex,
                    endIndex
                )
                span.underLineHeight = 2
                // The line height is the plain value 2, while the gap is converted to 2dp.
                span.underLineGap = 2.getDp()
                ssb.setSpan(
                    span, startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding.teacherTip.text = ssb
        // Taps on the text are routed to the spans in ssb through this touch listener, which is
        // replaced on every bind.
        binding.teacherTip.setOnTouchListener(TextViewClickableSpanListener(ssb))
    }

    /**
     * Public entry point. The flags must be stored before binding because bindClazzLessonInfo
     * reads them.
     */
    fun bind(
        taskInfo: PrepareCourseTaskInfo,
        silentRefresh: Boolean = false,
        isCompliantDay: Boolean = false
    ) {
        compliantDay = isCompliantDay
        this.silentRefresh = silentRefresh
        bindTaskInfo(taskInfo)
    }

    fun setCallback(callback: PrepareCourseListener) {
        listener = callback
    }

    /**
     * Replaces the layout params with LinearLayout params (full width, wrap height), so they fit a
     * LinearLayout parent. The margin is used as given, in pixels.
     */
    fun setLayoutParams(marginBottom: Int) {
        binding.root.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = marginBottom
            }
    }

    interface PrepareCourseListener {
        /**
         * Called from the tip's clickable middle text, with the lesson that was bound when the tip
         * was built.
         */
        fun onTeacherTipClick(clazzLessonTask: ClazzLessonTask) // 日历入口点击
    }
}
