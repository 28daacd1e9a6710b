/*
 * Adapter for the study center module list. It turns each item's module code into a view type by
 * scanning StudyCenterModuleCodeEnum, and StudyCenterModuleFactory then builds the matching module
 * view. Each view gets full-width staggered-grid layout params and is wrapped in a
 * StudyCenterModuleViewHolder.
 */
package com.valdenix.study2.newhomepage.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.study2.newhomepage.StudyCenterModuleFactory
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum
import com.valdenix.study2.newhomepage.view.StudyCenterModuleViewHolder
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class StudyCenterAdapter : BaseRecyclerViewAdapter<StudyCenterBaseModuleInfo>() {
    private val moduleFactory = StudyCenterModuleFactory()

    /**
     * Every entry is checked with no early exit, so if several share a code, the last one's
     * viewType is used. A code matching no entry yields NONE.ordinal.
     */
    private fun getViewTypeByModuleCode(moduleCode: String): Int {
        var viewType = StudyCenterModuleCodeEnum.NONE.ordinal
        StudyCenterModuleCodeEnum.values().forEach {
            if (it.moduleCode == moduleCode) {
                viewType = it.viewType
            }
        }
        return viewType
    }

    /**
     * Positions outside the list get NONE.ordinal instead of throwing.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= 0 && position < getList().size) {
            val module = getList()[position]
            getViewTypeByModuleCode(module.moduleCode)
        } else {
            StudyCenterModuleCodeEnum.NONE.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StudyCenterBaseModuleInfo> {
        val moduleView = moduleFactory.createViewWithModuleInfo(parent, viewType)
        // The params are StaggeredGridLayoutManager.LayoutParams to suit the staggered grid layout
        // manager. Width matches the parent and height wraps content.
        moduleView.layoutParams =
            StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        return StudyCenterModuleViewHolder(moduleView)
    }
}
