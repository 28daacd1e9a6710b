/*
 * Shows a white rounded card holding a two-column staggered grid of cards, with an optional title
 * above it. bind stamps each card with its config's cardNum, then flattens every config's cards
 * into one list. An empty list hides the whole view, and a list equal to the last one skips
 * rebinding. TileAdapter makes a card span both columns when its cardNum is 1 and passes the
 * current title to each TileViewHolder, which reports show and click statistics with that title
 * and a 1-based index.
 */
package com.valdenix.cmstemplate.ui.view.mine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.cmstemplate.api.model.MineCard
import com.valdenix.cmstemplate.api.model.MineChipTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutMineTileBinding
import com.valdenix.cmstemplate.statistic.mineChipClick
import com.valdenix.cmstemplate.statistic.mineChipShow
import com.valdenix.cmstemplate.statistic.trackAdShowForMine
import com.valdenix.cmstemplate.ui.helper.clickMineView
import com.valdenix.cmstemplate.ui.itemdecoration.MineTileItemDecorations
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

@SuppressLint("ViewConstructor")
class MineTileTemplateView(context: Context, pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<MineChipTemplateData>(context, pageInfo) {
    /**
     * Inflating with attachToRoot true adds the layout as a child of this view during
     * construction.
     */
    private val binding = CmsLayoutMineTileBinding.inflate(LayoutInflater.from(context), this, true)

    private val tileAdapter by lazy {
        TileAdapter(context, trackCommonParam, pageInfo)
    }

    private val staggeredGridLayoutManager by lazy {
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * The last list that was bound; the next bind compares its list against this one with == to
     * decide whether to skip.
     */
    private var cards = listOf<MineCard>()

    init {
        setCardBackgroundColor(Color.WHITE)
        radius = 12.dp.toFloat()
        cardElevation = 0f
        binding.recyclerView.apply {
            layoutManager = staggeredGridLayoutManager
            adapter = tileAdapter
            isNestedScrollingEnabled = false
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }
        binding.tvTitle.fakeBold(600)
    }

    override fun bind(data: MineChipTemplateData) {
        super.bind(data)
        // Each card gets its config's cardNum because the adapter reads cardNum per card to choose
        // its span.
        val configs = data.moduleConfig.mineChipConfigs
        configs.forEach { conf ->
            conf.cardArr.forEach { card ->
                card.cardNum = conf.cardNum
            }
        }
        val datas = mutableListOf<MineCard>()
        configs.forEach { conf ->
            datas.addAll(conf.cardArr)
        }
        if (datas.isEmpty()) {
            gone()
            return
        }
        visible()
        // visible() runs before this check, so a view hidden by an earlier empty bind reappears
        // even when the list is unchanged.
        if (cards == datas) {
            return
        }
        cards = datas
        //标题
        binding.tvTitle.apply {
            if (data.moduleConfig.moduleName.isBlank()) {
                gone()
                // Clearing the title means holders report an empty title rather than the previous
                // module name.
                tileAdapter.title = ""
            } else {
                visible()
                text = data.moduleConfig.moduleName
                // Holders take this title on each bind, so it is set before setAllData binds
                // them.
                tileAdapter.title = data.moduleConfig.moduleName
            }
        }
        binding.recyclerView.apply {
            // The count is read once, and index 0 is removed each time because every removal
            // shifts the rest down. Clearing first keeps exactly one decoration, so spacing does
            // not stack across rebinds.
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(
                MineTileItemDecorations(
                    context
                )
            )
        }
        // This runs last so the title and decoration are already in place when items bind.
        tileAdapter.setAllData(datas)

    }

    class TileAdapter(
        val context: Context,
        val trackCommonParam: Map<String, String>,
        val pageInfo: CMSPageInfo
    ) : BaseRecyclerViewAdapter<MineCard>() {
        var title: String = ""
        override fun onBindViewHolder(holder: BaseViewHolder<MineCard>, position: Int) {
            val layoutParams = holder.itemView.layoutParams
            // Span is only set for staggered-grid params at a valid position. For example, cardNum
            // 1 spans both columns, while cardNum 2 takes one column.
            if (position in 0 until list.size && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = list[position].cardNum == 1
                // The params are assigned back so the span change is applied to the view.
                holder.itemView.layoutParams = layoutParams
            }
            (holder as? TileViewHolder)?.title = title
            super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MineCard> {
            val view = MineTileItemView(context)
            // MATCH_PARENT width fills the item's column, or both columns when the item is full
            // span.
            view.layoutParams = StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
            )
            return TileViewHolder(view, trackCommonParam)
        }


    }


    private class TileViewHolder(
        private val mineView: MineTileItemView,
        val trackCommonParam: Map<String, String>
    ) : BaseViewHolder<MineCard>(mineView, true) {
        /** Set by TileAdapter.onBindViewHolder right before each bind. */
        var title: String = ""
        override fun bind(mineCard: MineCard, position: Int) {
            val adsenseId = mineCard.moreJumpModuleBO.adsenseId.toString()
            // Ad exposure is tracked only for cards that carry adData.
            mineCard.adData?.apply {
                trackAdShowForMine(trackCommonParam, adsenseId, this, position)
            }
            // position + 1 makes the reported index 1-based, so the first card is reported as 1.
            mineChipShow(title, position + 1, mineCard.moreJumpModuleBO.mainTitle)
            mineView.bind(mineCard) {
                // The chip click statistic is passed to clickMineView with the same title and the
                // position captured at bind time.
                it.clickMineView(context, trackCommonParam, position){
                    mineChipClick(title, position + 1, mineCard.moreJumpModuleBO.mainTitle)
                }

            }
        }

    }
}
