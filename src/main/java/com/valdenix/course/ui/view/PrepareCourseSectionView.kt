/*
 * Builds the prepare-course home module. bind refreshes the header, wraps each TimeTable as a
 * calendar day and feeds the adapter. It then picks today's index, or 0 when there is no today,
 * and calls selectDay. selectDay marks one day selected, refreshes and scrolls the row, and hands
 * that day to showTasks. showTasks rebuilds the task cards. A day click runs the same selectDay
 * path, so calendars and the TimeTable selected flags are the state shared between binding and
 * clicks.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.TimeTable
import com.valdenix.course.data.calendar.Calendar
import com.valdenix.course.data.calendar.CommonCalendar
import com.valdenix.course.data.calendar.CurrentCalendar
import com.valdenix.course.databinding.PrepareCourseSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.ui.adapter.CalendarListener
import com.valdenix.course.ui.adapter.PrepareCourseCalendarAdapter
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 备课模块 (SECTION_CODE_PREPARE_COURSE): a header (the module's title and "more" entry), a
 * calendar row with one card per day of the module's timeTableList (today's card selected at
 * first, else the first), and below it the task cards of the selected day, one
 * PrepareCourseCardView per task info. A day without tasks shows the empty state. Clicking a day
 * selects it and shows its tasks.
 */
class PrepareCourseSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val fragment: Fragment? = null
) : FrameLayout(context, attrs), HomepageViewProxy {

    private val binding = PrepareCourseSectionLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val calendarAdapter = PrepareCourseCalendarAdapter()
    private var moduleInfo = HomeModuleInfo()
    /**
     * Set only by initView and passed to the adapter in bind, so a bind before initView sends 0.
     */
    private var subjectId = 0
    /**
     * Replaced on each bind; selectDay indexes into it.
     */
    private var calendars: List<Calendar> = emptyList()

    init {
        binding.calendarTable.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.calendarTable.adapter = calendarAdapter
        // Clicks go straight to selectDay by position; the calendar and first-exposure flag are
        // ignored.
        calendarAdapter.setCalendarListener(object : CalendarListener {
            override fun onCardClick(calendar: Calendar, position: Int, isFirstExpose: Boolean) {
                selectDay(position)
            }
        })
        listOf(binding.sectionMoreTitle, binding.sectionMoreIcon).forEach { view ->
            view.setOnClickListener {
                // Read at click time from the latest moduleInfo; a blank URL makes the click do
                // nothing.
                val jumpUrl = moduleInfo.moduleData.prepareCourseDataInfo.jumpUrl
                if (jumpUrl.isNotBlank()) SchemeUtil.jump(context, jumpUrl)
            }
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo
        val data = moduleInfo.moduleData.prepareCourseDataInfo
        binding.sectionTitle.text = data.title
        binding.sectionMoreTitle.text = data.jumpText
        val moreVisibility = if (data.jumpUrl.isBlank()) View.GONE else View.VISIBLE
        binding.sectionMoreTitle.visibility = moreVisibility
        binding.sectionMoreIcon.visibility = moreVisibility
        val icon = moduleInfo.moduleConfig.icon
        if (icon.isNotBlank()) {
            binding.titleIcon.visibility = View.VISIBLE
            ImageRender.getInstance().setImage(binding.titleIcon, icon, R.color.transparent, R.color.transparent)
        } else {
            binding.titleIcon.visibility = View.GONE
        }

        // A day flagged isToday becomes CurrentCalendar; every other day becomes CommonCalendar.
        calendars = data.timeTableList.map { timeTable: TimeTable ->
            if (timeTable.isToday) CurrentCalendar(timeTable) else CommonCalendar(timeTable)
        }
        // Seven cards fill the screen minus 16dp on each side, with integer division. Example: a
        // 1080px screen at density 3 gives (1080 - 96) / 7 = 140px, and 4px are dropped.
        val itemWidth = (DisplayUtils.getScreenWidth(context) - getDp(16) * 2) / DAYS_SHOWN
        calendarAdapter.setData(calendars, subjectId, itemWidth)
        calendarAdapter.notifyDataSetChanged()
        // indexOfFirst gives -1 when no day is today, including for an empty list, and the ternary
        // then picks 0.
        val today = calendars.indexOfFirst { it.timeTable.isToday }
        selectDay(if (today >= 0) today else 0)
    }

    private fun selectDay(position: Int) {
        // An empty table skips the flag loop and shows the empty state instead of indexing.
        if (calendars.isEmpty()) {
            showTasks(null)
            return
        }
        // Flags are written on the TimeTable objects, so exactly one day is selected when position
        // is in range. An out-of-range position leaves none selected.
        calendars.forEachIndexed { index, calendar -> calendar.timeTable.selected = index == position }
        calendarAdapter.notifyDataSetChanged()
        binding.calendarTable.scrollToPosition(position)
        // getOrNull turns an out-of-range position into null, which showTasks treats as an empty
        // day.
        showTasks(calendars.getOrNull(position)?.timeTable)
    }

    private fun showTasks(timeTable: TimeTable?) {
        // Old cards are removed first, so switching days never stacks two days' cards.
        binding.courseCardViewList.removeAllViews()
        // A null day and a null list both become an empty list and lead to the empty state.
        val taskInfos = timeTable?.taskInfoList.orEmpty()
        if (taskInfos.isEmpty()) {
            binding.errorViewContainer.visibility = View.VISIBLE
            binding.errorView.setErrorType(PrepareCourseErrorView.ErrorType.Empty)
            return
        }
        binding.errorViewContainer.visibility = View.GONE
        taskInfos.forEachIndexed { index, taskInfo ->
            val card = PrepareCourseCardView(context)
            binding.courseCardViewList.addView(card)
            // The last card receives 0 and the others 8dp, so no spacing follows the final card.
            card.setLayoutParams(if (index == taskInfos.lastIndex) 0 else getDp(8))
            // A null day cannot reach this loop, so the false fallback only satisfies the nullable
            // type.
            card.bind(taskInfo, isCompliantDay = timeTable?.isCompliantDay ?: false)
        }
    }

    companion object {
        /**
         * The number of days that fit in one screen width; it sets the card width, not how many
         * days exist.
         */
        private const val DAYS_SHOWN = 7
    }
}
