/*
 * Shows one page of a home-module icon grid, reports browse and click events for its cards, and
 * opens a card's link when it is tapped. setData stores the module, turns its card list into grid
 * items, sets up the grid and wires the grid's show and click callbacks. Those callbacks look the
 * position up again in the stored card list, so a grid position always means the card at that
 * index. setSubjectId can be called at any time, but events carry whatever subject id is set when
 * they fire, which is 0 until it is called.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomepageCardKingKongV2PageitemBinding
import com.valdenix.course.statistic.eventKingKongBrowse
import com.valdenix.course.statistic.eventKingKongClick
import com.valdenix.course.util.prefetchSSRForNoahNew
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.valdenix.subject.util.hideSubjectTab
import com.callaria.superclass.common.util.appendUriParameter
import com.callaria.superclass.common.util.convertToInt
import com.callaria.superclass.gtui.widget.grid.GTUIGridUiState
import com.callaria.superclass.router.Router
import com.callaria.superclass.utils.feed.getGroupName

class HomepageCardKingKongV2PageItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = HomepageCardKingKongV2PageitemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Starts as an empty default and is replaced as a whole by each setData call. The click and
     * show handlers always read the latest value.
     */
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()
    private var subjectId = 0

    private fun onKingKongItemClick(position: Int) {
        val cardList = moduleInfo.moduleData.cardList
        // Drops positions outside the current list, for example a callback from a grid that still
        // shows more items than a later, shorter list holds.
        if (position >= 0 && position < cardList.size) {
            eventKingKongClick(cardList[position].id, subjectId, position, true)

            val url = cardList[position].url
            val removeLabel = hideSubjectTab().convertToInt().toString()
            val jumpToDetail = showVideoCardSyncToggle().convertToInt().toString()

            // Both toggles must give "1" for the extra parameters to be added. For example, url
            // "a" becomes "a" with showSecondCategory=1 and isJumpVideoDetail=1. If either toggle
            // gives anything else, the URL is kept as it is.
            val target = if ("1" == removeLabel && "1" == jumpToDetail) {
                (url?.appendUriParameter("showSecondCategory", removeLabel)?.appendUriParameter(
                    "isJumpVideoDetail", jumpToDetail)
                    )
            } else {
                url
            }
            // A group name of "control" gives isNewHomePage=0 and any other name gives 1. This
            // parameter is added in every case, after the toggle parameters.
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

    fun setData(moduleInfo: HomeModuleInfo, maxRow: Int) {
        this.moduleInfo = moduleInfo
        val cardList = moduleInfo.moduleData.cardList
        // With an empty list, the new module is still stored, but the grid keeps its earlier items
        // and callbacks. Those callbacks then fail the bounds check and report nothing.
        if (cardList.isNotEmpty()) {
            val uiData = cardList.map { GTUIGridUiState(it.name, it.icon) }
            prefetchSSRForNoahNew(uiData)
            binding.gtuiGridView.setForceItemWidthMatchParent(true)
            binding.gtuiGridView.setMaxRow(maxRow)
            binding.gtuiGridView.setData(uiData)
            binding.gtuiGridView.onGridClickListener = { position ->
                onKingKongItemClick(position)
            }
            binding.gtuiGridView.onGridShowListener = {
                onKingKongItemShow(it)
            }
        }
    }

    fun setSubjectId(subjectId: Int) {
        this.subjectId = subjectId
    }
}
