package com.callaria.superclass.ui.expose

/**
 * 曝光触发阈值
 * AllExposed 当被曝光目标view的可见宽高均完全显示时触发曝光回调
 * HalfExpose 当被曝光目标view的可见宽高均达到view宽高的1/2时触发曝光回调
 * TwoThirdsExpose 当被曝光目标view的可见宽高均达到view宽高的2/3时触发曝光回调
 * ExposeLittleBit 当被曝光目标view可见时触发曝光回调
 */
enum class ExposeType(val scale: Float) {
    ExposeLittleBit(0.0f),
    AllExposed(1.0f),
    HalfExpose(0.5f),
    /**
     * About 0.667, so a view 300 px tall needs 200 px visible.
     */
    TwoThirdsExpose(1.0f * 2 / 3.0f)
}
