/*
 * Shows the school inspector's welcome content from a SchoolExploreInitInfo. show makes the view
 * visible, sets the title from topTitle and hands descList to a vertical list adapter. hide only
 * makes the view gone and leaves the old data in place.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.databinding.InspectorWelcomeViewLayoutBinding
import com.valdenix.course.ui.adapter.SchoolExploreWelcomeAdapter
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.model.SchoolExploreInitInfo

/**
 * The school inspector's welcome page (InspectorSettingActivity, before its settings page): the start
 * information's title and the list of what the inspector does (its descList).
 */
class InspectorWelcomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views to this ConstraintLayout.
     */
    private val binding = InspectorWelcomeViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = SchoolExploreWelcomeAdapter()

    init {
        binding.schoolExploreContainer.layoutManager = LinearLayoutManager(context)
        binding.schoolExploreContainer.adapter = adapter
    }

    /**
     * Calling show again replaces the title and list with the new info.
     */
    fun show(initInfo: SchoolExploreInitInfo) {
        visible()
        binding.sectionTitle.text = initInfo.topTitle
        adapter.setData(false, initInfo.descList)
    }

    /**
     * Gone, so the hidden welcome view takes no space next to the settings content.
     */
    fun hide() {
        gone()
    }
}
