/*
 * Renders one consultation search result as a card, with HTML title, summary, author and time, a
 * thumbnail and a background whose corners depend on its place in the list. Callers pass data
 * through bind or bindData, which store the item, its position and the list size before updateView
 * reads them. updateView fills the text and image, then updateViewStyle picks the header and
 * corners. The click handler and the exposure callback both read the currently bound item and
 * position at the moment they fire, so they always report whatever was bound last.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valdenix.course.api.model.ConsultationItemData
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.databinding.ViewConsultationItemLayoutBinding
import com.valdenix.course.statistic.searchCustomCardClick
import com.valdenix.course.statistic.searchCustomCardShow
import com.valdenix.course.ui.view.SearchCardBindListener
import com.valdenix.course.util.SearchFirstExposeLogic
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.expose.ExposeLogic

class SearchConsultationItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        val searchType: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SearchCardBindListener {

    /**
     * Item count of the list this card belongs to. updateViewStyle compares it with itemPosition
     * to choose rounded corners.
     */
    private var parentListSize = 0
    /**
     * Limit on the drawable's intrinsic width or height. At or above it the thumbnail is hidden.
     */
    private val imageMaxSize = 2000
    /**
     * Starts true and is only refreshed by bind. A card bound through bindData alone keeps the
     * last value.
     */
    private var hasMore = true

    private val binding = ViewConsultationItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Replaced on each bind. The image callback compares against it by reference.
     */
    internal var consultationData = ConsultationItemData()

    internal var itemPosition = 0

    init {
        initExposeLogic()
        binding.tvTitle.fakeBold(700)
        binding.moduleName.fakeBold(700)

        // Ignores clicks that follow the previous handled click within 600 ms
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The card is reported before navigation. The timestamp is stored only for a
                // handled click, so the 600 ms window counts from the last accepted tap.
                searchCustomCardClick(consultationData.number.toString(), itemPosition, SearchViewEnum.CONSULTATION.code, isFirstScreen = isFirstExpose())
                Router.navigation(context, consultationData.newsDetailUrl)
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun isFirstExpose(): Boolean {

        // Looks up this card by search type, position and consultation code, and returns the
        // stored state flag.
        return SearchFirstExposeLogic.getFirstExposeMapValue(searchType, itemPosition, SearchViewEnum.CONSULTATION.code).state
    }

    private fun bindHtmlText(textView: TextView, content: String) {
        // Blank content hides the view instead of leaving an empty line.
        if (content.isNotBlank()) {
            textView.text = Html.fromHtml(content)
            textView.visible()
        } else {
            textView.gone()
        }
    }

    private fun updateViewStyle() {
        // Header, margin, padding and corner changes apply only to paging views. Other cards keep
        // their layout defaults.
        if (consultationData.isPagingView) {
            if (consultationData.moduleName.isNotBlank() && itemPosition == 0) {
                binding.moduleName.text = consultationData.moduleName
                binding.moduleName.visible()
            } else {
                binding.moduleName.gone()
            }

            // A first item with no module heading gets a 15dp top gap for its title.
            if (itemPosition == 0 && consultationData.moduleName.isBlank()) {
                binding.tvTitle.updateMargin(top = getDp(15))
            }

            binding.parentContainer.updateMargin(top = 0)
            binding.parentContainer.setPadding(getDp(12), 0, getDp(12), getDp(16))

            // Open bottom corners are used only on the consultation search page while more results
            // are pending.
            val isLoadMore = searchType == SearchPageEnum.CONSULTATION.type && hasMore

            // Branch order matters. parentListSize is tested before 0, and 0 before parentListSize
            // - 1. With parentListSize = 1, position 0 gets all four corners unless more results
            // are pending, then only top corners. With parentListSize = 0, position 0 gets all
            // four corners.
            binding.parentContainer.background = when (itemPosition) {
                if (parentListSize == 1 && !isLoadMore) 0 else parentListSize -> {
                    GTUIDrawableHelper.getBackgroundDrawable(Color.WHITE, radius = getDp(10))
                }
                0 -> {
                    GTUIDrawableHelper.getBackgroundDrawable(Color.WHITE, radiusArray = GTUIDrawableHelper.getRadiusFloatArray(leftTop = getDp(10), rightTop = getDp(10)))
                }
                // Example with parentListSize = 3 and nothing pending: position 0 gets the top
                // corners, 1 gets square corners, and 2 gets the bottom corners. If more results
                // are pending, position 2 stays square so the list can continue below.
                parentListSize - 1 -> {
                    if (isLoadMore) {
                        GTUIDrawableHelper.getBackgroundDrawable(Color.WHITE)
                    } else {
                        GTUIDrawableHelper.getBackgroundDrawable(Color.WHITE, radiusArray = GTUIDrawableHelper.getRadiusFloatArray(leftBottom = getDp(10), rightBottom = getDp(10)))
                    }
                }
                else -> {
                    GTUIDrawableHelper.getBackgroundDrawable(Color.WHITE)
                }
            }
        }
    }

    private fun updateView() {
        bindHtmlText(binding.tvTitle, consultationData.htmlTitle)
        bindHtmlText(binding.tvDes, consultationData.htmlContent)
        bindHtmlText(binding.tvArea, consultationData.author)
        bindHtmlText(binding.tvTime, consultationData.publishTimer)

        // Captured so a slow load that finishes after the view is rebound to another item does not
        // overwrite the newer image.
        val boundItem = consultationData
        loadImageDrawable(context, boundItem.newsImage) { drawable ->
            if (consultationData !== boundItem) return@loadImageDrawable
            val height = drawable?.intrinsicHeight ?: 0
            val width = drawable?.intrinsicWidth ?: 0
            // A null drawable counts as 0 by 0. It reaches the else branch, where visible(false)
            // hides the card.
            if (height >= imageMaxSize || width >= imageMaxSize) {
                binding.cardView.gone()
            } else {
                binding.cardView.visible(drawable != null)
                drawable?.let {
                    binding.cardView.visible()
                    binding.ivIcon.setImageDrawable(it)
                }
            }
        }

        // The separator appears only between a shown author and the time. Without it, the time
        // text loses its left margin.
        binding.viewLine.visible(binding.tvArea.isVisible())
        if (!binding.viewLine.isVisible()) {
            binding.tvTime.updateMargin(left = 0)
        }
        binding.bottomLine.visible(consultationData.displayBottomLine)
        // Runs last because it depends on itemPosition and parentListSize, which are already set
        // by bindData.
        updateViewStyle()
    }

    private fun initExposeLogic() {
        // Sends a card-show event using the data bound when the callback runs.
        ExposeLogic(this) {
            searchCustomCardShow(consultationData.number.toString(), itemPosition, SearchViewEnum.CONSULTATION.code, isFirstScreen = isFirstExpose(), searchType = searchType)
        }
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        val moduleData = moduleInfo.moduleData
        // parentListSize and hasMore are stored before bindData, because updateViewStyle reads
        // both. isAppend is not used here.
        parentListSize = moduleData.parentListSize
        this.hasMore = hasMore
        bindData(moduleData.newsItem, moduleData.itemPosition, parentListSize)
    }

    fun bindData(consultationData: ConsultationItemData, position: Int, parentSize: Int) {
        // All three fields must be assigned before updateView runs, since it and updateViewStyle
        // read them.
        this.consultationData = consultationData
        this.parentListSize = parentSize
        this.itemPosition = position
        updateView()
    }
}
