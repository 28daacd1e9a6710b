/*
 * Shows only a bold module title: bind copies the module's configured title into the text view and
 * sets no visibility, so an empty title still leaves the view in place.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.databinding.ViewSearchTitleModuleBinding
import com.valdenix.course.ui.view.SearchCardBindListener
import com.callaria.superclass.base.extensions.fakeBold

/**
 * 搜索模块名称
 */
class SearchTitleModuleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle), SearchCardBindListener {

    private val binding = ViewSearchTitleModuleBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Applies the same 700 fake-bold weight that the other module headers use.
        binding.tvTitle.fakeBold(700)
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        binding.tvTitle.text = moduleInfo.moduleConfig.title
    }
}
