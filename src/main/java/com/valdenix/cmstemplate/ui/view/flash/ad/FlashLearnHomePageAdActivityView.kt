/*
 * Shows a list of ad entries on a white card with 16 dp corners and a 24 dp margin argument. Each
 * bind passes the state's adList to one FlashLearnActivityAdapter, which diffs it against the list
 * it already holds and updates only the rows that changed.
 */
package com.valdenix.cmstemplate.ui.view.flash.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.FlashLearnAdActivityUIState
import com.valdenix.cmstemplate.databinding.ViewFlashLearnHomePageAdActivityBinding
import com.valdenix.cmstemplate.ui.view.flash.CMSFlashBaseView
import com.valdenix.cmstemplate.ui.view.flash.ad.adapter.FlashLearnActivityAdapter
import com.callaria.superclass.base.extensions.getDp

@SuppressLint("ViewConstructor")
class FlashLearnHomePageAdActivityView(context: Context, override val pageInfo: CMSPageInfo) :
    CMSFlashBaseView<FlashLearnAdActivityUIState>(
        context,
        pageInfo
    ) {

    private val binding =
        ViewFlashLearnHomePageAdActivityBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = FlashLearnActivityAdapter()

    init {
        radius = getDp(16).toFloat()
        setCardBackgroundColor(Color.WHITE)
        updateMargins(null, null, null, getDp(24))
        // The adapter is attached once and kept, so later binds feed it new lists instead of
        // building a new adapter.
        binding.recycleView.adapter = adapter

    }

    override fun bind(data: FlashLearnAdActivityUIState) {
        super.bind(data)
        // The new list is diffed against the previous one, so rebinding the same ads redraws
        // nothing.
        adapter.submitList(data.adList)
    }
}
