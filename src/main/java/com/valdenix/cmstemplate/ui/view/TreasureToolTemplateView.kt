/*
 * Shows a titled grid of tools: bind sets the title, then setTools picks a layout from the tool
 * count and submits per-item UI states to the adapter. Up to six tools fill a six-span vertical
 * grid, where isWideItem decides which tools take half a row and keep their subtitle. More tools
 * switch the same GridLayoutManager to a two-row horizontal strip with a scroll bar, and each item
 * there is sized to a third of the width. Clicking a tool opens its scheme and logs the click.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.TreasureToolConfigData
import com.valdenix.cmstemplate.api.model.TreasureToolData
import com.valdenix.cmstemplate.api.model.TreasureToolTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.TreasureToolItemDecor
import com.valdenix.cmstemplate.data.TreasureToolItemUiState
import com.valdenix.cmstemplate.data.toUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutTreasureToolBinding
import com.valdenix.cmstemplate.statistic.trackTreasureToolClick
import com.valdenix.cmstemplate.statistic.trackTreasureToolShow
import com.valdenix.cmstemplate.ui.adapter.TreasureToolAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.TreasureToolItemDecoration
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.ui.util.setupWithRecyclerView
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 * 神器百宝箱模板
 */
@SuppressLint("ViewConstructor")
internal class TreasureToolTemplateView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<TreasureToolTemplateData>(context, pageInfo) {
    private val binding =
        CmsLayoutTreasureToolBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * One instance lives as long as the view; setTools later changes its orientation, span count
     * and span lookup instead of creating a new manager.
     */
    private val treasureToolLayoutManager = object : GridLayoutManager(context, 2) {
        // width and the paddings here belong to the layout manager. A horizontal item gets a third
        // of the width left after three spacings. For example, a 1080 px list with 30 px spacing
        // and no padding gives (1080 - 90) / 3 = 330 px, so three columns fit on screen. A
        // vertical item fills its span cell.
        override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
            // RecyclerView 适配器中的列表项无法平均占满控件总宽度
            lp?.width = if (orientation == HORIZONTAL) {
                (width - itemSpacing * 3 - paddingLeft - paddingRight) / 3
            } else {
                RecyclerView.LayoutParams.MATCH_PARENT
            }
            return super.checkLayoutParams(lp)
        }
    }
    /**
     * A click opens the tool's target scheme with common parameters added, then reports the title
     * and scheme for statistics.
     */
    private val treasureToolAdapter = TreasureToolAdapter {
        context.openWebOrScheme(it.targetScheme, needCommonParam = true)
        trackTreasureToolClick(trackCommonParam, it.title, it.targetScheme)
    }


    init {
        applyDefaultStyle()

        initView()
    }

    private fun applyDefaultStyle() {
        this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // 背景色透明
        this.setCardBackgroundColor(Color.TRANSPARENT)
        // 取消圆角
        this.radius = 0.0F
    }

    override fun onTemplateShow() {
        trackTreasureToolShow(trackCommonParam)
    }

    /**
     * A wide item spans 3 of the 6 vertical spans and keeps its subtitle. With 1, 2 or 4 tools,
     * every tool is wide, two per row. With 5 tools, only indexes 0 and 1 are wide, giving a row
     * of two and then a row of three. With 3 or 6 tools, none is wide, giving rows of three. Past
     * six tools no condition matches, so horizontal items never show a subtitle.
     */
    private fun isWideItem(toolSize: Int, index: Int): Boolean {
        return toolSize <= HORIZONTAL_GRID_SPAN_COUNT || (toolSize == 4) || (toolSize == 5 && index <= 1)
    }

    private fun setLayoutVertical(layoutManager: GridLayoutManager, toolSize: Int) {
        layoutManager.orientation = RecyclerView.VERTICAL
        layoutManager.spanCount = VERTICAL_GRID_SPAN_COUNT

        // A new lookup is installed on each call, so its caches never hold span positions from an
        // earlier tool count.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (isWideItem(toolSize, position)) {
                3
            } else {
                2
            }

            init {
                isSpanIndexCacheEnabled = true
                isSpanGroupIndexCacheEnabled = true
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun setLayoutHorizontal(layoutManager: GridLayoutManager) {
        layoutManager.orientation = RecyclerView.HORIZONTAL
        layoutManager.spanCount = HORIZONTAL_GRID_SPAN_COUNT

        // Every item takes one of the two rows, and the rows fill column by column as the list
        // scrolls sideways.
        layoutManager.spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup().apply {
            isSpanIndexCacheEnabled = true
            isSpanGroupIndexCacheEnabled = true
        }
    }

    private fun initView() {
        binding.cmsRvTreasureTool.apply {
            layoutManager = treasureToolLayoutManager
            adapter = treasureToolAdapter

            addItemDecoration(TreasureToolItemDecoration())
            itemAnimator = null
        }

        binding.cmsTreasureToolBar.setupWithRecyclerView(binding.cmsRvTreasureTool)

        binding.cmsTvTreasureToolTitle.setCMSPageInfo(pageInfo)
    }

    private fun setTemplateTitle(treasureToolConfig: TreasureToolConfigData) {
        binding.cmsTvTreasureToolTitle.setData(
            CMSItemTitleUiState(
                title = treasureToolConfig.title, iconUrl = treasureToolConfig.icon
            )
        )
    }

    private fun setTools(treasureTools: List<TreasureToolData>) {
        if (treasureTools.isNullOrEmpty()) {
            gone()
        } else {
            visible()

            // The bar is shown exactly when the count exceeds six, the same case that selects the
            // horizontal layout below.
            binding.cmsTreasureToolBar.visible(treasureTools.size > MAX_VERTICAL_COUNT)
            val toolUiStateList =
                treasureTools.mapIndexed { index, it ->
                    createToolUiState(it, treasureTools.size, index)
                }
            if (toolUiStateList.size <= MAX_VERTICAL_COUNT) {
                setLayoutVertical(treasureToolLayoutManager, treasureTools.size)
            } else {
                setLayoutHorizontal(treasureToolLayoutManager)
            }

            treasureToolAdapter.submitList(toolUiStateList) {
                // 数据更新后重新计算 ItemDecoration
                binding.cmsRvTreasureTool.invalidateItemDecorations()
            }
        }
    }

    private fun createToolUiState(
        it: TreasureToolData,
        toolSize: Int,
        index: Int
    ): TreasureToolItemUiState {
        // Decorations cycle by index, so with n decor entries the tool at index n reuses the first
        // one; narrow items get an empty subtitle.
        return it.toUiState(
            if (isWideItem(toolSize, index)) {
                it.subTitle
            } else {
                ""
            }, TreasureToolItemDecor.TOOL_DECORS[index % TreasureToolItemDecor.TOOL_DECORS.size]
        )
    }

    /**
     * The title is set before the tools, and an empty tool list then hides the whole view.
     */
    override fun bind(data: TreasureToolTemplateData) {
        super.bind(data)
        setTemplateTitle(data.treasureToolConfig)
        setTools(data.treasureToolConfig.treasureTools)
    }

    companion object {
        internal val itemSpacing = getDp(10)

        // 工具数不超过该值时纵向网格展示，否则横向滚动展示
        const val MAX_VERTICAL_COUNT = 6
        const val VERTICAL_GRID_SPAN_COUNT = 6
        const val HORIZONTAL_GRID_SPAN_COUNT = 2
    }
}
