package com.valravia.android.zenberix.common.discuss.barrage

/**
 * 弹幕模式: 全部弹幕, 只看老师弹幕, 关闭弹幕
 */
enum class BarrageStatus {
    ALL_BARRAGE,
    TEACHER_BARRAGE,
    CLOSE_BARRAGE
}
