package com.valravia.android.zenberix_basesdk.logic

/**
 * generateStrategy matches type as a decimal string.
 */
enum class LayoutType(val type: Int) {
    FLOW(0),  // 流式小班课布局
    THIRD_SCREEN(1),  // 三分屏布局
    LITTLE_ROOM(2),  //小小班课
    FLEXIBLE_GROUP(3), //窄屏直播间
    TEAM_GROUP(4), //专业组队
}
