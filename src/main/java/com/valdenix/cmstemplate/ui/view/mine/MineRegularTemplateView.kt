/*
 * Shows one "mine" module as a white rounded card, with an optional title and a row of menu
 * entries. bind stores the module's menu list, hides the whole card when the list is empty, and
 * otherwise lets updateView set the title and pass title/icon pairs to kingKongView. kingKongView
 * reports clicks and exposures back by index into that same list. Both handlers check the index
 * before using it, and they report tracking events with moduleTitle, which updateView sets.
 */
package com.valdenix.cmstemplate.ui.view.mine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.valdenix.cmstemplate.api.model.MineCard
import com.valdenix.cmstemplate.api.model.MineMenuTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutMineMenuRegularBinding
import com.valdenix.cmstemplate.statistic.mineMenuItemClick
import com.valdenix.cmstemplate.statistic.mineMenuItemShow
import com.valdenix.cmstemplate.statistic.trackAdShowForMine
import com.valdenix.cmstemplate.ui.helper.clickMineView
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.util.prefetchSSRForNoah
import com.valdenix.ui.view.KingKongData
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 * 我的模块：簇模块
 */
@SuppressLint("ViewConstructor")
class MineRegularTemplateView(context: Context, pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<MineMenuTemplateData>(context, pageInfo) {
    /**
     * Passing true attaches the inflated layout to this card as its child.
     */
    private val binding = CmsLayoutMineMenuRegularBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setCardBackgroundColor(Color.WHITE)
        radius = 12.dp.toFloat()
        cardElevation = 0f
        binding.tvTitle.fakeBold(600)
        binding.kingKongView.apply {
            // Callbacks receive zero-based indices that match mineCards, because setData is built
            // from mineCards in the same order.
            this.onKingKongClickListener = ::onKingKongItemClick
            this.onKingKongShowListener = ::onKingKongItemShow
        }
    }

    private var moduleTitle = ""
    private var mineCards = listOf<MineCard>()

    private fun onKingKongItemClick(position: Int) {
        // Drops indices outside the current list, for example index 3 when only 3 cards are bound.
        if (position < 0 || position >= mineCards.size) {
            return
        }
        val card = mineCards[position]
        val context = context
        // 点击跳转
        card.clickMineView(context, trackCommonParam, position) {
            val bo = mineCards[position].moreJumpModuleBO
            // Tracking positions are one-based, so index 0 is reported as 1.
            mineMenuItemClick(moduleTitle, position + 1, bo.mainTitle, bo.menuId)
        }
    }

    private fun onKingKongItemShow(position: Int) {
        if (position < 0 || position >= mineCards.size) {
            return
        }
        val card = mineCards[position]
        // Ad exposure is reported only for cards carrying adData, with adsenseId sent as a string.
        if (card.adData != null) {
            // 广告上报
            trackAdShowForMine(
                trackCommonParam,
                card.moreJumpModuleBO.adsenseId.toString(),
                card.adData, position
            )
        }
        val bo = card.moreJumpModuleBO
        // The menu exposure event is reported for every in-range card, whether or not it is an ad.
        mineMenuItemShow(moduleTitle, position + 1, bo.mainTitle, bo.menuId)
    }

    private fun updateView(data: MineMenuTemplateData) {
        val tvTitle = binding.tvTitle
        // A name that is empty or only whitespace hides the title and clears moduleTitle, so
        // events do not carry the previous module's name.
        if (data.moduleConfig.moduleName.isBlank()) {
            moduleTitle = ""
            tvTitle.gone()
        } else {
            tvTitle.visible()
            moduleTitle = data.moduleConfig.moduleName
            tvTitle.text = data.moduleConfig.moduleName
            // Runs only when the module has a visible title.
            prefetchSSRForNoah(data.moduleConfig.mineMenuConfig)
        }

        // Depends on bind having already assigned mineCards.
        binding.kingKongView.setData(mineCards.map { order ->
            KingKongData(order.moreJumpModuleBO.mainTitle, order.moreJumpModuleBO.icon)
        })
    }

    override fun bind(data: MineMenuTemplateData) {
        super.bind(data)

        // Must be assigned before updateView, which maps this list, and before any click or show
        // callback indexes it.
        mineCards = data.moduleConfig.mineMenuConfig
        // An empty list hides the whole card and skips updateView, so the old title and items stay
        // in place while the card is hidden.
        if (mineCards.isEmpty()) {
            gone()
            return
        }

        updateView(data)
        visible()
    }
}
