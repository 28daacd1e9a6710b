package com.valdenix.ui.data

/**
 * 辅导卡片UI标签数据
 */
data class CounselorTagUiState(
    // 标签ID
    val id: Int,
    // 标签名称
    val name: String,
    // 标签是否被选中
    val isSelected: Boolean
)
