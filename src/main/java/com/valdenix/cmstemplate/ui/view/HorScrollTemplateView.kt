/*
 * Renders a navigation entrance block made of a title with an optional "more" button and a
 * horizontal list of entrances. Each entrance opens its realJumpUrl through SchemeUtil and records
 * a click. bind derives the title state and the more button from moduleConfig, fills the adapter
 * from rollConfigs, and preloads the more page when it has a URL. onTemplateShow records an
 * impression, and both click paths track with trackCommonParam.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valdenix.cmstemplate.api.model.HorScrollConfigData
import com.valdenix.cmstemplate.api.model.HorScrollEntranceData
import com.valdenix.cmstemplate.api.model.HorScrollTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutHorScrollTemplateBinding
import com.valdenix.cmstemplate.statistic.trackHorScrollClick
import com.valdenix.cmstemplate.statistic.trackHorScrollMoreInfoClick
import com.valdenix.cmstemplate.statistic.trackHorScrollShow
import com.valdenix.cmstemplate.ui.adapter.HorScrollAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.HorScrollEntranceDecoration
import com.valdenix.cmstemplate.util.SchemeUtil
import com.valdenix.cmstemplate.util.preLoadSSR
import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.callaria.superclass.base.extensions.getDp

/**
 * 横滑导航入口视图
 *
 * 包含标题与水平入口列表，并负责跳转与埋点。
 */
@SuppressLint("ViewConstructor")
class HorScrollTemplateView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<HorScrollTemplateData>(context, pageInfo) {


    private val binding = LayoutHorScrollTemplateBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = HorScrollAdapter(context) { entranceData ->
        jumpToEntrance(entranceData.realJumpUrl, entranceData.jumpType)
    }

    init {
        applyDefaultStyle()
        setClipChildren(false)
        setClipToOutline(false)
        binding.rvHorScroll.apply {
            adapter = this@HorScrollTemplateView.adapter
            setHasFixedSize(true)
            addItemDecoration(HorScrollEntranceDecoration())
        }
        // The title view gets the page info once, at construction; later binds change only its
        // data and click handler.
        binding.tvTemplateTitle.setCMSPageInfo(pageInfo)
    }

    private fun applyDefaultStyle() {
        // 透明底
        setCardBackgroundColor(Color.TRANSPARENT)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = getDp(0)
            marginEnd = getDp(0)
        }
    }

    private fun onMoreClick(
        view: HorScrollTemplateView,
        moduleConfig: HorScrollConfigData,
        it: View
    ) {
        // A more tap navigates through jumpToEntrance, so it records an entrance click first and
        // then a separate more-info click.
        view.jumpToEntrance(moduleConfig.moreModule.realJumpUrl, moduleConfig.moreModule.jumpType)
        trackHorScrollMoreInfoClick(view.trackCommonParam)
    }

    private fun showEntrances(entrances: List<HorScrollEntranceData>) {
        // An empty list returns early, so the adapter keeps its previous entries and the list
        // keeps its current visibility.
        if (entrances.isNotEmpty()) {
            // The entrances are copied into a new mutable list before they are handed to the
            // adapter.
            adapter.setData(entrances.toMutableList())
            adapter.notifyDataSetChanged()
            binding.rvHorScroll.visibility = View.VISIBLE
        }
    }

    private fun jumpToEntrance(jumpUrl: String, jumpType: ExternalLinkJumpType) {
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

    override fun bind(data: HorScrollTemplateData) {
        // The base bind runs first, before the title and entrances are set.
        super.bind(data)
        // 标题：根据是否有跳转地址决定是否显示更多按钮
        val moduleConfig = data.moduleConfig
        binding.tvTemplateTitle.setData(
            CMSItemTitleUiState(
                title = moduleConfig.title,
                iconUrl = moduleConfig.icon,
                hasMore = moduleConfig.moreModule.realJumpUrl.isNotBlank()
            )
        )
        // The listener is replaced on every bind and captures this bind's moduleConfig, so a tap
        // uses the most recently bound config.
        binding.tvTemplateTitle.setMoreOnClickListener {
            onMoreClick(this, moduleConfig, it)
        }
        // The more label is set whether or not hasMore is true.
        binding.tvTemplateTitle.updateMoreTitle(moduleConfig.moreModule.moreTitle)
        // 绑定入口数据
        showEntrances(moduleConfig.rollConfigs)

        // 预加载更多按钮的跳转页
        if (moduleConfig.moreModule.realJumpUrl.isNotBlank()) {
            // preLoadSSR receives a one-element list that holds only the more page URL.
            preLoadSSR(context, mutableListOf<String>().apply {
                add(moduleConfig.moreModule.realJumpUrl)
            })
        }
    }
}
