/*
 * Fills a homepage section with course cards, one CourseSelectionItemView per course, with widths
 * and margins scaled from screenWidth on a 750-unit design width. Each bind clears the container
 * and rebuilds every card.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.CourseSelectionSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.screenWidth
import kotlin.math.roundToInt

class CourseSelectionSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {
    val binding = CourseSelectionSectionLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    override fun bind(
        moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean
    ) {
        // An empty title keeps whatever text the title view already has.
        if (moduleInfo.moduleConfig.title.isNotEmpty()) {
            binding.title.text = moduleInfo.moduleConfig.title
        }
        val courseList = moduleInfo.moduleConfig.courseList
        // Cards are narrower when more than two courses are shown
        val cardWidth = screenWidth * (if (courseList.size > 2) 302f / 750 else 0.448f)
        binding.llParent.removeAllViews()
        courseList.forEachIndexed { index, courseData ->
            val courseItemView = CourseSelectionItemView(binding.llParent.context)
            courseItemView.bind(courseData)
            // On a 1080 px screen, cards are 434 px wide for three or more courses and 483 px
            // otherwise, after toInt truncation.
            val layoutParams =
                LayoutParams(cardWidth.toInt(), LayoutParams.WRAP_CONTENT)
            // Margins on the same 1080 px screen: 46 px before the first card, 20 px between cards
            // and 46 px after the last; a single course gets both outer margins.
            if (index == 0) {
                layoutParams.marginStart = (screenWidth * (32f / 750)).roundToInt()
            } else {
                layoutParams.marginStart = (screenWidth * (14f / 750)).roundToInt()
            }
            if (index == courseList.size - 1) {
                layoutParams.marginEnd = (screenWidth * (32f / 750)).roundToInt()
            }
            courseItemView.layoutParams = layoutParams
            binding.llParent.addView(courseItemView)
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        binding.title.fakeBold(500)
    }
}
