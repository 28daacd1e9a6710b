/*
 * Builds the CMS question-entrance template: a main tile group plus a horizontal list of
 * additional entrances. The init block wires the list's adapter, decoration, scrollbar and touch
 * handling, and passes the page info to the title view. bind then fills the title and both
 * entrance groups from templateConfig. Clicks from the main tiles and from the list both go
 * through onEntranceClick, which opens the jump URL and records the click with trackCommonParam.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.TileEntranceData
import com.valdenix.cmstemplate.api.model.TileTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.toAdditionalEntranceUiState
import com.valdenix.cmstemplate.data.toMainEntranceUiState
import com.valdenix.cmstemplate.databinding.LayoutTileTemplateBinding
import com.valdenix.cmstemplate.statistic.trackTileClick
import com.valdenix.cmstemplate.statistic.trackTileShow
import com.valdenix.cmstemplate.ui.adapter.TileAdditionalEntranceAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.TileAdditionalEntranceDecoration
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.ui.util.setupWithRecyclerView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.visible
import kotlin.math.abs

/**
 * CMS题目入口模版View
 */
@SuppressLint("ViewConstructor")
class TileTemplateView(
    context: Context,
    override val pageInfo: CMSPageInfo,
) : CMSBaseTemplateView<TileTemplateData>(context, pageInfo) {

    private val binding = LayoutTileTemplateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * List item clicks reuse the same handler as the main tile, so both report the same tracking
     * event.
     */
    private val additionalEntranceAdapter = TileAdditionalEntranceAdapter {
        onEntranceClick(it.title, it.jumpUrl)
    }

    init {
        layoutParams = generateDefaultLayoutParams()
        setCardBackgroundColor(Color.TRANSPARENT)
        // Turning off clipping lets children draw outside this view's bounds.
        clipChildren = false
        clipToOutline = false

        binding.rvAdditionalEntrance.run {
            adapter = additionalEntranceAdapter

            // Tells the RecyclerView that changes to its items will not change its own size.
            setHasFixedSize(true)

            val dp66 = 66.dp
            addItemDecoration(TileAdditionalEntranceDecoration(dp66))
            // Always returns false, so it never takes touches from the list. It only changes
            // whether the parent may intercept them.
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                var x: Float = 0f
                var y: Float = 0f

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.actionMasked) {
                        // Blocks the parent at once and records the start point that MOVE compares
                        // against.
                        MotionEvent.ACTION_DOWN -> {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                            x = e.x
                            y = e.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // dx and dy are measured from the down point. A mostly horizontal move
                            // keeps the parent blocked; a mostly vertical one releases it.
                            val dx = e.x - x
                            // For example, dx 30 and dy 10 keeps the parent blocked, while dx 5
                            // and dy 20 releases it. An equal dx and dy also releases it.
                            val dy = e.y - y
                            // 横向滑动时阻止父容器拦截事件
                            rv.parent.requestDisallowInterceptTouchEvent(abs(dx) > abs(dy))
                        }
                        else -> {
                            // UP, CANCEL and every other action hand interception back to the
                            // parent.
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    return false
                }
            })
        }

        binding.additionalEntranceScrollbar.setupWithRecyclerView(binding.rvAdditionalEntrance)

        binding.tvTemplateTitle.setCMSPageInfo(pageInfo)
    }

    private fun bindAdditionalEntrances(entrances: List<TileEntranceData>) {
        // The scrollbar shows only with more than four entries: four hides it, five shows it.
        binding.additionalEntranceScrollbar.visible(entrances.size > 4)

        val isVisible = entrances.isNotEmpty()
        binding.rvAdditionalEntrance.visible(isVisible)
        // For an empty list the RecyclerView is hidden and nothing is submitted, so the adapter
        // keeps its previous items.
        if (isVisible) {
            additionalEntranceAdapter.submitList(
                entrances.map { it.toAdditionalEntranceUiState() }
            )
        }
    }

    private fun bindMainEntrances(entrances: List<TileEntranceData>) {
        binding.questionTile.run {
            setEntrances(entrances.map { it.toMainEntranceUiState() })
            setOnMainTileClickListener { onEntranceClick(this.title, this.jumpUrl) }
        }
    }

    private fun onEntranceClick(title: String, jumpUrl: String) {
        context.openWebOrScheme(jumpUrl)

        // The click is tracked after the URL is opened, and the event carries the title and the
        // URL.
        trackTileClick(trackCommonParam, title, jumpUrl, "练习入口点击")
    }

    override fun onTemplateShow() {
        trackTileShow(trackCommonParam)
    }

    override fun bind(data: TileTemplateData) {
        // Calls the base bind before this view reads templateConfig.
        super.bind(data)

        val templateConfig = data.templateConfig

        binding.tvTemplateTitle.setData(
            CMSItemTitleUiState(
                templateConfig.title,
                templateConfig.icon
            ),
        )

        bindMainEntrances(templateConfig.mainEntrances)
        // Main and additional entrances come from separate lists in templateConfig and are bound
        // on their own.
        bindAdditionalEntrances(templateConfig.additionalEntrance)

    }
}
