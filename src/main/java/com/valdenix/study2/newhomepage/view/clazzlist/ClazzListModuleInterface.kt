/*
 * Declares the callbacks a class-list module sends to its host: a card reaching the sticky
 * position, sticky-header refreshes, scrolling to an anchor view, and section toggle, section card
 * and class card clicks, each carrying a ClazzItemUiState.
 */
package com.valdenix.study2.newhomepage.view.clazzlist

import android.view.View
import com.valdenix.study2.homepage.courselist2.ClazzItemUiState
import com.valdenix.study2.homepage.courselist2.ClazzListUiState

interface ClazzListModuleInterface {

    /**
     * 卡片已经悬停到吸顶位置
     */
    fun cardHasAnchored(clazzNumber: String)

    /**
     * 更新吸顶卡的UI
     */
    fun updateStickyHeaderUi(uiState: ClazzListUiState)

    /**
     * 滚动到锚点位置
     */
    fun scrollToAnchorPoint(anchorItemView: View)

    /**
     * 点击课节折叠
     */
    fun onSectionToggleClick(clazzSessionSectionUiState: ClazzItemUiState)

    /**
     * 课节卡点击事件
     */
    fun onSectionCardClick(clazzSessionSectionUiState: ClazzItemUiState)

    /**
     * 班级卡点击事件
     */
    fun onClazzCardClick(clazzSessionSectionUiState: ClazzItemUiState)
}
