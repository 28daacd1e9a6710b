/*
 * Shows a study report as a card: a target title and one StudyReportItemView for each plain-style
 * data item. The init block makes the card flat, with 8 dp rounded corners and a fixed background
 * color. invalidateReport sets the title, rebuilds the item tiles from scratch and caps the
 * title's width. It can be called repeatedly because renderDataItems clears the container first.
 */
package com.callaria.superclass.coursesectionlist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.coursesectionlist.model.LearnData
import com.callaria.superclass.coursesectionlist.model.ReportItemStyle
import com.callaria.superclass.coursesectionlist.model.StudyReportDetailData
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.StudyLayoutStudyReportBinding

import kotlin.math.roundToInt

class StudyReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    private val binding = StudyLayoutStudyReportBinding.inflate(LayoutInflater.from(context), this)

    init {
        setCardElevation(0f)
        radius = 8.getDp().toFloat()
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.color63E9F4FF))
    }

    private fun renderDataItems(dataList: List<LearnData>) {
        // Clearing first stops repeated calls from stacking old tiles on top of the new ones.
        binding.reportContainer.removeAllViews()
        dataList.forEach { data ->
            if (data.dataStyle == ReportItemStyle.PlainStyle) {
                // Each tile gets MATCH_PARENT params, but its own onMeasure still sets its width
                // to 30% of its parent's measured width.
                StudyReportItemView(context).also { view ->
                    binding.reportContainer.addView(
                        view,
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    )
                    view.invalidateData(data)
                }
            }
        }
    }

    fun invalidateReport(studyReportData: StudyReportDetailData) {
        binding.tvCheckReport.text = studyReportData.targetTitle
        renderDataItems(studyReportData.learnDataList)
        // The max width is 40% of the screen width less 64 dp. For example, a 1080 px screen at 3x
        // density (64 dp = 192 px) gives (1080 − 192) × 0.4 = 355.2, which rounds to 355 px.
        binding.tvCheckReport.maxWidth = ((getScreenWidth() - 64.getDp()) * 0.4f).roundToInt()
    }
}
