/*
 * Renders a homepage section made of a title row with an optional icon, followed by a vertical
 * list of activity cards. The binding is inflated once from the init block. bind then stores the
 * module, redraws the title and rebuilds the list from the module's activity list. initView only
 * records the subject id. bind may be called repeatedly, because the list is cleared before each
 * rebuild.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HotActivitySectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.coursedata.api.model.Source
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ui.utils.ImageRender

class HotActivitySectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    private lateinit var binding : HotActivitySectionLayoutBinding

    private var subjectId: Int = 0
    private var moduleIdx: Int = 0
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()
    private var source: Source = Source()

    /**
     * Inflates the layout during construction, so the lateinit binding is ready before bind or any
     * render method uses it.
     */
    init {
        init()
    }

    private fun renderActivities() {
        moduleInfo.moduleConfig.activityList.let {
            binding.apply {
                // Clearing first keeps repeated binds from stacking old cards on top of new ones.
                // An empty activity list leaves the container empty.
                activityContainer.removeAllViews()
                it.forEachIndexed { idx, item ->
                    HotActivityItemView(context).run {
                        bind(item)
                        // The first card keeps the container's default layout params. Every later
                        // card gets a 12dp top margin, so spacing appears only between cards.
                        if (idx > 0) {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                topMargin = 12.dp
                            }
                        }
                        activityContainer.addView(this)
                    }
                }
            }
        }
    }


    private fun renderTitle() {
        binding.apply {
            // A whitespace-only title is shown as an empty string.
            sectionTitle.text = moduleInfo.moduleConfig.title.ifBlank { "" }

            val icon = moduleInfo.moduleConfig.icon

            // With a blank icon URL the icon view is set to GONE instead of loading anything.
            if (icon.isNotBlank()) {
                titleIcon.isVisible = true
                ImageRender.getInstance().setImage(
                    titleIcon, icon,
                    R.color.transparent,
                    R.color.transparent
                )
            } else {
                titleIcon.isVisible = false
            }

        }
    }

    private fun init() {
        binding = HotActivitySectionLayoutBinding.inflate(
            LayoutInflater.from(context),
            this@HotActivitySectionView
        )
        binding.run {
            sectionTitle.fakeBold(500)
        }

    }

    override fun bind(homeModuleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        moduleInfo = homeModuleInfo
        source = homeModuleInfo.source
        moduleIdx = homeModuleInfo.idx
        renderTitle()
        renderActivities()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
    }
}
