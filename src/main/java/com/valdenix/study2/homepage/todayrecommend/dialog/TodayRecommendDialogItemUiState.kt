/*
 * Holds one dialog row: its layout type, index, module title and type, and optional task data.
 */
package com.valdenix.study2.homepage.todayrecommend.dialog

import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendItem

data class TodayRecommendDialogItemUiState(
    val type: DialogItemType = DialogItemType.DIALOG_ITEM,
    val index: Int = 0,
    val moduleTitle: String = "",
    val moduleType: Int = 0,
    /**
     * 列表单条数据
     */
    val dataItem: TodayRecommendItem? = null,
)
