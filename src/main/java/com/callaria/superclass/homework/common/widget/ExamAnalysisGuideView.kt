/*
 * Overlay that inflates the exam analysis guide layout and sets itself to GONE the first time it
 * is tapped anywhere; nothing here shows it again, so the caller must make it visible.
 */
package com.callaria.superclass.homework.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.homework.R

class ExamAnalysisGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.view_hermes_exam_analysis_guide, this)
        setOnClickListener {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }
}
