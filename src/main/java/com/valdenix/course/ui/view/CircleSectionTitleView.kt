/*
 * Shows a section heading inside a LinearLayout, inflating its layout once at construction. Each
 * bind replaces the title with text from CircleTitleHelper, regardless of which module is bound.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.util.CircleTitleHelper

class CircleSectionTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_circle_section_title, this, true)
        titleView = findViewById(R.id.tv_title)
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // moduleInfo, isAppend and hasMore are ignored, so every bind sets the same
        // helper-provided text.
        titleView.text = CircleTitleHelper.getCircleTitleMethod()
    }

    /**
     * Does nothing, so subjectId and moduleCode never affect this view.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
    }
}
