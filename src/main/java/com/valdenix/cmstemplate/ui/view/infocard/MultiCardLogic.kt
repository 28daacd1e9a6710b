/*
 * Switches the shared info card RecyclerView to a horizontal multi-item list and submits the data
 * to it. Setup runs only when the recycler holds a different adapter, so later binds just submit
 * the new list.
 */
package com.valdenix.cmstemplate.ui.view.infocard

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.cmstemplate.api.model.InfoCardTemplateData
import com.valdenix.cmstemplate.api.model.SubData
import com.valdenix.cmstemplate.databinding.CmsLayoutInfoCardBinding
import com.valdenix.cmstemplate.ui.adapter.infocard.InfoMultiCardAdapter
import com.valdenix.cmstemplate.ui.helper.StartLinearSnapHelper
import com.valdenix.cmstemplate.ui.itemdecoration.InfoCardDecoration
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.updateMargin

class MultiCardLogic(
    private val context: Context,
    private val binding: CmsLayoutInfoCardBinding,
    private val snapHelper: StartLinearSnapHelper,
    private val clickListener: (SubData, Int) -> Unit,
) {

    /**
     * The same 12dp spacing drives both the adapter and the item decoration.
     */
    private val itemSpacing = 12.getDp()

    private val adapter by lazy {
        InfoMultiCardAdapter(itemSpacing, clickListener)
    }

    private val layoutManager by lazy {
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private val decoration by lazy {
        InfoCardDecoration(itemSpacing)
    }

    fun initMulti(data: InfoCardTemplateData) {
        // The recycler is shared with SingleCardLogic, so a different adapter here means another
        // layout was in use. Its snap helper, background view, margins and decorations are then
        // reset.
        if (binding.recycleView.adapter != adapter) {
            snapHelper.clearHelper()
            binding.bgView.invisible()
            binding.recycleView.updateMargin(0, 0, 0, 0)
            binding.recycleView.adapter = adapter
            binding.recycleView.layoutManager = layoutManager
            // The count is read once and index 0 is removed that many times, so no decorations
            // remain before this one is added.
            repeat(binding.recycleView.itemDecorationCount) {
                binding.recycleView.removeItemDecorationAt(0)
            }
            binding.recycleView.addItemDecoration(decoration)
        }
        // This runs on every bind, including when setup was skipped.
        adapter.submitList(data.moduleData.dataList)
    }
}
