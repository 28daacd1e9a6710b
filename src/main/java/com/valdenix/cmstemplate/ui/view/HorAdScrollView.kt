/*
 * Renders an ad entrance block made of a title and a horizontal list of ad entries. Tapping an
 * entry opens its URL and records a click. bind passes the ad config to the title and the ad list
 * to the adapter, and onTemplateShow records an impression. Both tracking calls use
 * trackCommonParam from the base template view.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutHorScrollTemplateBinding
import com.valdenix.cmstemplate.statistic.trackHorScrollClick
import com.valdenix.cmstemplate.statistic.trackHorScrollShow
import com.valdenix.cmstemplate.ui.adapter.HorAdScrollAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.HorScrollEntranceDecoration
import com.valdenix.cmstemplate.util.SchemeUtil
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.callaria.superclass.base.extensions.getDp

/**
 * 横滑广告入口视图
 *
 * 包含标题与水平入口列表，并负责跳转与埋点。
 */
@SuppressLint("ViewConstructor")
class HorAdScrollView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<AdTemplateData>(context, pageInfo) {

    private val binding = LayoutHorScrollTemplateBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = HorAdScrollAdapter(context) { entranceData ->
        jumpToEntrance(entranceData.url, entranceData.jumpType)
    }

    init {
        applyDefaultStyle()
        // Clipping is turned off so content may draw past this view's bounds.
        setClipChildren(false)
        setClipToOutline(false)
        binding.rvHorScroll.apply {
            adapter = this@HorAdScrollView.adapter
            setHasFixedSize(true)
            addItemDecoration(HorScrollEntranceDecoration())
        }
    }

    private fun applyDefaultStyle() {
        // 透明底
        setCardBackgroundColor(Color.TRANSPARENT)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Both horizontal margins are zero, so the block spans the full width of its parent.
            marginStart = getDp(0)
            marginEnd = getDp(0)
        }
    }

    private fun showEntrances(entrances: List<AdData>) {
        // An empty list returns early, which leaves the adapter's previous entries and the list's
        // current visibility unchanged.
        if (entrances.isNotEmpty()) {
            adapter.setData(entrances)
            // The whole list is redrawn because the new data replaces the old set.
            adapter.notifyDataSetChanged()
            binding.rvHorScroll.visibility = View.VISIBLE
        }
    }

    private fun jumpToEntrance(jumpUrl: String, jumpType: ExternalLinkJumpType) {
        // Navigation goes through SchemeUtil with the entry's jump type and an empty page source;
        // the click is tracked after the jump is started.
        SchemeUtil(
            scheme = jumpUrl,
            jumpType = jumpType,
            pageSource = ""
        ).jump(context)
        trackHorScrollClick(trackCommonParam)
    }


    override fun onTemplateShow() {
        trackHorScrollShow(trackCommonParam)
    }

    override fun bind(data: AdTemplateData) {
        // The base bind runs before the title and entries are set from this data.
        super.bind(data)
        // 标题
        val adConfig = data.adConfig
        binding.tvTemplateTitle.setData(
            CMSItemTitleUiState(
                title = adConfig.title,
                iconUrl = adConfig.icon
            )
        )
        // 绑定入口数据
        showEntrances(data.adData.adList)
    }
}
