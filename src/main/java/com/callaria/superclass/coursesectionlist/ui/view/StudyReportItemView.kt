/*
 * Shows a single metric tile for the study report: a title, major and minor values around a
 * separator, and an optional rise or fall badge. invalidateData fills the texts. It shows the
 * badge only for a changed trend with a non-blank rate, and calls updateFloatType to tint the
 * badge and set its arrow icon. onMeasure forces the tile's width to 30% of the parent's measured
 * width. If the parent is not a View, it falls back to the size in the width spec.
 */
package com.callaria.superclass.coursesectionlist.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.coursesectionlist.model.FloatType
import com.callaria.superclass.coursesectionlist.model.LearnData
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.StudyLayoutStudyReportItemBinding

class StudyReportItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views directly into this
     * ConstraintLayout.
     */
    private val binding: StudyLayoutStudyReportItemBinding =
        StudyLayoutStudyReportItemBinding.inflate(LayoutInflater.from(context), this)

    private fun updateFloatType(floatType: FloatType) {
        binding.tvFloatRatio.run {
            // Only Upward and Downward change the badge. Any other type leaves the previous tint
            // and icon, which is why invalidateData hides the badge for UnChanged.
            if (floatType == FloatType.Upward) {
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF3741))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.study_ic_upward, 0, 0, 0)
            } else if (floatType == FloatType.Downward) {
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color7ADBFF))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.study_ic_downward, 0, 0, 0)
            }

        }
    }

    fun invalidateData(learnData: LearnData) {
        binding.run {
            tvTitle.text = learnData.title
            tvMajorData.text = learnData.majorData
            tvSeparator.text = learnData.separator
            tvMinorData.text = learnData.minorData

            // The badge stays hidden when the trend is UnChanged or the rate is blank. For
            // example, Upward with a rate of "" stays gone.
            if (learnData.floatType == FloatType.UnChanged || learnData.floatRate.isBlank()) {
                tvFloatRatio.gone()
            } else {
                updateFloatType(learnData.floatType)
                tvFloatRatio.text = learnData.floatRate
                tvFloatRatio.visible()
            }
        }
    }

    /**
     * The width passed on is always EXACTLY the offer, while the height spec passes through
     * unchanged. The offer comes from the width the parent last recorded, not from the spec. For
     * example, a parent measured at 1000 px gives 300 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ((parent as? View)?.run {
            measuredWidth * 0.3f
        } ?: kotlin.run {
            View.MeasureSpec.getSize(widthMeasureSpec)
        }).toInt().let { offer ->
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(offer, View.MeasureSpec.EXACTLY), heightMeasureSpec)
        }
    }
}
