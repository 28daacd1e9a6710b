/*
 * Joins a title text and a PlanCompletionProgress from a layout inflated into this frame; bindData
 * sets the title and passes the progress on, and the bar clamps it to 0..100.
 */
package com.valdenix.study2.allplan.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.study.databinding.ViewPlanCompletionBinding

class PlanCompletionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlanCompletionBinding =
        ViewPlanCompletionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Applied once at construction, so every title set later keeps the same weight.
        binding.tvPlanCompletion.fakeBold(500)
    }

    fun bindData(title: String, progress: Int) {
        binding.tvPlanCompletion.text = title
        binding.progressPlanCompletion.setProgress(progress)
    }
}
