/*
 * Shows one entry of a prepare-course calendar strip as a card. bind stores the entry, position
 * and fixed flag, sets the click handler, then bindCalendar fills the text and icons and hands off
 * to updateSelectedStyle. updateSelectedStyle can call reportTabShow, which sends a tab-show
 * statistic. The cardSelected flag is written only by the exposure callback set in init, and each
 * click passes it along. currentCalendar starts null, so nothing is reported until bind has run.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.data.calendar.Calendar
import com.valdenix.course.data.calendar.NoneCalendar
import com.valdenix.course.databinding.PrepareCourseCalendarItemLayoutBinding
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventPrepareCourseModuleTabShow
import com.valdenix.course.ui.adapter.CalendarListener
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.ui.utils.ColorDrawableUtils

/**
 * The initial layout width is cardWidth. A width of 0 stays zero until bind passes a nonzero
 * width. The height always matches the parent.
 */
class PrepareCourseCalendarItemView @JvmOverloads constructor(
    context: Context, private val listener: CalendarListener? = null, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, private val cardWidth: Int = 0,
    private val subjectId: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var currentCalendar: Calendar? = null
    /**
     * The exposure logic reads this through a lambda, so it sees the latest position after each
     * rebind.
     */
    private var position = 0
    private val binding: PrepareCourseCalendarItemLayoutBinding
    /**
     * This is separate from timeTable.selected. It is only set by the exposure callback and is
     * only read when a click happens.
     */
    private var cardSelected = false

    /**
     * When true, tab-show reporting is suppressed. updateSelectedStyle also switches to the
     * gradient background and a 14sp title.
     */
    private var fixed = false

    init {
        // The layout is inflated with this card as its parent, so its views are attached directly
        // to the card.
        binding = PrepareCourseCalendarItemLayoutBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        cardElevation = 0f
        setCardBackgroundColor(0)
        layoutParams = FrameLayout.LayoutParams(cardWidth, FrameLayout.LayoutParams.MATCH_PARENT)

        // Exposure tracking; the callback keeps the card's selected state up to date.
        HomePageExposeLogic(
            this, subjectId, { position }, ModuleCodeEnum.SECTION_CODE_PREPARE_COURSE.moduleCode,
            exposeCallback = { cardSelected = it })
    }

    /**
     * Nothing is sent unless an entry is bound, marked selected and not fixed.
     */
    private fun reportTabShow() {
        currentCalendar?.let {
            if (it.timeTable.selected && !fixed) {
                // Type 0 gets a fixed label. A compliant day gets a day-number label built from
                // the title. Any other entry gets a formatted date.
                val date = if (it.timeTable.type == 0) {
                    "课前准备"
                } else {
                    val formatForCoupon = if (it.timeTable.isCompliantDay) {
                        "第${it.timeTable.title}天"
                    } else {
                        // The date is divided by 1000 before formatting, so 1,700,000,000,000 is
                        // passed as 1,700,000,000.
                        DateTimeUtils.formatDateForCoupon(it.timeTable.date / 1000)
                    }
                    formatForCoupon
                }
                eventPrepareCourseModuleTabShow(date)
            }
        }
    }

    private fun bindCalendar(calendar: Calendar) {
        with(binding) {
            // A blank title hides the view, but its text is still assigned below.
            if (calendar.timeTable.title.isBlank()) {
                calendarTitle.visibility = GONE
            } else {
                calendarTitle.visibility = VISIBLE
            }
            calendarTitle.text = calendar.timeTable.title

            if (calendar.timeTable.subTitle.isBlank()) {
                calendarSubTitle.visibility = GONE
            } else {
                calendarSubTitle.visibility = VISIBLE
            }
            // When only the subtitle shows, it gets a 10dp top margin in place of the missing
            // title. Otherwise it uses 6dp.
            if (calendarTitle.visibility == GONE && calendarSubTitle.visibility == VISIBLE) {
                calendarSubTitle.updateMargin(top = 10.getDp())
            } else {
                calendarSubTitle.updateMargin(top = 6.getDp())
            }
            calendarSubTitle.text = calendar.timeTable.subTitle

            // The class-status icon shows only for entries that have a class and are not compliant
            // days.
            if (calendar.timeTable.hasClass && !calendar.timeTable.isCompliantDay) {
                calendarCourseStatus.visibility = VISIBLE
            } else {
                calendarCourseStatus.visibility = GONE
            }

            // The task icon shows only for type 0 entries whose taskStatus is true. INVISIBLE
            // rather than GONE keeps its space, so the layout does not shift.
            if (calendar.timeTable.type == 0) {
                if (calendar.timeTable.taskStatus) {
                    taskStatusIcon.visibility = VISIBLE
                } else {
                    taskStatusIcon.visibility = View.INVISIBLE
                }
            } else {
                taskStatusIcon.visibility = View.INVISIBLE
            }
            // This may call reportTabShow, which reads currentCalendar, so bind assigns
            // currentCalendar before calling this method.
            updateSelectedStyle(calendar.timeTable.selected)
            // A NoneCalendar still takes up its slot but draws nothing.
            visibility = if (calendar is NoneCalendar) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
        // mutate gives the wrapped drawable its own state, so the tint does not reach other users
        // of the same resource.
        return DrawableCompat.wrap(this).mutate().apply {
            DrawableCompat.setTint(this, color)
        }
    }

    fun bind(
        calendar: Calendar, position: Int, fixed: Boolean = false,
        cardWidth: Int = 0
    ) {
        this.position = position
        currentCalendar = calendar
        this.fixed = fixed
        with(binding) {
            // The listener is replaced on every bind and captures this calendar and position.
            // cardSelected is read when the click happens.
            root.setOnClickListener {
                listener?.onCardClick(calendar, position, cardSelected)
            }
        }
        bindCalendar(calendar)
        // A width of 0 keeps the current layout params.
        if (cardWidth != 0) {
            layoutParams = FrameLayout.LayoutParams(cardWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    fun updateSelectedStyle(selected: Boolean) {
        val selectedBorderColor = ContextCompat.getColor(context, R.color.calendar_table_title_color_selected)
        val unSelectedBorderColor = ContextCompat.getColor(context, R.color.calendar_table_title_color)
        val unSelectedSubTitleColor = ContextCompat.getColor(context, R.color.calendar_table_sub_title_color_unselected)

        val unSelectedTaskStatusIconColor = ContextCompat.getColor(
            context, R.color.calendar_table_task_status_icon_color_unselected
        )

        // Fresh drawables are loaded on each call and then tinted for the current state.
        val finishedIcon = ContextCompat.getDrawable(context, R.drawable.ic_finished)
        val classTipIcon = ContextCompat.getDrawable(context, R.drawable.ic_class_tip)

        if (selected) {
            with(binding) {
                itemContainer.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.calendar_shadow_bg
                )
                // When selected, the background is filled with a 1dp stroke in the selected colour
                // and 8dp corners.
                bgView.background = ColorDrawableUtils.ShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(context, R.color.calendar_table_selected_bg))
                    .setStrokeColor(selectedBorderColor)
                    .setStrokeWidth(1.getDp())
                    .setCorner(8.getDp())
                    .build()
                calendarSubTitle.setTextColor(selectedBorderColor)
                calendarTitle.setTextColor(selectedBorderColor)
                calendarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                calendarTitle.fakeBold(500)
                finishedIcon?.tintDrawable(selectedBorderColor)?.let {
                    taskStatusIcon.setImageDrawable(it)
                }
                classTipIcon?.tintDrawable(selectedBorderColor)?.let {
                    calendarCourseStatus.setImageDrawable(it)
                }
            }
            // Calling this with true does not guarantee a report, because reportTabShow checks the
            // entry's own selected flag and fixed.
            reportTabShow()
        } else {
            with(binding) {
                itemContainer.background = null
                // When unselected, there is no shadow and no stroke, only a filled shape with 8dp
                // corners.
                bgView.background = ColorDrawableUtils.ShapeDrawableBuilder()
                    .setSolidColor(selectedBorderColor)
                    .setCorner(8.getDp())
                    .build()
                calendarSubTitle.setTextColor(unSelectedSubTitleColor)
                calendarTitle.setTextColor(unSelectedBorderColor)
                calendarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                calendarTitle.fakeBold(500)
                finishedIcon?.tintDrawable(unSelectedTaskStatusIconColor)?.let {
                    taskStatusIcon.setImageDrawable(it)
                }
                // The class tip icon is tinted with the selected background colour when
                // unselected.
                classTipIcon?.tintDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.calendar_table_selected_bg
                    )
                )?.let {
                    calendarCourseStatus.setImageDrawable(it)
                }
            }
        }

        // This runs after both branches, so a fixed card always ends with the gradient background
        // and a 14sp title instead of 15sp.
        if (fixed) {
            background = ContextCompat.getDrawable(context, R.drawable.gradient_prepare_calendar_bg)
            binding.calendarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        }
    }
}
