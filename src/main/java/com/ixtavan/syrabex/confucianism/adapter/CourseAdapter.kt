/*
 * Feeds a RecyclerView one row per entry in phaseList. getItemViewType picks a row kind from the
 * phase id or its optional flag, and onCreateViewHolder builds the matching custom phase view.
 * onBindViewHolder then branches on that view's class to set size, name, status and icon, using
 * courseInfoDto.subjectId to choose between the Chinese and English icon tables in CourseIconUtil.
 * Callers set courseInfoDto, phaseList and isEngUnPreLearn before binding, and row clicks are
 * forwarded to courseItemClickListener with the phase and its position.
 */
package com.ixtavan.syrabex.confucianism.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.databinding.CourseTitleItemBinding
import com.ixtavan.syrabex.confucianism.utils.CourseIconUtil
import com.ixtavan.syrabex.confucianism.view.ActivityBookPhaseView
import com.ixtavan.syrabex.confucianism.view.LivePhaseView
import com.ixtavan.syrabex.confucianism.view.OptionalPhaseView
import com.ixtavan.syrabex.confucianism.view.PhaseView
import com.ixtavan.syrabex.confucianism.view.StudyReportPhaseView
import com.ixtavan.syrabex.course.data.Phase

class CourseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "CourseAdapter"

        const val ITEM_TYPE_COURSE_TITLE = 0
        const val ITEM_TYPE_REQUIRED_PHASE = 1
        const val ITEM_TYPE_COURSE_LIVE = 2
        const val ITEM_TYPE_OPTIONAL_PHASE = 3
        const val ITEM_TYPE_STUDY_REPORT = 4

        //活动书
        const val ITEM_TYPE_ACTIVITY_BOOK = 5
    }

    /**
     * Receiver of row clicks; while it is null, clicks do nothing.
     */
    var courseItemClickListener: OnCourseItemClickListener? = null
    /**
     * subjectId 1 selects the Chinese icon map and 2 the English one; any other value leaves
     * optional rows unset and gives required rows icon id 0.
     */
    var courseInfoDto = CourseInfoDto()
    /**
     * Item count and every position index come from this list, so the adapter must be notified
     * after it changes.
     */
    var phaseList = mutableListOf<Phase>()
    /**
     * When true, an open, unfinished phase with id "89" shows state 3 instead of unlocked.
     */
    var isEngUnPreLearn = false
    private var liveCourseState: CourseInfoDto? = null

    /**
     * Each type gets its own view class, and onBindViewHolder relies on that class to decide how
     * to bind the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_COURSE_TITLE -> {
                val binding = CourseTitleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                TitleViewHolder(binding.root)
            }
            ITEM_TYPE_REQUIRED_PHASE -> CourseInfoViewHolder(PhaseView(parent.context))
            ITEM_TYPE_COURSE_LIVE -> CourseInfoLiveViewHolder(LivePhaseView(parent.context))
            ITEM_TYPE_OPTIONAL_PHASE -> CourseInfoViewHolder(OptionalPhaseView(parent.context))
            ITEM_TYPE_STUDY_REPORT -> CourseInfoViewHolder(StudyReportPhaseView(parent.context))
            ITEM_TYPE_ACTIVITY_BOOK -> CourseInfoActivityBook(ActivityBookPhaseView(parent.context))
            else -> TitleViewHolder(View(parent.context))
        }
    }

    override fun getItemCount(): Int {
        return phaseList.size
    }

    /**
     * Special ids take precedence over the optional flag: "97" gives activity book, "85" live, "8"
     * study report. For example, an optional phase with id "8" still renders as a study report.
     */
    override fun getItemViewType(position: Int): Int {
        val phase = phaseList[position]
        return when {
            phase.id == "97" -> ITEM_TYPE_ACTIVITY_BOOK
            phase.id == "85" -> ITEM_TYPE_COURSE_LIVE
            phase.id == "8" -> ITEM_TYPE_STUDY_REPORT
            phase.isOptional -> ITEM_TYPE_OPTIONAL_PHASE
            else -> ITEM_TYPE_REQUIRED_PHASE
        }
    }

    /**
     * holder
     */
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class CourseInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class CourseInfoLiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class CourseInfoActivityBook(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun changeLiveCourseCardState(courseInfoDto: CourseInfoDto) {
        this.liveCourseState = courseInfoDto
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        XLog.d(TAG, "onBindViewHolder ${phaseList[position].displayName}  isOpen : ${phaseList[position].phaseStatus?.isOpen}  isUnPreLearn : $isEngUnPreLearn")

        val phase = phaseList[position]
        // Every row is full width and dp_76 tall by default; live rows raise the height below.
        val params = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_76)
        )
        // Kotlin takes the first matching is-branch, so a view class extending another listed
        // class must stay above it.
        when (itemView) {
            is ActivityBookPhaseView -> {
                itemView.layoutParams = params
                // The name comes from phaseStatus rather than the phase, and is empty when the
                // status is missing.
                itemView.setName(phase.phaseStatus?.displayName ?: "")
                phase.phaseStatus?.let {
                    itemView.setStatus(it)
                }
            }
            is StudyReportPhaseView -> {
                itemView.layoutParams = params
                itemView.setName(phase.displayName)
                itemView.setCourseType(courseInfoDto.subjectId)
                phase.phaseStatus?.let {
                    itemView.setStatus(it)
                }
            }
            is OptionalPhaseView -> {
                itemView.layoutParams = params
                // The icon is entry 0 of the phase's icon array, or 0 when the id is absent from
                // the map.
                when (courseInfoDto.subjectId) {
                    2 -> {
                        //英语
                        itemView.setView(2, phase.displayName, CourseIconUtil.courseEnglishIconMap[phase.id]?.get(0) ?: 0)
                    }
                    1 -> {
                        //语文
                        itemView.setView(1, phase.displayName, CourseIconUtil.courseChineseIconMap[phase.id]?.get(0) ?: 0)
                    }
                }
            }
            is PhaseView -> {
                itemView.setCourseType(courseInfoDto.subjectId)
                itemView.setName(phase.displayName)
                itemView.layoutParams = params
                // 0 已完成, 1 已解锁, 2 未解锁, 3 未预习
                val state = if (phase.phaseStatus?.isOpen == 1) {
                    if (phase.phaseStatus?.isFinish == true) {
                        0
                    } else if (phase.id == "89" && isEngUnPreLearn) {
                        3
                    } else {
                        // rotate() runs only on the unlocked path, before setStatus applies the
                        // state.
                        itemView.rotate()
                        1
                    }
                } else {
                    2
                }

                // 图标数组下标
                val level = when (state) {
                    3, 4 -> 0
                    5 -> 2
                    else -> state
                }
                var iconResId = 0
                // A phase id absent from the chosen map leaves iconResId at 0.
                when (courseInfoDto.subjectId) {
                    2 -> {
                        //英语
                        iconResId = CourseIconUtil.courseEnglishIconMap[phase.id]?.get(level) ?: 0
                    }
                    1 -> {
                        //语文
                        iconResId = CourseIconUtil.courseChineseIconMap[phase.id]?.get(level) ?: 0
                    }
                }
                itemView.setStatus(state, iconResId)
            }
            is LivePhaseView -> {
                itemView.setCourseType(courseInfoDto.subjectId)
                itemView.setName(phase.displayName)
                // Live rows are taller, dp_114 instead of dp_76.
                params.height = AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_114)
                itemView.layoutParams = params
                phase.phaseStatus?.liveInfo?.let {
                    // phaseStatus is non-null here because liveInfo was reached through it;
                    // without liveInfo the status is left unset.
                    itemView.setStatus(it, phase.phaseStatus!!.liveRoomVersion, phase.id)
                }
            }
        }

        // The listener is read at click time, so setting it after binding still takes effect;
        // position is the value captured at bind.
        itemView.setOnClickListenerWithoutEffect {
            courseItemClickListener?.onClick(phase, position, it)
        }
    }

    /**
     * Receives the clicked phase, its bind-time position and the row view.
     */
    interface OnCourseItemClickListener {
        fun onClick(phase: Phase, position: Int, view: View)
    }
}
