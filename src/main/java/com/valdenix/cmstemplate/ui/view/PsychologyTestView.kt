/*
 * Shows a psychology-test operations slot made of two horizontal lists, one of test packages and
 * one of category tags, under a title bar with an optional "more" link. The init block inflates
 * the layout and attaches the two adapters and their item decorations, so it must run before bind.
 * bind passes both lists to their adapters, hides the whole view when both lists are empty, and
 * sets up the title. A click on an item in either list opens that item's jumpUrl and reports a
 * tracking event with the item's id.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.valdenix.cmstemplate.api.model.PsychologyTestTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutCmsPsychologTestBinding
import com.valdenix.cmstemplate.statistic.trackPsychologyTestItemClick
import com.valdenix.cmstemplate.statistic.trackPsychologyTestSeeMoreClick
import com.valdenix.cmstemplate.statistic.trackPsychologyTestShow
import com.valdenix.cmstemplate.statistic.trackPsychologyTestTagItemClick
import com.valdenix.cmstemplate.ui.adapter.PsyTagAdapter
import com.valdenix.cmstemplate.ui.adapter.PsyTestAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.HorScrollEntranceDecoration
import com.valdenix.cmstemplate.ui.view.recycledviewpool.PsyTestRecycledViewPoolImpl
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp

/**
 * <pre>
 *     desc   : 运营位-测评
 * </pre>
 */
@SuppressLint("ViewConstructor")
class PsychologyTestView(context: Context, override val pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<PsychologyTestTemplateData>(context, pageInfo) {

    private val binding: LayoutCmsPsychologTestBinding

    override fun onTemplateShow() {
        trackPsychologyTestShow(trackCommonParam)
    }

    /**
     * Property initializers run in source order, so both adapters already exist when the init
     * block below assigns them to the RecyclerViews.
     */
    private val psyAdapter: PsyTestAdapter = PsyTestAdapter {
        context.openWebOrScheme(it.jumpUrl, popBackStack = true, reload = true)

        // 上报-测评点击
        trackPsychologyTestItemClick(trackCommonParam, it.packageId.toString())
    }
    private val tagAdapter: PsyTagAdapter = PsyTagAdapter {
        context.openWebOrScheme(it.jumpUrl, popBackStack = true, reload = true)

        // 上报-标签点击
        trackPsychologyTestTagItemClick(trackCommonParam, it.classifiedId.toString())
    }

    init {
        binding = LayoutCmsPsychologTestBinding.inflate(LayoutInflater.from(context), this, true)
        binding.run {
            rvClassified.setHasFixedSize(true)
            rvMain.setHasFixedSize(true)
            rvMain.addItemDecoration(HorScrollEntranceDecoration(10.getDp()))
            rvClassified.addItemDecoration(HorScrollEntranceDecoration(10.getDp()))
            // Only rvMain gets the pool held by PsyTestRecycledViewPoolImpl, so it reuses item
            // views from that pool instead of keeping its own; rvClassified keeps its default
            // pool.
            rvMain.setRecycledViewPool(PsyTestRecycledViewPoolImpl.recycledViewPool)
            rvMain.adapter = psyAdapter
            rvClassified.adapter = tagAdapter

            tvClassified.fakeBold(fontWeight = 600)
        }

        binding.titleBar.setCMSPageInfo(pageInfo)

        // Full parent width and content height, with no corner radius and a transparent card
        // background, so only the inflated layout draws anything.
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        radius = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    override fun bind(data: PsychologyTestTemplateData) {
        super.bind(data)
        // Inside titleBar.run, this refers to the title bar, so the template view is captured here
        // to read its trackCommonParam in the click listener.
        val view = this

        val psyTestData = data.psyTestData
        // The view is shown if either list has items. Two empty lists hide it even when a title is
        // configured, and one test package with no tags still shows it.
        isVisible = psyTestData.classifiedPageList.isNotEmpty() || psyTestData.evaluationList.isNotEmpty()

        // 列表
        psyAdapter.submitList(psyTestData.evaluationList)        // 测评包列表数据
        tagAdapter.submitList(psyTestData.classifiedPageList)    // 分类列表数据

        // 标题
        val moduleConfig = data.moduleConfig
        binding.titleBar.run {
            setData(
                    CMSItemTitleUiState(
                            moduleConfig.title,
                            moduleConfig.icon,
                            moduleConfig.moreJumpModuleBO.moreTitle.isNotBlank(),
                    )
            )
            setMoreOnClickListener {
                context.openWebOrScheme(
                        moduleConfig.moreJumpModuleBO.realJumpUrl,
                        popBackStack = true,
                )
                trackPsychologyTestSeeMoreClick(view.trackCommonParam)
            }
            updateMoreTitle(moduleConfig.moreJumpModuleBO.moreTitle)
        }
    }
}
