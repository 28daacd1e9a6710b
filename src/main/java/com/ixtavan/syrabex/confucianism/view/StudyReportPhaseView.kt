/*
 * Renders one phase card of a study report, choosing its background, check mark, status label,
 * name colour, icon and an optional expected-completion line from a PhaseStatus. setStatus first
 * turns the PhaseStatus into an internal code through toStatus. It then hands off to a Chinese or
 * English styling routine picked by mCourseType, so setCourseType must be called first when the
 * type is not the default. Both routines end by calling showHideExpectTimeView and by looking up
 * an icon after toIconResStatus reindexes the code. The last code applied is kept in mStatus and
 * read back through status.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.CourseStudyReportPhaseBinding
import com.ixtavan.syrabex.confucianism.utils.CourseIconUtil
import com.ixtavan.syrabex.course.data.vo.PhaseStatus
import com.baijiahulian.common.utils.TimeUtils
import java.util.Date

/**
 *
 * @description 学习报告的阶段状态卡片
 *
 */
class StudyReportPhaseView @JvmOverloads

constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    // Stays -1 until setStatus runs with course type 1 or 2. After that, each styling branch
    // stores 2, 4 or 5 here.
    protected var mStatus = -1
    // Chooses the styling set: 1 uses setChineseResource and 2 uses setEnglishResource. Any other
    // value makes setStatus do nothing, so the card keeps its previous look.
    protected var mCourseType = 1

    // The two-argument inflate adds the layout's views straight into this ConstraintLayout, with
    // no extra root view between them.
    private val binding: CourseStudyReportPhaseBinding =
        CourseStudyReportPhaseBinding.inflate(LayoutInflater.from(context), this)

    val status: Int
        get() = mStatus

    init {
        // Lets child views draw beyond this card's bounds instead of being cut off.
        clipChildren = false
    }

    fun setName(name: String) {
        binding.phaseName.text = name
    }

    fun setStatus(status: PhaseStatus) {
        when (mCourseType) {
            1 -> setChineseResource(status)
            2 -> setEnglishResource(status)
            else -> {}
        }
    }

    fun setCourseType(courseType: Int) {
        mCourseType = courseType
    }

    // Only isOpen and learnReportType are read. isOpen 1 with learnReportType 1 gives 5, isOpen 1
    // with any other learnReportType gives 4, and any isOpen other than 1 gives 2. Every input
    // lands in one of these three codes, so the when blocks in both styling routines always match
    // a branch.
    private fun toStatus(phaseStatus: PhaseStatus): Int {
        return when {
            phaseStatus.isOpen == 1 -> {
                if (phaseStatus.learnReportType == 1) {
                    5
                } else 4
            }
            else -> 2
        }
    }


    private fun setChineseResource(phaseStatus: PhaseStatus) {
        val status = toStatus(phaseStatus)
        when (status) {
            2 -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                binding.phaseCheck.visibility = View.GONE
                binding.phaseStatus.visibility = View.GONE
                binding.phaseName.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))
            }

            4 -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                binding.phaseStatus.visibility = View.GONE
                binding.phaseCheck.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.mipmap.icon_check)
                }
                binding.phaseName.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
            }

            5 -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                binding.phaseCheck.visibility = View.GONE
                binding.phaseStatus.apply {
                    visibility = View.VISIBLE
                    text = resources.getString(R.string.studyreport_generating)
                    setTextColor(resources.getColor(R.color.color_orange_FF3B30))
                }
                binding.phaseName.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))

            }
        }
        // 展示和隐藏预计完成时间
        showHideExpectTimeView(status, phaseStatus.expectCompleteTime)

        // Icons are looked up under key "8" and then by the reindexed status. If either lookup
        // misses, resource id 0 is set.
        val iconRes = CourseIconUtil.courseChineseIconMap["8"]?.get(toIconResStatus(status)) ?: 0
        binding.phaseIcon.setImageResource(iconRes)
    }

    // Only status 5 can show the expected time, and only while expectedTime is later than now. The
    // current time comes from the timer sync service when it is registered, and from the device
    // clock otherwise. For example, an expectedTime one hour ahead shows the line, while an
    // expectedTime equal to now hides it.
    private fun showHideExpectTimeView(status: Int, expectedTime: Long) {
        if (status == 5) {
            (ServiceManager.getInstance()
                .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
                ?.getCurrentTime()
                ?: System.currentTimeMillis()).let {
                if (expectedTime > it) {
                    val expectedTimeStr = TimeUtils.formatTime1(Date(expectedTime))
                    binding.expectedTimeView.text = "预计${expectedTimeStr}完成"
                    val fontColor =
                        if (mCourseType == 1) R.color.color_ffa800 else R.color.color_primary
                    binding.expectedTimeView.setTextColor(resources.getColor(fontColor))
                    binding.expectedTimeView.visibility = View.VISIBLE
                } else {
                    binding.expectedTimeView.visibility = View.GONE
                }
            }
        } else {
            binding.expectedTimeView.visibility = View.GONE
        }
    }

    private fun setEnglishResource(phaseStatus: PhaseStatus) {
        val status = toStatus(phaseStatus)
        when (status) {
            2 -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                binding.phaseCheck.visibility = View.GONE
                binding.phaseStatus.visibility = View.GONE
                binding.phaseName.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))
            }

            4 -> {
                mStatus = status
                binding.phaseStatus.visibility = View.GONE
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                binding.phaseCheck.apply {
                    visibility = View.VISIBLE
                    // This green check is taken from the course module's resources, while the
                    // Chinese branch uses this module's icon_check.
                    setImageResource(com.ixtavan.syrabex.course.R.drawable.icon_check_green)
                }
                binding.phaseName.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
            }

            5 -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                binding.phaseCheck.visibility = View.GONE
                binding.phaseStatus.apply {
                    visibility = View.VISIBLE
                    text = resources.getString(R.string.studyreport_generating)
                    setTextColor(resources.getColor(R.color.color_orange_FF3B30))
                }

                binding.phaseName.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))
            }
        }

        // 展示和隐藏预计完成时间
        showHideExpectTimeView(status, phaseStatus.expectCompleteTime)

        val iconRes = CourseIconUtil.courseEnglishIconMap["8"]?.get(toIconResStatus(status)) ?: 0
        binding.phaseIcon.setImageResource(iconRes)
    }

    // 状态映射
    private fun toIconResStatus(status: Int): Int {
        // Rewrites the card code as an index into the icon map: 4 becomes 0, 5 becomes 2, and 2 or
        // any other value passes through unchanged. As a result, codes 2 and 5 share index 2.
        var st = status
        when (st) {
            4 -> st = 0
            5 -> st = 2
        }
        return st
    }

}
