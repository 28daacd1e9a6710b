package com.valdenix.ui.data

/**
 * 辅导卡片UI数据
 */
data class CounselorCardUiState(
    // 辅导ID
    val counselorId: String,
    // 辅导名称
    val counselorName: String,
    // 辅导等级
    val levelIcon: String,
    // 辅导多种等级
    val levelIcons: List<String>,
    // 辅导描述
    val counselorDesc: String,
    // 辅导标签
    val counselorTags: List<String>,
    // 辅导时间
    val counselorTimeDesc: String,
    // 辅导价格
    val counselorPrice: String,
    // 辅导头像URL
    val counselorAvatar: String,
    // 辅导详情Deeplink
    val targetScheme: String,
)
