/*
 * Shows a home-module icon grid as a HomepageViewProxy, reporting browse and click events and
 * opening a card's link when it is tapped. The grid callbacks are wired once in init and read the
 * current moduleInfo when they fire. This lets bind swap the data without wiring them again. bind
 * and onSizeChanged both push the stored cards into the grid, showing the view when there are
 * cards and hiding it when there are none. initView supplies the subject id that events report,
 * which is 0 until it is called.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomePageCardKingKongViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventKingKongBrowse
import com.valdenix.course.statistic.eventKingKongClick
import com.valdenix.course.util.prefetchSSRForNoahNew
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.valdenix.subject.util.hideSubjectTab
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.util.appendUriParameter
import com.callaria.superclass.common.util.convertToInt
import com.callaria.superclass.gtui.widget.grid.GTUIGridUiState
import com.callaria.superclass.router.Router
import com.callaria.superclass.utils.feed.getGroupName

class HomepageCardKingKongView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    private val binding = HomePageCardKingKongViewBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    )

    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()
    private var subjectId = 0

    init {
        // Wiring happens before any bind, so a callback arriving that early sees the default
        // module and is dropped by the bounds check.
        binding.root.onGridClickListener = { position ->
            onKingKongItemClick(position)
        }
        binding.root.onGridShowListener = {
            onKingKongItemShow(it)
        }
    }

    private fun onKingKongItemClick(position: Int) {
        val cardList = moduleInfo.moduleData.cardList
        // Drops positions that are outside the card list currently stored.
        if (position >= 0 && position < cardList.size) {
            eventKingKongClick(cardList[position].id, subjectId, position, true)
            val url = cardList[position].url
            val removeLabel = hideSubjectTab().convertToInt().toString()
            val jumpToDetail = showVideoCardSyncToggle().convertToInt().toString()
            // Adds the two extra parameters only when both toggles give "1". Otherwise the card's
            // URL is used unchanged.
            val target = if ("1" == removeLabel && "1" == jumpToDetail) {
                url?.appendUriParameter("showSecondCategory", removeLabel)
                    ?.appendUriParameter("isJumpVideoDetail", jumpToDetail)
            } else {
                url
            }
            // "control" gives isNewHomePage=0 and any other group gives 1. This parameter is added
            // after any toggle parameters.
            val isNewHomePage = if (getGroupName() == "control") "0" else "1"
            Router.navigation(context, target?.appendUriParameter("isNewHomePage", isNewHomePage))
        }
    }

    private fun onKingKongItemShow(position: Int) {
        val cardList = moduleInfo.moduleData.cardList
        if (position >= 0 && position < cardList.size) {
            eventKingKongBrowse(cardList[position].id, subjectId, position, true)
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // Compares with equals, so binding data equal to the current module does nothing, and the
        // grid does not reload or prefetch again. isAppend and hasMore are not read here.
        if (this.moduleInfo != moduleInfo) {
            this.moduleInfo = moduleInfo
            val cardList = moduleInfo.moduleData.cardList
            if (cardList.isNotEmpty()) {
                this@HomepageCardKingKongView.visible()
                val uiData = cardList.map { GTUIGridUiState(it.name, it.icon) }
                prefetchSSRForNoahNew(uiData)
                binding.root.setData(uiData)
            } else {
                // Hiding the view leaves the grid's earlier items in place.
                this@HomepageCardKingKongView.gone()
            }
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // Only the subject id is kept, and moduleCode is not stored.
        this.subjectId = subjectId
    }

    /**
     * Sends the stored cards to the grid again on every size change, using the same show or hide
     * rule as bind. Unlike bind, it does not prefetch and does not compare the new data with the
     * old.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cardList = moduleInfo.moduleData.cardList
        if (cardList.isNotEmpty()) {
            this.visible()
            val uiData = cardList.map { GTUIGridUiState(it.name, it.icon) }
            binding.root.setData(uiData)
        } else {
            this.gone()
        }
    }
}
