/*
 * A ConstraintLayout row that displays a study phase's name and, once setStatus is called,
 * restyles itself as a homework entry. setStatus shows the status label, picks its text and color
 * from the homework state, applies a green rounded background and homework icon, and hides the
 * check mark and expected-time views.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.CourseStudyReportPhaseBinding
import com.ixtavan.syrabex.course.data.vo.PhaseStatus

class ActivityBookPhaseView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : ConstraintLayout(context, attr) {
    /**
     * Inflating with this as parent attaches the layout's views straight to this ConstraintLayout.
     */
    private val binding = CourseStudyReportPhaseBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Child views may draw past this view's bounds.
        clipChildren = false
    }

    fun setName(name: String) {
        binding.phaseName.text = name
    }

    fun setStatus(status: PhaseStatus) {
        binding.phaseStatus.visibility = View.VISIBLE
        // A homeworkState other than 0, 1 or 2 leaves the label visible with whatever text and
        // color it had before.
        when (status.homeworkState) {
            0 -> {
                binding.phaseStatus.setTextColor(R.color.status_correcting_text.color())
                binding.phaseStatus.text = "未提交"
            }

            1 -> {
                binding.phaseStatus.setTextColor(R.color.status_correcting_text.color())
                binding.phaseStatus.text = "待批改"
            }

            2 -> {
                binding.phaseStatus.setTextColor(R.color.status_corrected_text.color())
                binding.phaseStatus.text = "已批改"
            }
        }
        // Everything from here on runs for every state, so the row is restyled even when the label
        // is unchanged.
        setBackgroundResource(R.drawable.bg_corner_16_soft_green)
        binding.phaseCheck.visibility = View.GONE
        binding.phaseName.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
        binding.phaseIcon.setImageResource(R.mipmap.icon_course_item_homework)
        binding.expectedTimeView.visibility = View.GONE
    }
}
