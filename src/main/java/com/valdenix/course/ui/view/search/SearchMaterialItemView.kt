/*
 * A clickable card for one search material item, showing an HTML title, an asynchronously loaded
 * cover image, tag chips, a background shape and an optional bottom line. `bind` and `bindData`
 * store the item and its position, and `updateView` redraws everything from them. The exposure
 * callback and click handler both report the item number and position, plus the first-screen state
 * looked up in `SearchFirstExposeLogic`. After reporting, a click routes to the item's
 * `jumpScheme`. The click timestamp is kept in a view tag so that rapid repeat taps are dropped.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdenix.course.api.model.SearchMaterialItemData
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.databinding.ViewSearchMaterialItemLayoutBinding
import com.valdenix.course.databinding.ViewSearchMaterialTagItemLayoutBinding
import com.valdenix.course.statistic.searchCustomCardClick
import com.valdenix.course.statistic.searchCustomCardShow
import com.valdenix.course.ui.view.SearchCardBindListener
import com.valdenix.course.util.SearchFirstExposeLogic
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.expose.ExposeLogic

class SearchMaterialItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val searchType: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SearchCardBindListener {
    private val binding: ViewSearchMaterialItemLayoutBinding =
        ViewSearchMaterialItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts as an empty item so the click handler and exposure callback have data to read before
     * the first bind.
     */
    private var materialItemData: SearchMaterialItemData = SearchMaterialItemData()
    private var position: Int = 0

    init {
        setupExposeLogic()
        binding.tvTitle.fakeBold(700)
        setOnClickListener {
            // Ignore clicks within 600 ms of the last handled one
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) as Long? ?: 0L) > 600) {
                searchCustomCardClick(
                    materialItemData.number.toString(), position, SearchViewEnum.MATERIAL.code,
                    isFirstScreen = isFirstExposed()
                )
                Router.navigation(context, materialItemData.jumpScheme)
                // The timestamp is stored only after a handled click, so dropped taps do not
                // extend the window. A missing tag counts as 0, so the first click always passes.
                // With the last click at 10000 ms, a tap at 10400 is dropped and one at 10700 goes
                // through.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * The state is keyed by `searchType`, the current position and the material view code. It is
     * looked up fresh on each event, so it follows the latest bound position.
     */
    private fun isFirstExposed(): Boolean {
        val logicState = SearchFirstExposeLogic.getFirstExposeMapValue(
            searchType, position,
            SearchViewEnum.MATERIAL.code
        )
        return logicState.state
    }

    private fun setHtmlText(view: TextView, str: String) {
        if (str.isNotBlank()) {
            view.text = Html.fromHtml(str)
            view.visible()
        } else {
            view.gone()
        }
    }

    private fun updateView() {
        setHtmlText(binding.tvTitle, materialItemData.htmlTitle)

        // The bound item is captured so the asynchronous callback can detect a rebind. If another
        // item was bound before the image arrived, the result is discarded instead of putting a
        // stale cover on a reused view.
        val boundItem = materialItemData
        loadImageDrawable(context, boundItem.folderImage) {
            if (materialItemData !== boundItem) return@loadImageDrawable
            // A null drawable hides the card and the play button; `ivIcon` is only updated when a
            // drawable was actually loaded.
            binding.cardView.visible(it != null)
            binding.ivPlayButton.visible(
                it != null && materialItemData.playButtonVisible
            )
            if (it != null)
                binding.ivIcon.setImageDrawable(it)
        }

        // Chips are cleared and inflated again on every update so that tags from an earlier item
        // never remain. Each chip is inflated with `attachToRoot` false and then added explicitly.
        binding.tabFlow.removeAllViews()
        materialItemData.tag.forEach {
            val tagItemBinding = ViewSearchMaterialTagItemLayoutBinding.inflate(
                LayoutInflater.from(this.context), binding.tabFlow, false
            )
            binding.tabFlow.addView(tagItemBinding.root)
            tagItemBinding.root.text = it
        }

        // `hasRadius` chooses between the rounded white drawable and the plain white one.
        this.background = ContextCompat.getDrawable(
            context,
            if (materialItemData.hasRadius)
                com.valdenix.course.R.drawable.bg_cornor_white_8
            else
                com.valdenix.course.R.drawable.drawable_bg_white
        )
        binding.bottomLine.visible(materialItemData.displayBottomLine, false)
    }

    private fun setupExposeLogic() {
        // The callback reads `materialItemData` and `position` when it fires, so the show event
        // reports whichever item is bound at the moment of exposure.
        ExposeLogic(this) {
            //埋点上报 曝光
            searchCustomCardShow(
                materialItemData.number.toString(), position,
                SearchViewEnum.MATERIAL.code,
                isFirstScreen = isFirstExposed(), searchType = searchType
            )
        }
    }

    /**
     * `isAppend` and `hasMore` are ignored; the position comes from the module data instead of the
     * caller.
     */
    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        val moduleData = moduleInfo.moduleData
        bindData(moduleData.materialItem, moduleData.itemPosition)
    }

    fun bindData(searchMaterialItemData: SearchMaterialItemData, position: Int) {
        materialItemData = searchMaterialItemData
        this.position = position
        updateView()
    }
}
